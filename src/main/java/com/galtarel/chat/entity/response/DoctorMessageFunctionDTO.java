/*
 * Holds two lists of FunctionDTO entries, a full menu and a quick menu, each null until set; it
 * has no parcel support and no logic beyond its getters and setters.
 */
package com.galtarel.chat.entity.response;

import java.util.List;

/**
 * 医生发消息功能菜单
 */
public class DoctorMessageFunctionDTO {

    public List<FunctionDTO> functions;
    public List<FunctionDTO> quickFunctions;

    /**
     * 功能菜单
     */
    public List<FunctionDTO> getFunctions() {
        return functions;
    }

    /**
     * 快捷菜单
     */
    public List<FunctionDTO> getQuickFunctions() {
        return quickFunctions;
    }

    public void setFunctions(List<FunctionDTO> functions) {
        this.functions = functions;
    }

    public void setQuickFunctions(List<FunctionDTO> quickFunctions) {
        this.quickFunctions = quickFunctions;
    }

}
