/*
 * Exposes methods to JavaScript in a WebView and turns each call into native work. Six calls start
 * a task on a new Thread, after first packing the JSON or string input into a Bundle or into
 * GlobalData maps. The other calls show a dialog or toast, or post a message code through the
 * shared Handler. The context, handler and callback given to the constructor are shared by every
 * call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.component.core.activity.SignetCoreApiActivity;

public class JavascriptBridge implements WebEventSource.Listener, SignetJsInterface {
    public WebView webView;
    public Context context;
    public SignetListener callback;
    public Handler handler;

    /**
     * Leaves all four fields null; the public fields must be set before JavaScript calls in, since
     * the methods read context and handler.
     */
    public JavascriptBridge() {}

    public JavascriptBridge(Context context,
            WebView webView, SignetListener callback,
            Handler handler) {
        this.context = context;
        this.webView = webView;
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    @JavascriptInterface
    public void activeUser(String user) {
        Thread activeUserService = new Thread(new ActiveUserTask(context, handler, user));
        // Stores the worker thread in a static field before starting it; each task-starting method
        // does the same, so the field holds only the latest thread.
        SignetCoreApiActivity.j = activeUserService;
        activeUserService.start();
    }

    @Override
    @JavascriptInterface
    public void alertWarnig(String info) {
        DialogUtil.showDialog(context, info, handler, DialogUtil.DialogType.TYPE_TIP);
    }

    @Override
    @JavascriptInterface
    public void enterpriseActiveDevice(String jsonStr) {
        // The getters below are called on the parsed result directly, so jsonStr must parse into
        // an EnterpriseInfo.
        EnterpriseInfo enterpriseInfo = JsonUtil.fromJson(jsonStr, EnterpriseInfo.class);

        // 获取用户姓名、证件号和企业信息
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_USER_NAME", enterpriseInfo.getUserName());
        bundle.putString("BUNDLE_KEY_USER_CARDNUMBER", enterpriseInfo.getCardNumber());
        // Card type is always CardType.SF here, not read from the JSON as in userActiveDevice.
        bundle.putString("BUNDLE_KEY_CARD_TYPE", CardType.SF.toString());
        bundle.putString("BUNDLE_KEY_ENTER_ORG", enterpriseInfo.getOrgName());
        Thread activeUserService = new Thread(new ActiveDeviceTask(context, handler, bundle));
        SignetCoreApiActivity.j = activeUserService;
        activeUserService.start();
    }
    
    @Override
    @JavascriptInterface
    public void inputNumber(String number) {

        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_USER_MOBILE", number);
        // These writes happen before start(), so the new thread is guaranteed to see them.
        GlobalData.userRegisterInfo.put("USER_MOBILE",number);
        GlobalData.userRegisterInfo.put("USER_SELFREGISTER","1");
        Thread service = new Thread(new InputMobileTask(context,handler,bundle));
        SignetCoreApiActivity.j = service;
        service.start();
    }
    
    @Override
    @JavascriptInterface
    public void onSubmitIDInfo(String infoStr) {

        // Empty input skips the GlobalData update, but the submit task still starts with whatever
        // ID values are already stored.
        if(false == StringUtil.isEmpty(infoStr)){
            //如果字符串不为空
            UserCertInfo userCertInfo = JsonUtil.fromJson(infoStr,UserCertInfo.class);//json to Object
            GlobalData.userIdInfo.put("USER_NAME",userCertInfo.getUserName());//用户名
            GlobalData.userIdInfo.put("USER_ID_CARD_NUMBER",userCertInfo.getIdCardNumber());//身份证号
            GlobalData.userIdInfo.put("USER_ID_CARD_PERIOD",userCertInfo.getIdCardPeriod());//有效时间
        }
        Thread service = new Thread(new SubmitIdInfoTask(context,handler));
        SignetCoreApiActivity.j = service;
        service.start();
    }
    
    @Override
    @JavascriptInterface
    public void reactive(){

        // Unlike the other tasks, this one gets only the context, not the handler.
        Thread service = new Thread(new ReactiveTask(context));//新线程处理相关服务
        SignetCoreApiActivity.j = service;
        service.start();
    }

    @Override
    @JavascriptInterface
    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    @JavascriptInterface
    public void signSettingBack() {
        // Requires context to be an Activity, or the cast throws ClassCastException; only
        // landscape is switched back to portrait.
        Activity activity = (Activity) context;
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        HandlerUtil.sendMessage(2115, null, handler);
    }

    @Override
    @JavascriptInterface
    public void userActiveDevice(String jsonStr) {
        UserDeviceInfo userInfo = JsonUtil.fromJson(jsonStr, UserDeviceInfo.class);
        Bundle bundle = new Bundle();
        bundle.putString("BUNDLE_KEY_USER_NAME", userInfo.getUserName());
        bundle.putString("BUNDLE_KEY_USER_CARDNUMBER", userInfo.getCardNumber());
        // Card type comes from the JSON here, while enterpriseActiveDevice fixes it; both feed the
        // same ActiveDeviceTask.
        bundle.putString("BUNDLE_KEY_CARD_TYPE", userInfo.getCardType());
        Thread service = new Thread(new ActiveDeviceTask(context,handler, bundle));//新开线程
        SignetCoreApiActivity.j = service;
        service.start();
    }

    @Override
    public void onNotify() {
        HandlerUtil
                .sendMessage(2024, null, handler);
    }
}
