package com.galtarel.mine.entity.response;

/** The ID number read off a card photo. */
public class CardNumberRecognitionDTO {
    private String number;

    public String getNumber() {
        return number;
    }
}
