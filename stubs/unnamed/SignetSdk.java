package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.HashMap;

/*
 * Stands in for the signing SDK (BJCA Signet, a vendor AAR not to be had): the small pieces its
 * clients (SignetClient, CertSignBridge, CertSignResultHandler, JavascriptBridge,
 * PasswordToggleListener) call, under the names the code calls them by.
 */

/** The SDK's settings, kept with its users. */
final class gz1 {
    static String b(Context context, String key) {
        return ip1.prefs(context).getString(key, "");
    }

    static void b(Context context, String key, String value) {
        ip1.prefs(context).edit().putString(key, value).apply();
    }
}

final class hz1 {
    static boolean a(String text) {
        return text == null || text.isEmpty();
    }
}

/** Runs a queued task on the main thread, after the call that queued it has returned. */
final class ep1 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static void a(Object task) {
        MAIN.post((Runnable) task);
    }
}

class st1 extends du1 {
    st1(String code, String message, String value) {
        super(code, message, value);
    }
}

class tt1 extends eu1 {
    private final HashMap<String, String> map;

    tt1(String code, String message, HashMap<String, String> map) {
        super(code, message);
        this.map = map;
    }

    HashMap<String, String> c() {
        return map;
    }
}

class kt1 extends tt1 {
    kt1(String code, String message, HashMap<String, String> map) {
        super(code, message, map);
    }
}

/** The certificates listed for listCertsAsync. */
class lt1 extends tt1 {
    lt1(String code, String message, HashMap<String, String> map) {
        super(code, message, map);
    }
}

class rt1 extends eu1 {
    private final HashMap<zv1, String> map;

    rt1(String code, String message, HashMap<zv1, String> map) {
        super(code, message);
        this.map = map;
    }

    HashMap<zv1, String> c() {
        return map;
    }
}

/** A user's details, as restoreCert is given them. */
class l32 {
}

/** A mark placed on a signed document. */
class xq1 {
}

enum fw1 { ENABLE_FINGER, DISABLE_FINGER }

enum zv1 { ALL_CERT, ALL_OFFLINE_CERT }

enum bw1 { FINDBACK_USER, FINDBACK_ENTERPRISE }

enum dw1 { REGISTER, REGISTER_BACKINFO, GET_INFO }

enum gw1 { SET_HANDWRITING, PICTURE_HANDWRITING }

enum cw1 { SB, HK, HZ, JG, JI, JL, SG, WZ, GA, XJ, QT, SF }

enum yv1 { SM3withSM2, SHA1withRSA, SHA256withRSA }

enum aw1 { CLEAR_DATA, HASH_DATA }

enum hw1 { SIGN, AUTH }

/** A listener for one asynchronous answer. */
interface g42<T> {
    void a(T result);
}

/** What a screen implements to get CertSignBridge's answers. */
interface m42 {
    void l(i42 result);
}

/** Handles the answer to one task (value: the data it was given). */
abstract class xu1 {
    final String value;
    final Context context;

    xu1(String value, Context context) {
        this.value = value;
        this.context = context;
    }

    abstract void a(au1 response);
}

class WebEventSource {
    interface Listener {
        void onNotify();
    }
}

/** What the SDK's web pages call, as "signet". */
interface SignetJsInterface {
    void activeUser(String user);

    void alertWarnig(String info);

    void enterpriseActiveDevice(String jsonStr);

    void inputNumber(String number);

    void onSubmitIDInfo(String infoStr);

    void reactive();

    void showToast(String text);

    void signSettingBack();

    void userActiveDevice(String jsonStr);
}

interface SignetListener {
}

final class DialogUtil {
    enum DialogType { TYPE_TIP }

    static void showDialog(Context context, String message, Handler handler, DialogType type) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}

final class JsonUtil {
    static <T> T fromJson(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}

class EnterpriseInfo {
    String userName;
    String cardNumber;
    String orgName;

    String getUserName() {
        return userName;
    }

    String getCardNumber() {
        return cardNumber;
    }

    String getOrgName() {
        return orgName;
    }
}

class UserCertInfo {
    String userName;
    String idCardNumber;
    String idCardPeriod;

    String getUserName() {
        return userName;
    }

    String getIdCardNumber() {
        return idCardNumber;
    }

    String getIdCardPeriod() {
        return idCardPeriod;
    }
}

class UserDeviceInfo {
    String userName;
    String cardNumber;
    String cardType;

    String getUserName() {
        return userName;
    }

    String getCardNumber() {
        return cardNumber;
    }

    String getCardType() {
        return cardType;
    }
}

enum CardType { SF }

/** What the registration pages have gathered so far. */
final class GlobalData {
    static final HashMap<String, String> userRegisterInfo = new HashMap<>();
    static final HashMap<String, String> userIdInfo = new HashMap<>();
}

final class StringUtil {
    static boolean isEmpty(String text) {
        return hz1.a(text);
    }
}

final class HandlerUtil {
    static void sendMessage(int what, Object obj, Handler handler) {
        handler.sendMessage(handler.obtainMessage(what, obj));
    }
}

/** The SDK's password field: whether it shows its text. */
final class PasswordInput {
    static boolean plainTextVisible;
}
