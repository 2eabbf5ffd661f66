/*
 * Holds the values of a bind-and-register request: app id, client type, openid, phone number,
 * phone captcha and unionid. Values are set once through the constructor and can then be read or
 * replaced through the accessors or directly, since each field is public.
 */
package com.galtarel.mine.entity.request;

/**
<p>
 *      微信绑定注册请求
 * </p>
 */
public class AppWxBindRegisterReq {

    /** 应用id **/
    public String appId;

    /** 客户端类型 **/
    public int clientType;

    /** openid **/
    public String openid;

    /** 手机号 **/
    public String phone;

    /** 验证码 **/
    public String phoneCaptcha;

    /** unionid **/
    public String unionid;

    /**
     * Takes all six values in field order and stores them unchanged, with no checks, so null or
     * empty strings pass through as given; this class has no no-argument constructor.
     */
    public AppWxBindRegisterReq(String appId, int clientType, String openid, String phone, String phoneCaptcha, String unionid) {
        this.appId = appId;
        this.clientType = clientType;
        this.openid = openid;
        this.phone = phone;
        this.phoneCaptcha = phoneCaptcha;
        this.unionid = unionid;
    }

    public String getAppId() {
        return appId;
    }

    /**
     * clientType is a primitive int, so an unset value reads as 0 rather than null.
     */
    public int getClientType() {
        return clientType;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPhone() {
        return phone;
    }

    public String getPhoneCaptcha() {
        return phoneCaptcha;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCaptcha(String phoneCaptcha) {
        this.phoneCaptcha = phoneCaptcha;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
