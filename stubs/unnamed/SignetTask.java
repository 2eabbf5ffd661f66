package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

/**
 * Stands in for the signing SDK (BJCA Signet, a vendor AAR not to be had): the tasks its clients
 * queue. Each runs one operation on the device's users (ip1) with the arguments at the given
 * places (user, data) and hands the result back the way its client listens: SignetClient's by
 * the "cn.org.bjca.signet" broadcast with the codes mapped as SignetClient maps them;
 * CertSignBridge's to the listener it was given, a g42 or else the target context (an m42)
 * through CertSignResultHandler; the web pages' tasks to their Handler as a RESULT message.
 */
class SignetTask implements Runnable {
    static final int RESULT = 1;
    final int kind;
    final String tag;
    final int user;
    final int data;
    final Object[] args;

    SignetTask(int kind, String tag, int user, int data, Object... args) {
        this.kind = kind;
        this.tag = tag;
        this.user = user;
        this.data = data;
        this.args = args;
    }

    String arg(int index) {
        return index < 0 || args[index] == null ? null : args[index].toString();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        Context context = null;
        Handler handler = null;
        for (Object arg : args) {
            context = context == null && arg instanceof Context ? (Context) arg : context;
            handler = arg instanceof Handler ? (Handler) arg : handler;
        }
        au1 result = ip1.run(kind, context, arg(user), tag, arg(data));
        Object last = args[args.length - 1];
        if (args[0] instanceof CertSignBridge && last instanceof g42) {
            CertSignBridge.mapErrorCodeOf((CertSignBridge) args[0], result);
            ((g42<Object>) last).a(kind == ip1.LIST ? new lt1(result.a(), result.b(), result.map) : entity(result));
        } else if (args[0] instanceof CertSignBridge) {
            new CertSignResultHandler((CertSignBridge) args[0], arg(data), context, tag, (Context) last).a(result);
        } else if (handler != null) {
            HandlerUtil.sendMessage(RESULT, entity(result), handler);
        } else {
            SignetClient client = args[0] instanceof SignetClient ? (SignetClient) args[0] : SignetClient.getInstance(SignetClient.appId);
            SignetClient.normalizeResult(client, result);
            if (result.a().equalsIgnoreCase("0x14300001")) {
                result.a("E0003");
            } else if (SignetClient.isFailedResult(client, result)) {
                result.a("E0001");
            }
            SignetClient.sendResult(client, context, entity(result));
        }
    }

    i42 entity(au1 result) {
        i42 entity = new i42();
        entity.u(result.a());
        entity.m(result.b());
        entity.s(result.c());
        if (result.map != null) {
            entity.c(result.map);
        }
        entity.a(tag + "CallBack");
        return entity;
    }
}

