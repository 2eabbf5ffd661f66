/*
 * Holds a content string with two int bounds, boldStrat and boldEnd, and moves them between
 * Android components as a Parcelable. writeToParcel writes content, then boldStrat, then boldEnd.
 * The Parcel constructor used by CREATOR and readFromParcel both read the values back in exactly
 * that order, so reordering any one of the three breaks the other two.
 */
package com.galtarel.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientDescribute implements Parcelable {

    public String content;

    /**
     * Stored exactly as given; nothing here compares it with the length of content or with
     * boldEnd.
     */
    public int boldStrat;

    public int boldEnd;

    public PatientDescribute(String content, int boldStrat, int boldEnd) {
        this.content = content;
        this.boldStrat = boldStrat;
        this.boldEnd = boldEnd;
    }

    public int getBoldEnd() {
        return boldEnd;
    }

    public int getBoldStrat() {
        return boldStrat;
    }

    public String getContent() {
        return content;
    }

    public void readFromParcel(Parcel source) {
        this.content = source.readString();
        this.boldStrat = source.readInt();
        this.boldEnd = source.readInt();
    }

    public void setBoldEnd(int boldEnd) {
        this.boldEnd = boldEnd;
    }

    public void setBoldStrat(int boldStrat) {
        this.boldStrat = boldStrat;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeInt(this.boldStrat);
        dest.writeInt(this.boldEnd);
    }

    /**
     * Leaves content null and both bounds at 0.
     */
    public PatientDescribute() {
    }

    public PatientDescribute(Parcel in) {
        this.content = in.readString();
        this.boldStrat = in.readInt();
        this.boldEnd = in.readInt();
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray(n) returns n null slots.
     */
    public static final Parcelable.Creator<PatientDescribute> CREATOR = new Parcelable.Creator<PatientDescribute>() {
        @Override
        public PatientDescribute createFromParcel(Parcel source) {
            return new PatientDescribute(source);
        }

        @Override
        public PatientDescribute[] newArray(int size) {
            return new PatientDescribute[size];
        }
    };
}
