/*
 * Pairs front and back photo strings for a license, both set through the constructor. Neither is
 * checked for null, and unlike AccountInfo, this class is not Parcelable.
 */
package com.galtarel.mine.entity;

public class LicenseInfo {
    public String photoFront;
    public String photoBack;

    public LicenseInfo(String photoFront, String photoBack) {
        this.photoFront = photoFront;
        this.photoBack = photoBack;
    }

    public String getPhotoBack() {
        return photoBack;
    }

    public String getPhotoFront() {
        return photoFront;
    }

    public void setPhotoBack(String photoBack) {
        this.photoBack = photoBack;
    }

    public void setPhotoFront(String photoFront) {
        this.photoFront = photoFront;
    }
}
