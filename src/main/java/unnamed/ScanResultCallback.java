/*
 * Receives one ResultInfo carrying a scan's code, message and content.
 */
package unnamed;

/** 扫码结果 */
public interface ScanResultCallback {
    void onResult(ResultInfo info);
}
