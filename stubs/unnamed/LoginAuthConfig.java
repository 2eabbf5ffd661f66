package unnamed;

import android.app.Activity;

/**
 * Part of the one-click login SDK stand-in (see OneKeyLoginHelper): the look of the authorization
 * page, made for the screen that opens it.
 */
public class LoginAuthConfig {
    public final Activity activity;

    private LoginAuthConfig(Activity activity) {
        this.activity = activity;
    }

    public static LoginAuthConfig getUiConfig(Activity activity) {
        return new LoginAuthConfig(activity);
    }
}
