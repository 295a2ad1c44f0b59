/*
 * Request body that sends a customer's answers for one survey form: survey id, form id and number
 * plus a list of section answers, stored as given by the constructor.
 */
package com.raldania.surveysdk.model.request;

import com.raldania.surveysdk.model.SectionAnswerDTO;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class UpdateSurveyCustomerAnswerForOtherRequest {

    @SerializedName("surveyId")
    private String surveyId;
    @SerializedName("surveyFormId")
    private String surveyFormId;
    @SerializedName("isdn")
    private String isdn;
    /**
     * Public, unlike the other fields, so code can add to or replace the list after construction
     * and before serialization.
     */
    @SerializedName("sectionAnswerDTOs")
    public ArrayList<SectionAnswerDTO> sectionAnswerDTOS;

    public UpdateSurveyCustomerAnswerForOtherRequest(String surveyId,
                                                     String surveyFormId,
                                                     String isdn,
                                                     ArrayList<SectionAnswerDTO> sectionAnswerDTOS) {
        this.surveyId = surveyId;
        this.surveyFormId = surveyFormId;
        this.isdn = isdn;
        this.sectionAnswerDTOS = sectionAnswerDTOS;
    }
}
