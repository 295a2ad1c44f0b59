/*
 * Gson target for the reply that fetches a survey form for a number. The "return" JSON object
 * fills result, which holds survey and form ids and names, the number, an error code, a
 * description and a list of sections. Accessors read and write result's fields directly, with no
 * defaults.
 */
package com.raldania.surveysdk.model.SurveyFormForOther;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class ResponseSurveyFormForOther {

    /**
     * Must be non-null before any accessor runs; every getter and setter dereferences it, so a
     * reply without a "return" key makes them throw NullPointerException.
     */
    @SerializedName("return")
    public Result result;

    public String getDescription() {
        return result.description;
    }

    public String getErrorcode() {
        return result.errorcode;
    }

    public String getIsdn() {
        return result.isdn;
    }

    /**
     * Returns the same list object result holds, so changes through it alter result; it is null
     * when the JSON has no "sectionDTOs" key.
     */
    public ArrayList<Sectiondto> getSectiondtos() {
        return result.sectiondtos;
    }

    public String getSurveyformid() {
        return result.surveyformid;
    }

    public String getSurveyformname() {
        return result.surveyformname;
    }

    public String getSurveyid() {
        return result.surveyid;
    }

    public String getSurveyname() {
        return result.surveyname;
    }

    public void setDescription(String description) {
        result.description = description;
    }

    public void setErrorcode(String errorcode) {
        result.errorcode = errorcode;
    }

    public void setIsdn(String isdn) {
        result.isdn = isdn;
    }

    public void setSectiondtos(ArrayList<Sectiondto> sectiondtos) {
        result.sectiondtos = sectiondtos;
    }

    public void setSurveyformid(String surveyformid) {
        result.surveyformid = surveyformid;
    }

    public void setSurveyformname(String surveyformname) {
        result.surveyformname = surveyformname;
    }

    public void setSurveyid(String surveyid) {
        result.surveyid = surveyid;
    }

    public void setSurveyname(String surveyname) {
        result.surveyname = surveyname;
    }

    public static class Result {
        /**
         * JSON keys are camelCase while these fields are lower case; SerializedName links them, so
         * renaming a field keeps the mapping but changing a key breaks it.
         */
        @SerializedName("errorCode")
        private String errorcode;
        @SerializedName("sectionDTOs")
        private ArrayList<Sectiondto> sectiondtos = null;
        @SerializedName("surveyId")
        private String surveyid;
        @SerializedName("description")
        private String description;
        @SerializedName("surveyFormId")
        private String surveyformid;
        @SerializedName("surveyName")
        private String surveyname;
        @SerializedName("isdn")
        private String isdn;
        @SerializedName("surveyFormName")
        private String surveyformname;
    }
}
