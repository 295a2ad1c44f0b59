/*
 * Request body for adding a number to a blacklist campaign; the constructor stores its seven
 * arguments as given, and Gson writes each under the key in its SerializedName.
 */
package com.raldania.surveysdk.model.request;

import com.raldania.surveysdk.model.SurveyAtt;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AddIsdnToSurveyIsdnBlacklistCampaignRequest {

    @SerializedName("isdn")
    private String isdn;
    @SerializedName("expireDate")
    private String expireDate;
    @SerializedName("businessId")
    private String businessId;
    @SerializedName("surveyType")
    private String surveyType;
    @SerializedName("forCampaign")
    private String forCampaign;
    @SerializedName("typeBlacklist")
    private String typeBlacklist;
    /**
     * Sent under "listSurveyAtt" though the field is named mSurveyAtts; the list reference is
     * stored, not copied, so later changes to it show up when serialized.
     */
    @SerializedName("listSurveyAtt")
    private ArrayList<SurveyAtt> mSurveyAtts;

    public AddIsdnToSurveyIsdnBlacklistCampaignRequest(String isdn, String expireDate, String businessId, String surveyType, String forCampaign, String typeBlacklist, ArrayList<SurveyAtt> mSurveyAtts) {
        this.isdn = isdn;
        this.expireDate = expireDate;
        this.businessId = businessId;
        this.surveyType = surveyType;
        this.forCampaign = forCampaign;
        this.typeBlacklist = typeBlacklist;
        this.mSurveyAtts = mSurveyAtts;
    }
}
