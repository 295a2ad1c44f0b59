/*
 * Request body for logging a number when a popup is cancelled. It carries the same fields as the
 * blacklist request except that the sixth goes out as "typeCancel"; the constructor stores all
 * seven arguments unchanged for Gson to write under their SerializedName keys.
 */
package com.raldania.surveysdk.model.request;

import com.raldania.surveysdk.model.SurveyAtt;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class AddIsdnToSurveyLogCancelPopup {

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
    @SerializedName("typeCancel")
    private String typeCancel;
    /**
     * The list is kept by reference, so edits made after construction appear in the body.
     */
    @SerializedName("listSurveyAtt")
    private ArrayList<SurveyAtt> mSurveyAtts;

    public AddIsdnToSurveyLogCancelPopup(String isdn, String expireDate, String businessId, String surveyType, String forCampaign, String typeCancel, ArrayList<SurveyAtt> mSurveyAtts) {
        this.isdn = isdn;
        this.expireDate = expireDate;
        this.businessId = businessId;
        this.surveyType = surveyType;
        this.forCampaign = forCampaign;
        this.typeCancel = typeCancel;
        this.mSurveyAtts = mSurveyAtts;
    }
}
