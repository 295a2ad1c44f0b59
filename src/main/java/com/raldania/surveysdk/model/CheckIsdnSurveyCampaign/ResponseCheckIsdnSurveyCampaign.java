/*
 * Gson target for the reply to checking a number against a survey campaign; the "return" JSON
 * object fills result, and each accessor reads or writes one of its four string fields.
 */
package com.raldania.surveysdk.model.CheckIsdnSurveyCampaign;

import com.google.gson.annotations.SerializedName;

public class ResponseCheckIsdnSurveyCampaign {

    @SerializedName("return")
    public Result result;

    /**
     * Every accessor dereferences result without a check, so result must be set first; a reply
     * with no "return" key leaves it null and these calls throw NullPointerException.
     */
    public String getErrorCode() {
        return result.errorCode;
    }

    public String getErrorDetail() {
        return result.errorDetail;
    }

    /**
     * Dates stay as the raw strings from the JSON; no parsing happens here.
     */
    public String getSurveyCampaignEndDate() {
        return result.surveyCampaignEndDate;
    }

    public String getSurveyCampaignStartDate() {
        return result.surveyCampaignStartDate;
    }

    public void setErrorCode(String errorCode) {
        result.errorCode = errorCode;
    }

    public void setErrorDetail(String errorDetail) {
        result.errorDetail = errorDetail;
    }

    public void setSurveyCampaignEndDate(String surveyCampaignEndDate) {
        result.surveyCampaignEndDate = surveyCampaignEndDate;
    }

    public void setSurveyCampaignStartDate(String surveyCampaignStartDate) {
        result.surveyCampaignStartDate = surveyCampaignStartDate;
    }

    public static class Result {
        @SerializedName("errorCode")
        private String errorCode;
        @SerializedName("errorDetail")
        private String errorDetail;
        @SerializedName("surveyCampaignEndDate")
        private String surveyCampaignEndDate;
        @SerializedName("surveyCampaignStartDate")
        private String surveyCampaignStartDate;
    }
}
