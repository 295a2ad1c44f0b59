/*
 * Carries the survey id, survey form id and isdn, and lets them pass between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor write and read the three strings in the
 * same order, and that order must stay aligned.
 */
package com.raldania.surveysdk.api;

import android.os.Parcel;
import android.os.Parcelable;

public class GetSurveyFormForOtherAPI implements Parcelable {
    /**
     * Fields default to empty strings, but either constructor can replace them with null.
     */
    private String surveyId = "";
    private String surveyFormId = "";
    private String isdn = "";

    public GetSurveyFormForOtherAPI(Parcel in) {
        surveyId = in.readString();
        surveyFormId = in.readString();
        isdn = in.readString();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Creator<GetSurveyFormForOtherAPI> CREATOR = new Creator<GetSurveyFormForOtherAPI>() {
        @Override
        public GetSurveyFormForOtherAPI createFromParcel(Parcel in) {
            return new GetSurveyFormForOtherAPI(in);
        }

        @Override
        public GetSurveyFormForOtherAPI[] newArray(int size) {
            return new GetSurveyFormForOtherAPI[size];
        }
    };

    public String getSurveyId() {
        return surveyId;
    }

    public String getSurveyFormId() {
        return surveyFormId;
    }

    public String getIsdn() {
        return isdn;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public void setSurveyFormId(String surveyFormId) {
        this.surveyFormId = surveyFormId;
    }

    public void setIsdn(String isdn) {
        this.isdn = isdn;
    }

    public GetSurveyFormForOtherAPI(String surveyId, String surveyFormId, String isdn) {
        this.surveyId = surveyId;
        this.surveyFormId = surveyFormId;
        this.isdn = isdn;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(surveyId);
        parcel.writeString(surveyFormId);
        parcel.writeString(isdn);
    }
}
