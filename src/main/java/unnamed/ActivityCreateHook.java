package unnamed;

/**
 * Called by the base activities once a screen has set up its layout, view and data. No module
 * registers work here yet.
 */
public final class ActivityCreateHook {
    private ActivityCreateHook() {
    }

    public static void onActivityCreated() {
    }
}
