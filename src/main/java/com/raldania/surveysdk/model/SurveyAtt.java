/*
 * Holds one attribute entry as three strings: an isdn, an attribute name and its value. It is
 * Parcelable, so lists of it can travel inside InputSurvey, and the Gson annotations fix the JSON
 * keys of the two annotated fields.
 */
package com.raldania.surveysdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SurveyAtt implements Parcelable {
    public String isdn;

    /**
     * Only surveyAtt and surveyAttValue carry SerializedName; isdn does not.
     */
    @SerializedName("surveyAtt")
    public String surveyAtt;

    /**
     * Fixing the key here means renaming the Java field leaves the JSON key unchanged; isdn
     * instead uses its field name, which is Gson's default.
     */
    @SerializedName("surveyAttValue")
    public String surveyAttValue;

    public SurveyAtt(String isdn, String surveyAtt, String surveyAttValue) {
        this.isdn = isdn;
        this.surveyAtt = surveyAtt;
        this.surveyAttValue = surveyAttValue;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; changing one side alone
     * mixes up the values.
     */
    public SurveyAtt(Parcel in) {
        isdn = in.readString();
        surveyAtt = in.readString();
        surveyAttValue = in.readString();
    }

    /**
     * InputSurvey's Parcel constructor uses this to rebuild each list element; Android also finds
     * it by this exact name.
     */
    public static final Creator<SurveyAtt> CREATOR = new Creator<SurveyAtt>() {
        @Override
        public SurveyAtt createFromParcel(Parcel in) {
            return new SurveyAtt(in);
        }

        @Override
        public SurveyAtt[] newArray(int size) {
            return new SurveyAtt[size];
        }
    };

    public String getIsdn() {
        return isdn;
    }

    public String getSurveyAtt() {
        return surveyAtt;
    }

    public String getSurveyAttValue() {
        return surveyAttValue;
    }

    public void setIsdn(String isdn) {
        this.isdn = isdn;
    }

    public void setSurveyAtt(String surveyAtt) {
        this.surveyAtt = surveyAtt;
    }

    public void setSurveyAttValue(String surveyAttValue) {
        this.surveyAttValue = surveyAttValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isdn);
        dest.writeString(surveyAtt);
        dest.writeString(surveyAttValue);
    }
}
