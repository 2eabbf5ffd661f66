/*
 * Wraps one bank card number string, reachable as a public field or through its getter and setter.
 */
package com.galtarel.mine.entity.response;

public class BankNumberRecognitionDTO {
    public String bankCardNum;

    public String getBankCardNum() {
        return bankCardNum;
    }

    public void setBankCardNum(String bankCardNum) {
        this.bankCardNum = bankCardNum;
    }
}
