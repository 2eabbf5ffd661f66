/*
 * Holds the result of a login: a new-user flag, a token, an IM id and basic profile values, plus a
 * toString that prints every field.
 */
package com.galtarel.main.entity.response;

public class LoginDTO {
    /**
     * newUser, age and gender are primitives, so an absent value reads as false or 0, never null.
     * An age of 0 therefore cannot be told apart from an unset age.
     */
    public boolean newUser;
    public String token;
    public String imId;
    public int age;

    public String avatar;
    public int gender;
    public String name;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGender() {
        return gender;
    }

    public String getImId() {
        return imId;
    }

    public String getName() {
        return name;
    }

    public String getToken() {
        return token;
    }

    /**
     * Boolean getter that uses the is prefix, the bean convention for a primitive boolean.
     */
    public boolean isNewUser() {
        return newUser;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Concatenates every field. A null String prints as the word null inside the quotes, for
        // example name='null'.
        return "LoginDTO{" +
                "newUser=" + newUser +
                ", token='" + token + '\'' +
                ", imId='" + imId + '\'' +
                ", age=" + age +
                ", avatar='" + avatar + '\'' +
                ", gender=" + gender +
                ", name='" + name + '\'' +
                '}';
    }
}
