/*
 * Runs a seal-signing flow chosen by the BUNDLE_REQ_CODE extra. Code 1 gets the camera permission
 * and starts CaptureSignActivity for a handwritten image. Code 2 loads imgSrc into the WebView
 * through a posted load task. Code 4 only stores the image source and the text to recognise.
 * Images, cancels, errors and a missing camera permission, whether they arrive through
 * onActivityResult or through page script calling transmit, each become a SignResult passed to the
 * static resultCallback, after which the activity finishes.
 */
package cn.org.bjca.signet.component.seal.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import cn.org.bjca.signet.component.seal.overlay.SealLayout;

import unnamed.JsTransmitHandler;
import unnamed.SealApiHost;
import unnamed.SealWebViewClient;
import unnamed.SignResult;
import unnamed.SignResultCallback;
import android.text.TextUtils;
import unnamed.WebViewHelper;
import unnamed.WebViewLoadTask;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class SignetSealApiActivity extends Activity implements
        SealApiHost, JsTransmitHandler {

    public static SignResultCallback resultCallback; // 接收签名结果的回调
    public ViewGroup rootView;
    public Bundle extras;
    public WebView webView;
    public String imgSrc;
    public final String jsInterfaceName = "signet"; // 注入js对象的名称
    public String distinguishContent; //待识别的文字
    public int reqCode; //请求类型
    public int status;

    /**
     * Returns the image source that onCreate stores for request codes 2 and 4; it is null for the
     * other codes or before onCreate.
     */
    public static String getImgSrc(SignetSealApiActivity activity) {
        return activity.imgSrc;
    }

    /**
     * Returns the WebView set by findWebView in onCreate; it stays null if the layout has no
     * direct WebView child.
     */
    public static WebView getWebView(SignetSealApiActivity activity) {
        return activity.webView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 256 is the request code that startCapture passes to requestPermissions; only the first
        // grant result is checked because only the camera permission is requested.
        if (requestCode == 256) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchCaptureActivity();
            } else {
                sendNoCameraResult("no camera permission");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = new SealLayout(this);
        setContentView(rootView);
        // This must run before configure and addJavascriptInterface, because both use the webView
        // field it sets.
        findWebView(rootView);
        WebViewHelper.configure(webView);
        // Exposes transmit to page script under the name "signet".
        webView.addJavascriptInterface(this, jsInterfaceName);

        Intent intent = getIntent();
        extras = intent.getExtras();
        // getInt returns 0 for a missing key; 0 matches no case, so nothing is started.
        reqCode = extras.getInt("BUNDLE_REQ_CODE");

        switch (reqCode) {
            case 1:
                startCapture();
                break;
            case 2:
                imgSrc = extras.getString("BUNDLE_IMG_SRC");
                // The custom client is installed only when an image source was supplied, but
                // initWebView runs either way.
                if (!TextUtils.isEmpty(imgSrc)) {
                    webView.setWebViewClient(new SealWebViewClient(SignetSealApiActivity.this));
                }
                initWebView();
                break;
            case 4:
                imgSrc = extras.getString("BUNDLE_IMG_SRC");
                distinguishContent = extras.getString("BUNDLE_DISTINGUISH_CONTENET");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result under code 256 is handled by checking the camera permission again, and
        // resultCode is ignored.
        if (requestCode == 256) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                launchCaptureActivity();
            } else {
                sendNoCameraResult("no camera permission");
            }
        }

        // 17 matches launchCaptureActivity. An image may come back, or a cancel, and any other
        // result is reported as an exception.
        if (requestCode == 17) {
            if (resultCode == CaptureSignActivity.RESULT_SIGN_IMAGE) {
                String signImage = data.getStringExtra("BUNDLE_KEY_SIGN_IMAGE");
                sendSignResult(signImage);
            } else if (resultCode == CaptureSignActivity.RESULT_CANCEL) {
                sendCancelResult();
            } else {
                String errMsg = data.getStringExtra("BUNDLE_KEY_EXCEPTION_MSG");
                sendExceptionResult(errMsg);
            }
        }
    }

    @Override
    @JavascriptInterface
    public void transmit(String identify, String action, String params) {
        // Action names match without regard to case, and unknown actions are ignored;
        // JavascriptInterface methods run on a WebView background thread, not the UI thread.
        if (action.equalsIgnoreCase("updatepersonalseal")) {
            SignResult data = new SignResult();
            // Strips the data-URL prefix so only the base64 body is returned; for example
            // "data:image/png;base64,abc=" becomes "abc=".
            data.setSignImage(params.replaceAll("data:image/png;base64,", ""));
            data.setCode("0x00000000");
            data.setMessage("成功");
            resultCallback.onResult(data);
            finish();
        } else if (action.equalsIgnoreCase("showToast")) {
            Toast.makeText(this, params, Toast.LENGTH_LONG).show();
        } else if (action.equalsIgnoreCase("userCancel")) {
            sendCancelResult();
        }
    }

    private void findWebView(ViewGroup parent) {
        if (parent != null) {
            // Only direct children are examined, and if there are several WebViews the last one
            // wins.
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof WebView) {
                    webView = (WebView) child;
                }
            }
        }
    }

    private void initWebView() {
        // Posting queues the load on the UI thread to run after onCreate returns.
        webView.post(new WebViewLoadTask(SignetSealApiActivity.this));
    }

    private void startCapture() {
        // Below Android M, camera permission is granted at install, so capture starts without
        // asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(SignetSealApiActivity.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                // 拥有此Permission
                launchCaptureActivity();
            } else {
                // 没有此Permission，但需要用户授权
                ActivityCompat.requestPermissions(SignetSealApiActivity.this, new String[]{android.Manifest.permission.CAMERA}, 256);
            }
        } else {
            launchCaptureActivity();
        }
    }


    private void launchCaptureActivity() {
        Intent intent = new Intent();
        intent.setClass(SignetSealApiActivity.this, CaptureSignActivity.class);
        // onActivityResult reads this capture result under the same code 17.
        startActivityForResult(intent, 17);
    }


    private void sendSignResult(String signImage) {
        SignResult data = new SignResult();
        data.setSignImage(signImage);
        data.setCode("0x00000000");
        data.setMessage("成功");
        resultCallback.onResult(data);
        finish();
    }

    /**
     * The cancel and exception senders both send an empty image; each sender delivers its result
     * through the static callback and then closes the activity.
     */
    private void sendCancelResult() {
        SignResult data = new SignResult();
        data.setSignImage("");
        data.setCode("0x11000001");
        data.setMessage("用户取消操作");
        resultCallback.onResult(data);
        finish();
    }

    private void sendExceptionResult(String errMsg) {
        SignResult data = new SignResult();
        data.setSignImage("");
        data.setCode("0x12200000");
        data.setMessage("异常 : " + errMsg);
        resultCallback.onResult(data);
        finish();
    }

    /**
     * Uses the same code as sendExceptionResult but a fixed message that asks the user to turn on
     * the camera permission, and sets no image.
     */
    private void sendNoCameraResult(String errMsg) {
        SignResult data = new SignResult();
        data.setCode("0x12200000");
        data.setMessage("为正确使用功能,请开启相机权限");
        resultCallback.onResult(data);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press reports a cancel, which finishes the activity; super then still handles the
        // key normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            sendCancelResult();
        }
        return super.onKeyDown(keyCode, event);
    }
}
