/*
 * One form section that Gson fills from JSON and Android can pass through a Parcel. Only
 * description, id and title cross the Parcel, so the question list and next-section id are null on
 * a copy rebuilt by CREATOR. The question list is exposed as a single question held in its first
 * element.
 */
package com.raldania.surveysdk.model.SurveyFormForOther;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class Sectiondto implements Parcelable {

    /**
     * Android calls this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<Sectiondto> CREATOR = new Parcelable.Creator<Sectiondto>() {
        @Override
        public Sectiondto createFromParcel(Parcel in) {
            return new Sectiondto(in);
        }

        @Override
        public Sectiondto[] newArray(int size) {
            return new Sectiondto[size];
        }
    };
    @SerializedName("questionDTOs")
    private ArrayList<Questiondtos> questiondtos;
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("sectionNextId")
    private String sectionNextId;

    /**
     * Reads strings in the order writeToParcel writes them; changing one order without the other
     * swaps fields.
     */
    public Sectiondto(Parcel in) {

        description = in.readString();
        id = in.readString();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    /**
     * A null or empty list yields a fresh empty question that is not stored, so edits to it change
     * nothing here.
     */
    public Questiondtos getQuestiondtos() {
        if (questiondtos == null || questiondtos.size() == 0) {
            return new Questiondtos();
        }
        return questiondtos.get(0);
    }

    public String getSectionNextId() {
        return sectionNextId == null ? "" : sectionNextId;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Creates the list on first use, then adds to an empty list or replaces element 0; later
     * elements are left alone.
     */
    public void setQuestiondtos(Questiondtos questiondtos) {
        if (this.questiondtos == null) {
            this.questiondtos = new ArrayList<>();
        }
        if (this.questiondtos.size() == 0) {
            this.questiondtos.add(questiondtos);
        } else {
            this.questiondtos.set(0, questiondtos);
        }
    }

    public void setSectionNextId(String sectionNextId) {
        this.sectionNextId = sectionNextId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {

        dest.writeString(description);
        dest.writeString(id);
        dest.writeString(title);
    }
}
