/*
 * Receives one recognition outcome, with every value carried as a string.
 */
package unnamed;

import java.util.Map;

/** 证件识别结果：ERR_CODE、ERR_MSG 及识别出的各字段 */
public interface ResultCallback {
    void onResult(Map<String, String> result);
}
