/*
 * Gson target for the reply to adding a number to a blacklist campaign: the JSON object under the
 * "return" key lands in result, and the accessors read or write its code and message.
 */
package com.raldania.surveysdk.model.AddIsdnToSurveyIsdnBlacklistCampaign;

import com.google.gson.annotations.SerializedName;

public class ResponseAddIsdnToSurveyIsdnBlacklistCampaign {

    @SerializedName("return")
    public Result result;

    public String getCode() {
        return result.code;
    }

    public String getMessage() {
        return result.message;
    }
    public void setCode(String code) {
        result.code = code;
    }

    public void setMessage(String message) {
        result.message = message;
    }

    public static class Result {
        @SerializedName("code")
        private String code;
        @SerializedName("message")
        private String message;
    }
}
