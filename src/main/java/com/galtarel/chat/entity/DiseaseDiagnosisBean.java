/*
 * Wraps a list of diagnosis DTOs so it can be passed through a Parcel, for example in an Intent or
 * Bundle. writeToParcel writes the list as a typed list. The Parcel constructor and readFromParcel
 * read it back with the DTO CREATOR, so writing and reading must stay in the same order. CREATOR
 * is what Android uses to rebuild instances and arrays of them.
 */
package com.galtarel.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galtarel.chat.entity.response.DiseaseDiagnosisDTO;

import java.util.List;

public class DiseaseDiagnosisBean implements Parcelable {
    public List<DiseaseDiagnosisDTO> diseaseDiagnosisDTOS;

    public DiseaseDiagnosisBean(Parcel in) {
        // A list written as null is read back as null, so this field can be null after
        // unparcelling.
        diseaseDiagnosisDTOS = in.createTypedArrayList(DiseaseDiagnosisDTO.CREATOR);
    }

    public static final Creator<DiseaseDiagnosisBean> CREATOR = new Creator<DiseaseDiagnosisBean>() {
        @Override
        public DiseaseDiagnosisBean createFromParcel(Parcel in) {
            return new DiseaseDiagnosisBean(in);
        }

        @Override
        public DiseaseDiagnosisBean[] newArray(int size) {
            return new DiseaseDiagnosisBean[size];
        }
    };

    public DiseaseDiagnosisBean(List<DiseaseDiagnosisDTO> diseaseDiagnosisDTOS) {
        this.diseaseDiagnosisDTOS = diseaseDiagnosisDTOS;
    }

    public List<DiseaseDiagnosisDTO> getDiseaseDiagnosisDTOS() {
        return diseaseDiagnosisDTOS;
    }

    /**
     * Replaces the current list with one read from the Parcel, in the same way as the Parcel
     * constructor.
     */
    public void readFromParcel(Parcel in) {
        diseaseDiagnosisDTOS = in.createTypedArrayList(DiseaseDiagnosisDTO.CREATOR);
    }

    public void setDiseaseDiagnosisDTOS(List<DiseaseDiagnosisDTO> diseaseDiagnosisDTOS) {
        this.diseaseDiagnosisDTOS = diseaseDiagnosisDTOS;
    }

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each DTO writes itself through its own writeToParcel; the read side must use the
        // matching DTO CREATOR.
        dest.writeTypedList(diseaseDiagnosisDTOS);
    }
}
