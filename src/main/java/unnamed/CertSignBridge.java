/*
 * Exposes certificate, account and signing operations to app code, and through the
 * @JavascriptInterface methods to WebView scripts, via one shared instance whose appId is static.
 * Nearly every public method first calls saveAppId and then builds a task object holding this
 * bridge, the caller's Context and the arguments, which it passes to ep1.a. A few methods call ip1
 * directly instead. Several refuse accounts or serials starting with "ENA_" by showing a Toast and
 * returning early. The static ...Of helpers let outside code run the private result-code mapping
 * and success checks on a given bridge.
 */
package unnamed;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertSignBridge {

    /**
     * Set by getInstance on its first call; later getInstance calls return this same object
     * whatever appId they pass.
     */
    public static CertSignBridge instance = null;
    /**
     * Static, so one value is shared by all instances: each constructor call overwrites it, and
     * saveAppId reads it.
     */
    public static String appId = "";

    public CertSignBridge(String p_appId) {
        appId = p_appId;
    }

    /**
     * Synchronized so concurrent first calls create only one instance; p_appId is used only on
     * that first call, e.g. getInstance("a") then getInstance("b") leaves appId as "a".
     */
    public static synchronized CertSignBridge getInstance(String p_appId) {
        if (instance == null) {
            instance = new CertSignBridge(p_appId);
        }

        return instance;
    }

    /**
     * These static entry points forward to the private methods of the given bridge; a null bridge
     * throws NullPointerException.
     */
    public static eu1 mapErrorCodeOf(CertSignBridge bridge, eu1 ret) {
        return bridge.mapErrorCode(ret);
    }

    public static boolean isSuccessOf(CertSignBridge bridge, eu1 ret) {
        return bridge.isSuccess(ret);
    }

    public static Map mapErrorCodeMapOf(CertSignBridge bridge, Map ret) {
        return bridge.mapErrorCodeMap(ret);
    }

    public static boolean isSuccessMapOf(CertSignBridge bridge, Map ret) {
        return bridge.isSuccessMap(ret);
    }

    // Turns the raw hex result codes into their short forms.
    private eu1 mapErrorCode(eu1 ret) {
        // Matching ignores case, so "0X00000000" also becomes "0000"; any other code is left as it
        // is, and the same ret object is returned.
        if (ret.a().equalsIgnoreCase("0x00000000")) {
            ret.a("0000");
        } else if (ret.a().equalsIgnoreCase("0x11000001")) {
            ret.a("E0006");
        }
        return ret;
    }

    private Map<String, String> mapErrorCodeMap(Map<String, String> ret) {
        // Same mapping, applied to the "ERR_CODE" entry and written back with put; the map must
        // contain that key, because a null value makes equalsIgnoreCase throw
        // NullPointerException.
        if (ret.get("ERR_CODE").equalsIgnoreCase("0x00000000")) {
            ret.put("ERR_CODE", "0000");
        } else if (ret.get("ERR_CODE").equalsIgnoreCase("0x11000001")) {
            ret.put("ERR_CODE", "E0006");
        }
        return ret;
    }

    // True when the code is "0000" or "E0006".
    private boolean isSuccess(eu1 ret) {
        // Compares short forms only, so a code still in raw form such as "0x00000000" gives false
        // unless mapErrorCode has run first.
        return ret.a().equalsIgnoreCase("0000") || ret.a().equalsIgnoreCase("E0006");
    }

    private boolean isSuccessMap(Map<String, String> ret) {
        // Map form of isSuccess; a missing "ERR_CODE" entry throws NullPointerException.
        return ret.get("ERR_CODE").equalsIgnoreCase("0000") || ret.get("ERR_CODE").equalsIgnoreCase("E0006");
    }

    /**
     * Writes the static appId under "APP_ID" only when hz1.a returns true for the value gz1.b
     * currently reads under that key; otherwise the stored value is left unchanged.
     */
    private void saveAppId(final Context context) {
        if (hz1.a(gz1.b(context, "APP_ID"))) {
            gz1.b(context, "APP_ID", appId);
        }
    }

    @Deprecated
    public void enableFingerprint(final Context context, String signCertNo) {
        saveAppId(context);
        // The work is not done here: the task object is passed to ep1.a and the method returns
        // without a result, a pattern most methods below share.
        ep1.a(new x42(this, context, signCertNo, fw1.ENABLE_FINGER, context));
    }

    @Deprecated
    public void disableFingerprint(final Context context, String signCertNo) {
        saveAppId(context);
        ep1.a(new p52(this, context, signCertNo, fw1.DISABLE_FINGER, context));
    }

    @JavascriptInterface
    @Deprecated
    public void clearCert(final Context context, String account) {
        saveAppId(context);
        // saveAppId has already run, so "APP_ID" is stored even when the account is refused; the
        // Toast asks for a correct unique user identifier.
        if (hz1.a(account)) {
            Toast.makeText(context, "请传入正确的用户唯一标识", Toast.LENGTH_SHORT).show();
            return;
        }
        // Calls ip1 directly with zv1.ALL_CERT instead of queuing a task through ep1.
        ip1.a(context, account, zv1.ALL_CERT);
    }

    @Deprecated
    public void findBackUser(final Context context) {
        saveAppId(context);
        ep1.a(new w52(this, context, bw1.FINDBACK_USER, context));
    }

    @Deprecated
    public void findBackEnterprise(final Context context) {
        saveAppId(context);
        ep1.a(new x52(this, context, bw1.FINDBACK_ENTERPRISE, context));
    }

    @Deprecated
    public void getInfo(final Context context) {
        saveAppId(context);
        ep1.a(new t52(this, context, dw1.GET_INFO, context));
    }

    @Deprecated
    public void registerBackInfo(final Context context) {
        saveAppId(context);
        ep1.a(new s52(this, context, dw1.REGISTER_BACKINFO, context));
    }

    @Deprecated
    public void registerUser(final Context context) {
        saveAppId(context);
        ep1.a(new r52(this, context, dw1.REGISTER, context));
    }

    @Deprecated
    public void updateAccount(final Context context, String account, String newAccount) {
        saveAppId(context);
        ep1.a(new l52(this, context, account, newAccount, context));
    }

    @Deprecated
    public void queryAccounts(final Context context) {
        saveAppId(context);
        ep1.a(new q52(this, context, context));
    }

    @Deprecated
    public void changePassword(final Context context, String p_Account, String p_OldPwd) {
        saveAppId(context);
        ep1.a(new k52(this, context, p_Account, p_OldPwd, context));
    }

    @Deprecated
    public void resetPassword(final Context context, String signCertNo) {
        saveAppId(context);
        // signCertNo is passed to h52 in two argument positions.
        ep1.a(new h52(this, context, signCertNo, signCertNo, context));
    }

    @Deprecated
    public void setPictureHandWriting(final Context context, String signCertNo) {
        saveAppId(context);
        // A serial starting with "ENA_" is refused with a Toast saying enterprise users may not
        // call this interface; the check is case-sensitive, and a null signCertNo throws
        // NullPointerException.
        if (signCertNo.startsWith("ENA_")) {
            Toast.makeText(context, "此接口不允许企业用户调用", Toast.LENGTH_SHORT).show();
            return;
        }
        ep1.a(new k32(this, context, signCertNo, gw1.PICTURE_HANDWRITING, context));
    }

    @JavascriptInterface
    @Deprecated
    public void setHandWriting(final Context context, String signCertNo) {
        saveAppId(context);
        // Same enterprise-user refusal as setPictureHandWriting.
        if (signCertNo.startsWith("ENA_")) {
            Toast.makeText(context, "此接口不允许企业用户调用", Toast.LENGTH_SHORT).show();
            return;
        }
        ep1.a(new d62(this, context, signCertNo, gw1.SET_HANDWRITING, context));
    }

    @JavascriptInterface
    @Deprecated
    public void login(final Context context, String account, String password) {
        saveAppId(context);
        ep1.a(new g52(this, context, account, password, account, context));
    }

    @Deprecated
    public void applyCertByRegion(final Context context, String signCertNo, String region,
            String account) {
        saveAppId(context);
        cw1 regionEnum;
        // Switching on a String throws NullPointerException for a null region. Matching is exact
        // and case-sensitive, so "HK" gives cw1.HK, while "hk" or any unknown code falls through
        // to cw1.SF, the same as "SF".
        switch (region) {
            case "SB":
                regionEnum = cw1.SB;
                break;
            case "HK":
                regionEnum = cw1.HK;
                break;
            case "HZ":
                regionEnum = cw1.HZ;
                break;
            case "JG":
                regionEnum = cw1.JG;
                break;
            case "JI":
                regionEnum = cw1.JI;
                break;
            case "JL":
                regionEnum = cw1.JL;
                break;
            case "SG":
                regionEnum = cw1.SG;
                break;
            case "WZ":
                regionEnum = cw1.WZ;
                break;
            case "GA":
                regionEnum = cw1.GA;
                break;
            case "XJ":
                regionEnum = cw1.XJ;
                break;
            case "QT":
                regionEnum = cw1.QT;
                break;
            case "SF":
            default:
                regionEnum = cw1.SF;
                break;
        }
        ep1.a(
                new v52(this, context, account, signCertNo, regionEnum, context));
    }

    @Deprecated
    public void restoreCert(final Context context, l32 certInfo, String signCertNo,
            String password) {
        saveAppId(context);
        ep1.a(new o52(this, context, signCertNo, password, context));
    }

    @Deprecated
    public void bindAccount(final Context context, String signCertNo, String account) {
        saveAppId(context);
        ep1.a(
                new m32(this, context, signCertNo, account, account, signCertNo, context));
    }

    @Deprecated
    public void unbindCert(final Context context, String account) {
        saveAppId(context);
        ep1.a(new i52(this, context, account, context));
    }

    @Deprecated
    public void queryUserInfo(final Context context, String account) {
        saveAppId(context);
        ep1.a(new j52(this, context, account, context));
    }

    @JavascriptInterface
    @Deprecated
    public void signDocu(final Context context, String account, String docuInfo) {
        saveAppId(context);
        ep1.a(new a62(this, context, account, docuInfo, docuInfo, account, context));
    }

    @JavascriptInterface
    @Deprecated
    public void qrSignData(final Context context, String account) {
        saveAppId(context);
        ep1.a(new f52(this, context, account, account, context));
    }

    @Deprecated
    public void signOffline(final Context context, String account) {
        saveAppId(context);
        // The Toast says enterprise users do not support offline interfaces; signOfflineCheck and
        // signOfflineHash apply the same "ENA_" rule.
        if (account.startsWith("ENA_")) {
            Toast.makeText(context, "企业用户不支持离线接口调用", Toast.LENGTH_SHORT).show();
            return;
        }
        ep1.a(new n52(this, account, context, account, context));
    }

    @Deprecated
    public void signOfflineCheck(final Context context, String account) {
        saveAppId(context);
        if (account.startsWith("ENA_")) {
            Toast.makeText(context, "企业用户不支持离线接口调用", Toast.LENGTH_SHORT).show();
            return;
        }
        // Passes zv1.ALL_OFFLINE_CERT to ip1, rather than the zv1.ALL_CERT that clearCert uses.
        ip1.a(context, account, zv1.ALL_OFFLINE_CERT);
    }

    @Deprecated
    public void signOfflineHash(final Context context, String account, String signAlgo,
            String hashmode,
            String signValue) {
        saveAppId(context);
        if (account.startsWith("ENA_")) {
            Toast.makeText(context, "企业用户不支持离线接口调用", Toast.LENGTH_SHORT).show();
            return;
        }

        // Substring tests run in a fixed order: any value containing "SM2" gives SM3withSM2 even
        // if it also contains "SHA1"; otherwise "SHA1" gives SHA1withRSA, and anything else, such
        // as "SHA256withRSA", gives SHA256withRSA.
        yv1 signAlgo_ = signAlgo.contains("SM2") ? yv1.SM3withSM2 : signAlgo.contains("SHA1") ?
                yv1.SHA1withRSA : yv1.SHA256withRSA;
        // Only a value containing "CLEAR_DATA" selects CLEAR_DATA, and every other value selects
        // HASH_DATA; the signing type is fixed to hw1.SIGN and signValue fills two argument
        // positions.
        aw1 hashmode_ = hashmode.contains("CLEAR_DATA") ? aw1.CLEAR_DATA : aw1.HASH_DATA;

        ep1.a(new o32(this, context, account, signAlgo_, hashmode_, hw1.SIGN, signValue,
                signValue, context));
    }

    @Deprecated
    public String getCertInfo(final Context context, String account) {
        saveAppId(context);
        // Refuses an account that hz1.a flags or that starts with "ENA_", returning an empty
        // string without reaching ip1.
        if (hz1.a(account) || account.startsWith("ENA_")) {
            Toast.makeText(context, "请传入正确的个人用户唯一标识", Toast.LENGTH_SHORT).show();
            return "";
        }
        // Synchronous path: returns the result of calling c() on what ip1.a returns.
        return ip1.a(context, account).c();
    }

    @Deprecated
    public HashMap<zv1, String> getCertMap(final Context context, String account,
            zv1 certType) {
        saveAppId(context);
        // Unlike getCertInfo, the account is not checked before it reaches ip1.
        return ip1.b(context, account, certType).c();
    }

    public String getDeviceInfo(final Context context) {
        saveAppId(context);
        return ip1.b(context).c();
    }

    @Deprecated
    public void signDocument(final Context context, String warMsg, String hashSignType,
            String hashType,
            String signValueType, String signValue, List<xq1> fileList) {
        saveAppId(context);
        yv1 signAlgo = hashSignType.contains("SM2") ? yv1.SM3withSM2 : hashSignType.contains("SHA1") ?
                yv1.SHA1withRSA : yv1.SHA256withRSA;
        aw1 hashType_ = hashType.contains("CLEAR_DATA") ? aw1.CLEAR_DATA : aw1.HASH_DATA;
        // A value containing "SIGN" gives hw1.SIGN and every other value gives hw1.AUTH; the
        // algorithm and hash rules are the same as in signOfflineHash.
        hw1 signType = signValueType.contains("SIGN") ? hw1.SIGN : hw1.AUTH;

        ep1.a(
                new n32(this, context, warMsg, signAlgo, hashType_, signType, signValue,
                        fileList, warMsg,
                        context));
    }

    @Deprecated
    public void signPictureDoc(final Context context, String apkgId, String signtaureFile,
            String userInfo) {
        saveAppId(context);
        // The Toast says enterprise users cannot sign documents with a picture; here the "ENA_"
        // check is made on apkgId.
        if (apkgId.startsWith("ENA_")) {
            Toast.makeText(context, "企业用户不支持带图片签署文档", Toast.LENGTH_SHORT).show();
            return;
        }
        ep1.a(
                new c62(this, context, apkgId, signtaureFile, userInfo, signtaureFile, apkgId,
                        context));
    }

    @Deprecated
    public void applyCert(final Context context, String account, String start_params) {
        saveAppId(context);
        // The region is fixed to cw1.SF, the same value applyCertByRegion uses for "SF" or an
        // unrecognised code.
        ep1.a(new u52(this, context, account, start_params, cw1.SF, context));
    }

    @Deprecated
    public HashMap<String, String> getUserInfo(final Context context) {
        saveAppId(context);
        return ip1.c(context).c();
    }

    @Deprecated
    public HashMap<String, String> getCertDetail(final String certSn) {
        // The only public instance method that skips saveAppId, since it has no Context to pass.
        return ip1.a(certSn).c();
    }

    @Deprecated
    public void unlockCert(final Context context, String password, String account, String serial) {
        saveAppId(context);
        ep1.a(new y52(this, context, password, account, serial, context));
    }

    @JavascriptInterface
    @Deprecated
    public void register(final Context context, String signCertNo) {
        saveAppId(context);
        ep1.a(new m52(this, context, signCertNo, context));
    }

    @Deprecated
    public void listCertsAsync(final Context context, String p_appInfo,
            g42<lt1> callback) {
        saveAppId(context);
        // The method returns nothing; the g42 callback is handed to z52 together with the other
        // arguments.
        ep1.a(new z52(this, context, p_appInfo, callback));
    }

    @Deprecated
    public void signAsync(final Context context, String p_message, String p_strSerialNumber,
            g42<i42> callback) {
        saveAppId(context);
        // As in listCertsAsync, the callback is passed to b62 rather than any result being
        // returned.
        ep1.a(
                new b62(this, context, p_message, p_strSerialNumber, callback));
    }
}
