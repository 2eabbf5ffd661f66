package unnamed;

import android.content.pm.PackageManager;

import com.galtarel.base.base.BaseApplication;

/** Facts about the installed app. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The version name from the manifest, or "" when it cannot be read. */
    public static String getVersionName() {
        BaseApplication app = BaseApplication.getInstance();
        try {
            String name = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