// SignetClient's tasks
class d42 extends SignetTask { d42(Object... a) { super(ip1.SET, "fingerprint", 2, 3, a); } }
class q32 extends SignetTask { q32(Object... a) { super(ip1.SET, "fingerprint", 2, 3, a); } }
class u32 extends SignetTask { u32(Object... a) { super(ip1.QUERY, "queryUserInfo", 2, -1, a); } }
class v32 extends SignetTask { v32(Object... a) { super(ip1.QUERY, "getCertInfo", 2, -1, a); } }
class f42 extends SignetTask { f42(Object... a) { super(ip1.INPUT, "register2", -1, -1, a); } }
class b52 extends SignetTask { b52(Object... a) { super(ip1.IMAGE, "pictureHandWriting", 2, -1, a); } }
class z32 extends SignetTask { z32(Object... a) { super(ip1.QUERY, "signOffline", 1, -1, a); } }
class s32 extends SignetTask { s32(Object... a) { super(ip1.QUERY, "login", 2, -1, a); } }
class r32 extends SignetTask { r32(Object... a) { super(ip1.INPUT, "qrSignData", -1, -1, a); } }
class y32 extends SignetTask { y32(Object... a) { super(ip1.REGISTER, "register", 2, -1, a); } }
class a52 extends SignetTask { a52(Object... a) { super(ip1.IMAGE, "setHandWriting", 2, -1, a); } }
class y42 extends SignetTask { y42(Object... a) { super(ip1.SIGN, "signDocu", 2, 3, a); } }
class z42 extends SignetTask { z42(Object... a) { super(ip1.SIGN, "signPictureDoc", 2, 3, a); } }
class c52 extends SignetTask { c52(Object... a) { super(ip1.SIGN, "signWithCert", 2, 3, a); } }
class e42 extends SignetTask { e42(Object... a) { super(ip1.LIST, "queryAccounts", -1, -1, a); } }
class p42 extends SignetTask { p42(Object... a) { super(ip1.LIST, "getInfo", -1, -1, a); } }
class t32 extends SignetTask { t32(Object... a) { super(ip1.QUERY, "queryCert", 2, -1, a); } }
class w42 extends SignetTask { w42(Object... a) { super(ip1.QUERY, "queryCertInfo", 2, -1, a); } }
class j42 extends SignetTask { j42(Object... a) { super(ip1.INPUT, "registerBackInfo", -1, -1, a); } }
class w32 extends SignetTask { w32(Object... a) { super(ip1.SET, "password", 2, 3, a); } }
class x32 extends SignetTask { x32(Object... a) { super(ip1.SET, "cert", 2, 3, a); } }
class s42 extends SignetTask { s42(Object... a) { super(ip1.REGISTER, "applyCert", 3, -1, a); } }
class d52 extends SignetTask { d52(Object... a) { super(ip1.SIGN, "signDocument", 2, 6, a); } }
class e52 extends SignetTask { e52(Object... a) { super(ip1.SIGN, "signOfflineHash", 2, 6, a); } }
class t42 extends SignetTask { t42(Object... a) { super(ip1.INPUT, "findBackUser", -1, -1, a); } }
class a42 extends SignetTask { a42(Object... a) { super(ip1.REGISTER, "restoreCert", 2, -1, a); } }
class q42 extends SignetTask { q42(Object... a) { super(ip1.LIST, "listCerts", -1, -1, a); } }
class u42 extends SignetTask { u42(Object... a) { super(ip1.INPUT, "findBackEnterprise", -1, -1, a); } }
class v42 extends SignetTask { v42(Object... a) { super(ip1.QUERY, "unlockCert", 2, -1, a); } }

