/*
 * Holds four lists of strings for attention notes, frequencies, units and usages, with accessors
 * named after the upper-case fields.
 */
package com.galtarel.chat.entity.response;

import java.util.List;

public class MedicationDTO
{
    /**
     * 注意事项
     */
    public List<String> ATTENTION;
    /**
     * 频率   频次
     */
    public List<String> FREQUENCY;
    /**
     * 单位
     */
    public List<String> UNIT;
    /**
     * 用法
     */
    public List<String> USAGE;
    
    /**
     * The getters return the list objects themselves, so a caller's changes to a returned list
     * change this DTO. An unset list is null, not empty.
     */
    public List<String> getATTENTION()
    {
        return ATTENTION;
    }
    
    public List<String> getFREQUENCY()
    {
        return FREQUENCY;
    }
    
    public List<String> getUNIT()
    {
        return UNIT;
    }
    
    public List<String> getUSAGE()
    {
        return USAGE;
    }
    
    /**
     * Stores the caller's list reference, not a copy.
     */
    public void setATTENTION(List<String> ATTENTION)
    {
        this.ATTENTION = ATTENTION;
    }
    
    public void setFREQUENCY(List<String> FREQUENCY)
    {
        this.FREQUENCY = FREQUENCY;
    }
    
    public void setUNIT(List<String> UNIT)
    {
        this.UNIT = UNIT;
    }
    
    public void setUSAGE(List<String> USAGE)
    {
        this.USAGE = USAGE;
    }
}
