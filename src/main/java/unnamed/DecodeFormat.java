package unnamed;

/**
 * Format that {@link android.graphics.Bitmap} objects should be decoded to.
 */
public enum DecodeFormat {
    PREFER_ARGB_8888,

    PREFER_RGB_565;

    /**
     * Used when no format is chosen. Changing it affects all such callers.
     */
    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
