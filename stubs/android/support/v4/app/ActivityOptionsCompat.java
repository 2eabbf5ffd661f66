package android.support.v4.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the pre-AndroidX support ActivityOptionsCompat that arouter-api 1.5.2's
 * Postcard.withOptionsCompat takes (Gradle builds get it rewritten to androidx by Jetifier): hands
 * on to androidx.
 */
public class ActivityOptionsCompat {
    private final androidx.core.app.ActivityOptionsCompat options;

    ActivityOptionsCompat(androidx.core.app.ActivityOptionsCompat options) {
        this.options = options;
    }

    public static ActivityOptionsCompat makeSceneTransitionAnimation(Activity activity, View sharedElement, String sharedElementName) {
        return new ActivityOptionsCompat(androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElement, sharedElementName));
    }

    public Bundle toBundle() {
        return options.toBundle();
    }
}
