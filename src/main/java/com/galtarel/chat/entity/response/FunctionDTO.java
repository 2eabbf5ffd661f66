/*
 * Pairs a numeric function code with its name, held in public fields with plain accessors.
 */
package com.galtarel.chat.entity.response;

public class FunctionDTO
{
    /**
     * 功能code
     */
    public int    functionCode;
    /**
     * 功能名称
     */
    public String functionName;
    
    /**
     * functionCode is a primitive int, so an unset code reads as 0 and cannot be told apart from
     * an explicit 0.
     */
    public int getFunctionCode()
    {
        return functionCode;
    }
    
    public String getFunctionName()
    {
        return functionName;
    }
    
    public void setFunctionCode(int functionCode)
    {
        this.functionCode = functionCode;
    }
    
    public void setFunctionName(String functionName)
    {
        this.functionName = functionName;
    }
}
