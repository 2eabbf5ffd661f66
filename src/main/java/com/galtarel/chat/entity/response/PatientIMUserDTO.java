/*
 * Carries a patient's IM-facing identity: age, gender, id, name, number and IM id. It implements
 * Parcelable so it can move between Android components. writeToParcel writes the six fields in
 * order, and both the Parcel constructor and readFromParcel read them back in that same order, so
 * changing one means changing all three.
 */
package com.galtarel.chat.entity.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientIMUserDTO implements Parcelable
{
    /**
     * 患者年龄
     */
    public Integer patientAge;
    /**
     * 患者性别
     */
    public Integer patientGender;
    /**
     * 患者id
     */
    public Long    patientId;
    /**
     * 患者姓名
     */
    public String  patientName;
    /**
     * 患者编号
     */
    public String  patientNo;
    /**
     * 患者IM id
     */
    public String  userPatientIMId;
    
    /**
     * Needed because declaring the Parcel constructor removes the implicit no-arg constructor.
     */
    public PatientIMUserDTO()
    {
    }
    
    public Integer getPatientAge()
    {
        return this.patientAge;
    }
    
    public Integer getPatientGender()
    {
        return this.patientGender;
    }
    
    public Long getPatientId()
    {
        return this.patientId;
    }
    
    public String getPatientName()
    {
        return this.patientName;
    }
    
    public String getPatientNo()
    {
        return this.patientNo;
    }
    
    public String getUserPatientIMId()
    {
        return this.userPatientIMId;
    }
    
    /**
     * Overwrites all six fields of an existing instance from a parcel. The reads mirror
     * writeToParcel one for one.
     */
    public void readFromParcel(Parcel in)
    {
        this.patientAge = (Integer) in.readValue(Integer.class.getClassLoader());
        
        this.patientGender = (Integer) in.readValue(Integer.class.getClassLoader());
        
        // patientId is a Long, so it is read with Long's class loader and cast to Long. A null id
        // written by writeValue comes back as null.
        this.patientId = (Long) in.readValue(Long.class.getClassLoader());
        
        this.patientName = in.readString();
        
        this.patientNo = in.readString();
        
        this.userPatientIMId = in.readString();
        
    }
    
    public void setPatientAge(Integer patientAge)
    {
        this.patientAge = patientAge;
    }
    
    public void setPatientGender(Integer patientGender)
    {
        this.patientGender = patientGender;
    }
    
    public void setPatientId(Long patientId)
    {
        this.patientId = patientId;
    }
    
    public void setPatientName(String patientName)
    {
        this.patientName = patientName;
    }
    
    public void setPatientNo(String patientNo)
    {
        this.patientNo = patientNo;
    }
    
    public void setUserPatientIMId(String userPatientIMId)
    {
        this.userPatientIMId = userPatientIMId;
    }
    
    /**
     * CREATOR is required by Parcelable. createFromParcel delegates to the Parcel constructor, and
     * newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<PatientIMUserDTO> CREATOR = new Parcelable.Creator<PatientIMUserDTO>()
    {
        public PatientIMUserDTO createFromParcel(Parcel source)
        {
            return new PatientIMUserDTO(source);
        }
        
        public PatientIMUserDTO[] newArray(int size)
        {
            return new PatientIMUserDTO[size];
        }
    };
    
    /**
     * Reads in the same order as readFromParcel. A mismatch with writeToParcel would shift every
     * later field.
     */
    public PatientIMUserDTO(Parcel in)
    {
        this.patientAge = (Integer) in.readValue(Integer.class.getClassLoader());
        
        this.patientGender = (Integer) in.readValue(Integer.class.getClassLoader());
        
        this.patientId = (Long) in.readValue(Long.class.getClassLoader());
        
        this.patientName = in.readString();
        
        this.patientNo = in.readString();
        
        this.userPatientIMId = in.readString();
        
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
     * The boxed age, gender and id use writeValue so that null is preserved. The three strings use
     * writeString, which also accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeValue(this.patientAge);
        dest.writeValue(this.patientGender);
        dest.writeValue(this.patientId);
        dest.writeString(this.patientName);
        dest.writeString(this.patientNo);
        dest.writeString(this.userPatientIMId);
    }
}
