/*
 * Maps each hexadecimal error-code string to its message text; the map is filled when the class
 * first loads.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/** ERR_CODE 对应的 ERR_MSG */
public final class ErrorMessages {
    public static final Map<String, String> messages = new HashMap<>();

    static {
        messages.put("0x00000000", "成功");
        messages.put("0x11000001", "用户取消操作");
        messages.put("0x12200000", "异常 : ");
        messages.put("0x14100001", "未开启相机权限");
    }
}
