/*
 * A scan screen exposes the Handler that decode results are posted to.
 */
package unnamed;

import android.os.Handler;

/** 扫码页：解码结果发往它的 Handler */
public interface CaptureHost {
    Handler getHandler();
}
