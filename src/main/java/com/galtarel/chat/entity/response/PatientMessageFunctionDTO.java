/*
 * Groups two lists of FunctionDTO entries, the function items and the quick functions. Each list
 * is set and returned by reference and is null until set.
 */
package com.galtarel.chat.entity.response;

import java.util.List;

public class PatientMessageFunctionDTO
{
    /**
     * 功能项
     */
    public List<FunctionDTO> functions;
    /**
     * 快捷功能
     */
    public List<FunctionDTO> quickFunctions;
    
    /**
     * Returns the stored list itself, so changes to it affect this object.
     */
    public List<FunctionDTO> getFunctions()
    {
        return functions;
    }
    
    public List<FunctionDTO> getQuickFunctions()
    {
        return quickFunctions;
    }
    
    public void setFunctions(List<FunctionDTO> functions)
    {
        this.functions = functions;
    }
    
    public void setQuickFunctions(List<FunctionDTO> quickFunctions)
    {
        this.quickFunctions = quickFunctions;
    }
}
