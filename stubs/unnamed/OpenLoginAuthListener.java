package unnamed;

/**
 * Part of the one-click login SDK stand-in (see OneKeyLoginHelper): told a result code and its text.
 */
public interface OpenLoginAuthListener {
    void onResult(int code, String result);
}
