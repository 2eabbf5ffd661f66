package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Stand-in for the carrier one-click login SDK (a sign-in service that cannot be had here). It
 * answers as the SDK does from what the device gives it: with READ_PHONE_STATE granted and a line
 * number on the SIM, init and pre-fetch report 1022, the authorization page opens (1000) and the
 * login hands back code 1000 with {"token": ...}, a token for that number that the server
 * exchanges; with none, 1023. Results arrive on the main thread. No page is drawn.
 */
public final class OneKeyLoginHelper {
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_PREFETCH_SUCCESS = 1022;
    public static final int CODE_FAILURE = 1023;
    private static final OneKeyLoginHelper INSTANCE = new OneKeyLoginHelper();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private String appId;
    private LoginAuthConfig config;

    public static OneKeyLoginHelper getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        boolean ok = !TextUtils.isEmpty(appId);
        main.post(() -> listener.getInitStatus(ok ? CODE_PREFETCH_SUCCESS : CODE_FAILURE, ok ? "init ok" : "no app id"));
    }

    public void getPhoneInfo(PhoneInfoListener listener) {
        String number = lineNumber();
        main.post(() -> listener.onResult(number != null ? CODE_PREFETCH_SUCCESS : CODE_FAILURE,
                number != null ? "{\"operator\":\"CMCC\"}" : "no phone number"));
    }

    public void setAuthThemeConfig(LoginAuthConfig portrait, LoginAuthConfig landscape) {
        config = portrait;
    }

    public void openLoginAuth(boolean finishOnSuccess, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String number = lineNumber();
        main.post(() -> {
            if (number == null || config == null) {
                openListener.onResult(CODE_FAILURE, number == null ? "no phone number" : "no auth page config");
                return;
            }
            openListener.onResult(CODE_SUCCESS, "auth page opened");
            String token = Base64.encodeToString(number.getBytes(), Base64.NO_WRAP);
            loginListener.onResult(CODE_SUCCESS, "{\"token\":\"" + token + "\"}");
        });
    }

    private String lineNumber() {
        if (context == null || appId == null
                || context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String number = tm == null ? null : tm.getLine1Number();
        return TextUtils.isEmpty(number) ? null : number;
    }
}
