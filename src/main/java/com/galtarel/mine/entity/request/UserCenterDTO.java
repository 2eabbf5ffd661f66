/*
 * Holds user-center profile data: specialty, introduction, identity card number with front and
 * back fields, and two ids. It is a plain mutable holder with public fields and matching
 * accessors, and nothing is validated here.
 */
package com.galtarel.mine.entity.request;

/**
 * <p>
 *     用户中心信息
 * </p>
 */
public class UserCenterDTO {

    /** 专长 **/
    public String advantage;

    /** id **/
    public Integer id;

    /**身份证号 **/
    public String identityCard;

    /**身份证反面 **/
    public String identityCardBack;

    /**身份证正面 **/
    public String identityCardFront;

    /** 简介 **/
    public String intro;

    /** 用户id **/
    public Integer userId;

    public String getAdvantage() {
        return advantage;
    }

    /**
     * id and userId are boxed Integers that stay null until set; unboxing either into an int
     * without a null check throws NullPointerException.
     */
    public Integer getId() {
        return id;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getIdentityCardBack() {
        return identityCardBack;
    }

    public String getIdentityCardFront() {
        return identityCardFront;
    }

    public String getIntro() {
        return intro;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    /**
     * Accepts null, which clears a previously set id.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setIdentityCardBack(String identityCardBack) {
        this.identityCardBack = identityCardBack;
    }

    public void setIdentityCardFront(String identityCardFront) {
        this.identityCardFront = identityCardFront;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * As with setId, null is stored as given.
     */
    public void setUserId(Integer userId) {
        this.userId = userId;
    }
}
