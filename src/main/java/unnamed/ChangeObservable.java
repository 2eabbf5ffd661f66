/*
 * Observer registration contract; each Observer's onChanged receives the sending ChangeObservable
 * and an int id.
 */
package unnamed;

public interface ChangeObservable {
    void addObserver(ChangeObservable.Observer observer);

    void removeObserver(ChangeObservable.Observer observer);

    public abstract static class Observer {
        public abstract void onChanged(ChangeObservable sender, int id);
    }
}
