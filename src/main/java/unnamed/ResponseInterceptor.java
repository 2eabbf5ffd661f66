package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Sees every answer's code before its callback: an account the server forbids (code "403") is
 * shown the forbidden notice with the server's message.
 */
public class ResponseInterceptor {
    public void onResponse(String code, String msg) {
        if ("403".equals(code)) {
            ARouter.getInstance().build("/main/ForbidActivity").withString("message", msg).navigation();
        }
    }
}
