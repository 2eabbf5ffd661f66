package unnamed;

/**
 * Part of the one-click login SDK stand-in (see OneKeyLoginHelper): told a result code and its text.
 */
public interface PhoneInfoListener {
    void onResult(int code, String result);
}
