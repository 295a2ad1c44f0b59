/*
 * Request body for creating a survey outside a campaign; like the campaign request but with a
 * business id, all seven arguments stored unchanged for Gson to write.
 */
package com.raldania.surveysdk.model.request;

import com.raldania.surveysdk.model.SurveyAtt;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class CreateSurveyForOtherRequest {
    @SerializedName("isdn")
    private ArrayList<String> isDn;
    @SerializedName("surveyName")
    private String surveyName;
    @SerializedName("channelSurvey")
    private String channelSurvey;
    /**
     * The key is "bussinessId", not the "businessId" used by the blacklist and cancel requests, so
     * the two bodies name this value differently on the wire.
     */
    @SerializedName("bussinessId")
    private String bussinessId;
    @SerializedName("forCampaign")
    private Boolean forCampaign;
    @SerializedName("surveyType")
    private String surveyType;
    @SerializedName("listSurveyAtt")
    private ArrayList<SurveyAtt> listSurveyAtt;

    public CreateSurveyForOtherRequest(ArrayList<String> isDn, String surveyName, String channelSurvey, String bussinessId, Boolean forCampaign, String surveyType, ArrayList<SurveyAtt> listSurveyAtt) {
        this.isDn = isDn;
        this.surveyName = surveyName;
        this.channelSurvey = channelSurvey;
        this.bussinessId = bussinessId;
        this.forCampaign = forCampaign;
        this.surveyType = surveyType;
        this.listSurveyAtt = listSurveyAtt;
    }
}
