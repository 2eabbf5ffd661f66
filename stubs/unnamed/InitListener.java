package unnamed;

/**
 * Part of the one-click login SDK stand-in (see OneKeyLoginHelper): told how init went.
 */
public interface InitListener {
    void getInitStatus(int code, String result);
}
