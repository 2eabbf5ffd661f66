/*
 * Carries the state of one consultation order: its number, type, payment, visit and order status,
 * start time, validity period and current system time. It implements Parcelable so it can pass
 * between Android components. writeToParcel writes the eight fields in a fixed order, and both the
 * Parcel constructor and readFromParcel read them back in that same order, so all three must
 * change together. Type and status codes are kept as Integer and are not interpreted.
 */
package com.galtarel.chat.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderConversationDTO implements Parcelable
{
    /**
     * 系统当前时间
     */
    public String currentSystemTime;
    /**
     * 订单编号
     */
    public String orderNo;
    /**
     * 订单类型
     */
    public Integer orderType;
    /**
     * 支付状态
     */
    public Integer payStatus;
    /**
     * 问诊订单有效期
     */
    public Integer periodOfValidity;
    /**
     * 预约问诊时间
     */
    public String startTime;
    /**
     * 问诊状态
     */
    public Integer visitStatus;
    /**
     * 订单状态
     */
    public Integer webOrderStatus;
    
    /**
     * Declaring the Parcel constructor removes Java's implicit no-arg constructor. This one is
     * needed so code can call new OrderConversationDTO() and fill the fields through setters.
     */
    public OrderConversationDTO()
    {
    }
    
    public String getCurrentSystemTime()
    {
        return this.currentSystemTime;
    }
    
    public String getOrderNo()
    {
        return this.orderNo;
    }
    
    public Integer getOrderType()
    {
        return this.orderType;
    }
    
    public Integer getPayStatus()
    {
        return this.payStatus;
    }
    
    public Integer getPeriodOfValidity()
    {
        return this.periodOfValidity;
    }
    
    public String getStartTime()
    {
        return this.startTime;
    }
    
    public Integer getVisitStatus()
    {
        return this.visitStatus;
    }
    
    public Integer getWebOrderStatus()
    {
        return this.webOrderStatus;
    }
    
    /**
     * Refills an existing instance from a parcel in the same sequence as writeToParcel. A parcel
     * holds no field names, so reading in any other order would put values into the wrong fields
     * or fail.
     */
    public void readFromParcel(Parcel in)
    {
        this.currentSystemTime = in.readString();
        
        
        this.orderNo = in.readString();
        
        // readValue restores the boxed Integer written by writeValue, null included, which a plain
        // readInt could not represent.
        this.orderType = (Integer) in.readValue(Integer.class.getClassLoader());
        
        this.payStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        
        this.periodOfValidity = (Integer) in.readValue(Integer.class.getClassLoader());
        // startTime is read between periodOfValidity and visitStatus because writeToParcel writes
        // it in that position.
        this.startTime = in.readString();
        
        this.visitStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        
        this.webOrderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        
    }
    
    public void setCurrentSystemTime(String currentSystemTime)
    {
        this.currentSystemTime = currentSystemTime;
    }
    
    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }
    
    public void setOrderType(Integer orderType)
    {
        this.orderType = orderType;
    }
    
    public void setPayStatus(Integer payStatus)
    {
        this.payStatus = payStatus;
    }
    
    public void setPeriodOfValidity(Integer periodOfValidity)
    {
        this.periodOfValidity = periodOfValidity;
    }
    
    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }
    
    public void setVisitStatus(Integer visitStatus)
    {
        this.visitStatus = visitStatus;
    }
    
    public void setWebOrderStatus(Integer webOrderStatus)
    {
        this.webOrderStatus = webOrderStatus;
    }
    
    /**
     * Parcelable needs this public static CREATOR. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array whose entries are all null.
     */
    public static final Parcelable.Creator<OrderConversationDTO> CREATOR = new Parcelable.Creator<OrderConversationDTO>()
    {
        public OrderConversationDTO createFromParcel(Parcel source)
        {
            return new OrderConversationDTO(source);
        }
        
        public OrderConversationDTO[] newArray(int size)
        {
            return new OrderConversationDTO[size];
        }
    };
    
    /**
     * Builds a new instance from a parcel using the same read sequence as readFromParcel and the
     * reverse of writeToParcel.
     */
    public OrderConversationDTO(Parcel in)
    {
        this.currentSystemTime = in.readString();
        
        
        this.orderNo = in.readString();
        
        this.orderType = (Integer) in.readValue(Integer.class.getClassLoader());
        
        this.payStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        
        this.periodOfValidity = (Integer) in.readValue(Integer.class.getClassLoader());
        this.startTime = in.readString();
        
        this.visitStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        
        this.webOrderStatus = (Integer) in.readValue(Integer.class.getClassLoader());
        
    }
    
    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }
    
    /**
     * Strings go through writeString and Integers through writeValue, which tags each value with
     * its type so that null survives the round trip. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.currentSystemTime);
        dest.writeString(this.orderNo);
        dest.writeValue(this.orderType);
        dest.writeValue(this.payStatus);
        dest.writeValue(this.periodOfValidity);
        dest.writeString(this.startTime);
        dest.writeValue(this.visitStatus);
        dest.writeValue(this.webOrderStatus);
    }
}
