package unnamed;

/**
 * The app's resource ids under the names the views read them by.
 */
public final class ResourceIds {
    public static class LayoutRes extends R.layout {}
    public static class IdRes extends R.id {}
    public static class ColorRes extends R.color {}
    public static class StyleableRes extends R.styleable {}
}
