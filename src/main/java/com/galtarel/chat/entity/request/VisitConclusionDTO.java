/*
 * Carries the conclusion of a visit: order number, illness summary, conclusion suggestion and
 * visit status, as public fields with getters and setters.
 */
package com.galtarel.chat.entity.request;

public class VisitConclusionDTO {

    public String conclusionSuggestion;
    public String illnessSummary;
    public String orderNo;
    public String visitStatus;
    /**
     * Sets only orderNo, and the other three fields stay null until set. There is no no-argument
     * constructor, so every instance is built with an order number argument, although that
     * argument may be null.
     */
    public VisitConclusionDTO(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getConclusionSuggestion() {
        return conclusionSuggestion;
    }

    public String getIllnessSummary() {
        return illnessSummary;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getVisitStatus() {
        return visitStatus;
    }

    public void setConclusionSuggestion(String conclusionSuggestion) {
        this.conclusionSuggestion = conclusionSuggestion;
    }

    public void setIllnessSummary(String illnessSummary) {
        this.illnessSummary = illnessSummary;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setVisitStatus(String visitStatus) {
        this.visitStatus = visitStatus;
    }

    /**
     * Fills three fields but not visitStatus, which stays null here.
     */
    public VisitConclusionDTO(String conclusionSuggestion, String illnessSummary, String orderNo) {
        this.conclusionSuggestion = conclusionSuggestion;
        this.illnessSummary = illnessSummary;
        this.orderNo = orderNo;
    }
}
