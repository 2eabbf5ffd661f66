package unnamed;

/**
 * The page states a screen shows for its view model: loading, nothing to show, a failure, and its
 * content again after a failure (showRetry).
 */
public interface IBaseView {

    void showLoading();

    void showEmpty();

    void showError(String error);

    void showRetry();
}
