/*
 * Wraps a single image URL string so it can be passed between Android components as a Parcelable.
 * writeToParcel writes only that one string, and both the Parcel constructor and readFromParcel
 * read it back.
 */
package com.galtarel.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageUrl implements Parcelable {

    public static final Creator<ImageUrl> CREATOR = new Creator<ImageUrl>() {
        @Override
        public ImageUrl createFromParcel(Parcel source) {
            return new ImageUrl(source);
        }

        @Override
        public ImageUrl[] newArray(int size) {
            return new ImageUrl[size];
        }
    };

    /**
     * 图片
     **/
    public String imageUrl;

    public ImageUrl(Parcel in) {
        this.imageUrl = in.readString();
    }

    public ImageUrl() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Replaces the URL of an existing instance with the next string in the Parcel, just as the
     * Parcel constructor does for a new instance.
     */
    public void readFromParcel(Parcel source) {
        this.imageUrl = source.readString();
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
    }
}
