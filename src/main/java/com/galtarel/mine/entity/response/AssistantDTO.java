package com.galtarel.mine.entity.response;

/** An assistant the doctor invited to do the certification. */
public class AssistantDTO {
    private String assistantName;

    public String getAssistantName() {
        return assistantName;
    }
}
