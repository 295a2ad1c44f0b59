/*
 * Request body naming the survey, form and number whose form is to be fetched; the constructor
 * stores all three strings unchanged for Gson to serialize.
 */
package com.raldania.surveysdk.model.request;

import com.google.gson.annotations.SerializedName;

public class GetSurveyFormForOtherRequest {

    @SerializedName("surveyId")
    private String surveyId;
    @SerializedName("surveyFormId")
    private String surveyFormId;
    @SerializedName("isdn")
    private String isdn;

    public GetSurveyFormForOtherRequest(String surveyId, String surveyFormId, String isdn) {
        this.surveyId = surveyId;
        this.surveyFormId = surveyFormId;
        this.isdn = isdn;
    }
}
