/*
 * Holds one int mode value, which reads as 0 until something sets it.
 */
package com.galtarel.mine.entity.response;

public class ConfigModeDTO {
    public int configMode;

    public int getConfigMode() {
        return configMode;
    }

    public void setConfigMode(int configMode) {
        this.configMode = configMode;
    }
}
