/*
 * Wraps one object. Both string methods return value.toString(), so a null value makes them throw
 * NullPointerException.
 */
package unnamed;

/**
 * 数据载体
 */
public class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public String toValueString() {
        return value.toString();
    }


    @Override
    public String toString() {
        return value.toString();
    }
}
