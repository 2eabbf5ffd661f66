/*
 * Pairs a boxed integer type with a nested params object holding four share strings: description,
 * path, thumbnail image and title. Every field is public with plain accessors, and no parceling
 * code is involved.
 */
package com.galtarel.common.entity;

public class ShareContentDTO {

    /**
     * Boxed, so it is null until set, and unboxing it to an int before then throws.
     */
    public Integer type;

    public ParamsDTO params;

    public ParamsDTO getParams() {
        return params;
    }

    public Integer getType() {
        return type;
    }

    public void setParams(ParamsDTO params) {
        this.params = params;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Static nested class, so it can be created on its own without an enclosing ShareContentDTO
     * instance.
     */
    public static class ParamsDTO {

        public String shareDescription;
        public String sharePath;
        public String shareThumbnailImage;
        public String title;

        public String getShareDescription() {
            return shareDescription;
        }

        public String getSharePath() {
            return sharePath;
        }

        public String getShareThumbnailImage() {
            return shareThumbnailImage;
        }

        public String getTitle() {
            return title;
        }

        public void setShareDescription(String shareDescription) {
            this.shareDescription = shareDescription;
        }

        public void setSharePath(String sharePath) {
            this.sharePath = sharePath;
        }

        public void setShareThumbnailImage(String shareThumbnailImage) {
            this.shareThumbnailImage = shareThumbnailImage;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
