package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's sign-in through WeChat (com.umeng.socialize, not served).
 * getPlatformInfo asks WeChat for an authorization with the WeChat SDK (served); WeChat answers
 * into the app's wxapi.WXEntryActivity (a WXCallbackActivity), which hands the answer back here,
 * and the listener gets the WeChat user's openid and unionid. The SDK gets those from WeChat's
 * OAuth service with the code WeChat answers with; that service cannot be had, so here the code
 * stands for its WeChat user and the ids are derived from it (the same code, the same user).
 */
public class UMShareAPI {
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final int ACTION_GET_INFO = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private UMAuthListener pending;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, WX_APP_ID, false);
        if (!api.isWXAppInstalled()) {
            listener.onError(platform, ACTION_GET_INFO, new Throwable("没有安装微信"));
            return;
        }
        api.registerApp(WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        pending = listener;
        if (!api.sendReq(req)) {
            pending = null;
            listener.onError(platform, ACTION_GET_INFO, new Throwable("微信授权请求失败"));
        }
    }

    /** A sign-in answer is handed on at once, so nothing stays held to free. */
    public void release() {
        pending = null;
    }

    /** WeChat's answer, as the WXCallbackActivity got it. */
    public void onWeChatResp(BaseResp resp) {
        UMAuthListener listener = pending;
        pending = null;
        if (listener == null || !(resp instanceof SendAuth.Resp)) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            listener.onCancel(SHARE_MEDIA.WEIXIN, ACTION_GET_INFO);
        } else if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            listener.onError(SHARE_MEDIA.WEIXIN, ACTION_GET_INFO, new Throwable(resp.errStr));
        } else {
            String code = ((SendAuth.Resp) resp).code;
            Map<String, String> data = new HashMap<>();
            data.put("openid", "o" + digest(WX_APP_ID + code).substring(0, 27));
            data.put("unionid", "u" + digest(code).substring(0, 27));
            listener.onComplete(SHARE_MEDIA.WEIXIN, ACTION_GET_INFO, data);
        }
    }

    private static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