// CertSignBridge's tasks
class x42 extends SignetTask { x42(Object... a) { super(ip1.SET, "fingerprint", 2, 3, a); } }
class p52 extends SignetTask { p52(Object... a) { super(ip1.SET, "fingerprint", 2, 3, a); } }
class w52 extends SignetTask { w52(Object... a) { super(ip1.INPUT, "findBackUser", -1, -1, a); } }
class x52 extends SignetTask { x52(Object... a) { super(ip1.INPUT, "findBackEnterprise", -1, -1, a); } }
class t52 extends SignetTask { t52(Object... a) { super(ip1.LIST, "getInfo", -1, -1, a); } }
class s52 extends SignetTask { s52(Object... a) { super(ip1.INPUT, "registerBackInfo", -1, -1, a); } }
class r52 extends SignetTask { r52(Object... a) { super(ip1.INPUT, "registerUser", -1, -1, a); } }
class l52 extends SignetTask { l52(Object... a) { super(ip1.SET, "account", 2, 3, a); } }
class q52 extends SignetTask { q52(Object... a) { super(ip1.LIST, "queryAccounts", -1, -1, a); } }
class k52 extends SignetTask { k52(Object... a) { super(ip1.SET, "password", 2, 3, a); } }
class h52 extends SignetTask { h52(Object... a) { super(ip1.INPUT, "resetPassword", -1, -1, a); } }
class k32 extends SignetTask { k32(Object... a) { super(ip1.IMAGE, "setPictureHandWriting", 2, -1, a); } }
class d62 extends SignetTask { d62(Object... a) { super(ip1.IMAGE, "setHandWriting", 2, -1, a); } }
class g52 extends SignetTask { g52(Object... a) { super(ip1.QUERY, "login", 2, -1, a); } }
class v52 extends SignetTask { v52(Object... a) { super(ip1.REGISTER, "applyCertByRegion", 2, -1, a); } }
class o52 extends SignetTask { o52(Object... a) { super(ip1.REGISTER, "restoreCert", 2, -1, a); } }
class m32 extends SignetTask { m32(Object... a) { super(ip1.SET, "account", 2, 3, a); } }
class i52 extends SignetTask { i52(Object... a) { super(ip1.CLEAR, "unbindCert", 2, -1, a); } }
class j52 extends SignetTask { j52(Object... a) { super(ip1.QUERY, "queryUserInfo", 2, -1, a); } }
class a62 extends SignetTask { a62(Object... a) { super(ip1.SIGN, "signDocu", 2, 3, a); } }
class f52 extends SignetTask { f52(Object... a) { super(ip1.INPUT, "qrSignData", -1, -1, a); } }
class n52 extends SignetTask { n52(Object... a) { super(ip1.QUERY, "signOffline", 1, -1, a); } }
class o32 extends SignetTask { o32(Object... a) { super(ip1.SIGN, "signOfflineHash", 2, 6, a); } }
class n32 extends SignetTask { n32(Object... a) { super(ip1.SIGN, "signDocument", 2, 6, a); } }
class c62 extends SignetTask { c62(Object... a) { super(ip1.SIGN, "signPictureDoc", 2, 3, a); } }
class u52 extends SignetTask { u52(Object... a) { super(ip1.REGISTER, "applyCert", 2, -1, a); } }
class y52 extends SignetTask { y52(Object... a) { super(ip1.QUERY, "unlockCert", 3, -1, a); } }
class m52 extends SignetTask { m52(Object... a) { super(ip1.REGISTER, "register", 2, -1, a); } }
class z52 extends SignetTask { z52(Object... a) { super(ip1.LIST, "listCertsAsync", -1, -1, a); } }
class b62 extends SignetTask { b62(Object... a) { super(ip1.SIGN, "signAsync", 3, 2, a); } }

// the tasks of the SDK's registration pages (JavascriptBridge)
class ActiveUserTask extends SignetTask {
    ActiveUserTask(Context context, Handler handler, String user) {
        super(ip1.REGISTER, "activeUser", 2, -1, context, handler, user);
    }
}

class ActiveDeviceTask extends SignetTask {
    ActiveDeviceTask(Context context, Handler handler, Bundle bundle) {
        super(ip1.REGISTER, "activeDevice", 2, -1, context, handler, bundle.getString("BUNDLE_KEY_USER_CARDNUMBER"));
    }
}

/** Self-registration: the mobile number is the new user's account. */
class InputMobileTask extends SignetTask {
    InputMobileTask(Context context, Handler handler, Bundle bundle) {
        super(ip1.REGISTER, "inputMobile", 2, -1, context, handler, bundle.getString("BUNDLE_KEY_USER_MOBILE"));
    }
}

/** Self-registration: the ID card number goes with the account of the mobile number. */
class SubmitIdInfoTask extends SignetTask {
    SubmitIdInfoTask(Context context, Handler handler) {
        super(ip1.SET, "idCard", 2, 3, context, handler, GlobalData.userRegisterInfo.get("USER_MOBILE"), GlobalData.userIdInfo.get("USER_ID_CARD_NUMBER"));
    }
}

class ReactiveTask extends SignetTask {
    ReactiveTask(Context context) {
        super(ip1.INPUT, "reactive", -1, -1, context);
    }
}
