/*
 * Request body for creating a campaign survey; the constructor copies its six arguments into
 * fields that Gson writes under their SerializedName keys.
 */
package com.raldania.surveysdk.model.request;

import com.raldania.surveysdk.model.SurveyAtt;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CreateSurveyForCampaignRequest {

    /**
     * Holds a list of numbers, so "isdn" goes out as a JSON array here, not a single string as in
     * the check request.
     */
    @SerializedName("isdn")
    private ArrayList<String> isDn;
    @SerializedName("surveyName")
    private String surveyName;
    @SerializedName("channelSurvey")
    private String channelSurvey;
    /**
     * Boxed, so it may be null.
     */
    @SerializedName("forCampaign")
    private Boolean forCampaign;
    @SerializedName("surveyType")
    private String surveyType;
    @SerializedName("listSurveyAtt")
    private ArrayList<SurveyAtt> listSurveyAtt;

    public CreateSurveyForCampaignRequest(ArrayList<String> isDn, String surveyName, String channelSurvey, Boolean forCampaign, String surveyType, ArrayList<SurveyAtt> listSurveyAtt) {
        this.isDn = isDn;
        this.surveyName = surveyName;
        this.channelSurvey = channelSurvey;
        this.forCampaign = forCampaign;
        this.surveyType = surveyType;
        this.listSurveyAtt = listSurveyAtt;
    }
}
