/*
 * Mutable profile holder keyed by doctorId and userId, with name, avatar, professional title,
 * intro, experience, advantage, a status code and three identity-card strings. Nothing validates
 * or links the fields. Every field is public, starts null and has a matching getter and setter.
 */
package com.galtarel.main.entity.response;

public class BaseInfoDTO {

    public String advantage;
    public String avatar;
    /**
     * Boxed Integer, like status and userId, so each can be null. Comparing two of these with ==
     * tests object identity, which matches value equality only inside Integer's cached range of
     * -128 to 127.
     */
    public Integer doctorId;
    public String experience;
    /**
     * Three separate identity-card strings. The class does not tie identityCard to the front and
     * back values, so they can be set independently.
     */
    public String identityCard;
    public String identityCardBack;
    public String identityCardFront;
    public String intro;
    public String professionalName;
    /**
     * A numeric code whose meanings this class does not define. It is null until set.
     */
    public Integer status;
    public Integer userId;
    public String userName;

    public String getAdvantage() {
        return advantage;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getDoctorId() {
        return doctorId;
    }

    public String getExperience() {
        return experience;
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

    public String getProfessionalName() {
        return professionalName;
    }

    /**
     * Returns null when never set, so assigning the result to an int throws NullPointerException.
     */
    public Integer getStatus() {
        return status;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAdvantage(String advantage) {
        this.advantage = advantage;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDoctorId(Integer doctorId) {
        this.doctorId = doctorId;
    }

    public void setExperience(String experience) {
        this.experience = experience;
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

    public void setProfessionalName(String professionalName) {
        this.professionalName = professionalName;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
