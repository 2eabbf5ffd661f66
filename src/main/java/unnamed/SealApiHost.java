package unnamed;

/** Marks the seal screen, the host of the seal page that WebViewLoadTask and SealWebViewClient serve. */
public interface SealApiHost {
}
