/*
 * Request body for checking a number against survey campaigns: number, survey type and attribute
 * list, stored unchanged by the constructor.
 */
package com.raldania.surveysdk.model.request;

import com.raldania.surveysdk.model.SurveyAtt;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CheckIsdnSurveyCampaignRequest {

    /**
     * The field name isDn differs from its JSON key "isdn"; SerializedName maps it.
     */
    @SerializedName("isdn")
    private String isDn;
    @SerializedName("surveyType")
    private String surveyType;
    @SerializedName("listSurveyAtt")
    private ArrayList<SurveyAtt> listSurveyAtt;

    public CheckIsdnSurveyCampaignRequest(String isDn, String surveyType, ArrayList<SurveyAtt> listSurveyAtt) {
        this.isDn = isDn;
        this.surveyType = surveyType;
        this.listSurveyAtt = listSurveyAtt;
    }
}
