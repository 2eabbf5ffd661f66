/*
 * Pairs a boxed integer type with a nested params object that holds one URL string. The fields are
 * public, set and read without checks, and type stays null until it is assigned.
 */
package com.galtarel.common.entity;

public class OpenPageDTO {

    /**
     * 类型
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

    public static class ParamsDTO {

        public String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
