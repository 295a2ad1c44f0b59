/*
 * Gson target for the reply to creating a survey outside a campaign; the "return" JSON object
 * fills result, whose four fields the accessors read and write directly.
 */
package com.raldania.surveysdk.model.CreateSurveyForOther;

import com.google.gson.annotations.SerializedName;

public class ResponseCreateSurveyForOther {

    @SerializedName("return")
    public Result result;

    public String getDescription() {
        return result.description;
    }

    public String getErrorCode() {
        return result.errorCode;
    }

    /**
     * Both id getters return "" in place of null, so callers get an empty string when the reply
     * omits an id, while the description and error code getters pass null through.
     */
    public String getSurveyFormId() {
        return result.surveyFormId == null ? "" : result.surveyFormId;
    }

    public String getSurveyId() {
        return result.surveyId == null ? "" : result.surveyId;
    }

    public void setDescription(String description) {
        result.description = description;
    }

    public void setErrorCode(String errorCode) {
        result.errorCode = errorCode;
    }

    public void setSurveyFormId(String surveyFormId) {
        result.surveyFormId = surveyFormId;
    }

    public void setSurveyId(String surveyId) {
        result.surveyId = surveyId;
    }

    public static class Result {
        @SerializedName("description")
        private String description;
        @SerializedName("errorCode")
        private String errorCode;
        @SerializedName("surveyFormId")
        private String surveyFormId;
        @SerializedName("surveyId")
        private String surveyId;
    }
}
