package unnamed;

/**
 * The events that travel on RxBus.
 */
public final class AppEventBus {
    private AppEventBus() {
    }

    public interface TaggedEvent {
        int getTag();
    }
}
