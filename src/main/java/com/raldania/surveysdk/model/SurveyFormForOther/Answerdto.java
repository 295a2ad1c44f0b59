package com.raldania.surveysdk.model.SurveyFormForOther;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * One answer of a question. For point questions content is a "start-end" range, and
 * checkColorPoint rebuilds the answer with those bounds in integers.
 */
public class Answerdto {

    @SerializedName("content")
    private String content;
    @SerializedName("description")
    private String description;
    @SerializedName("id")
    private String id;
    @SerializedName("sectionNextId")
    private String sectionnextid;
    private transient ArrayList<Integer> integers;

    public Answerdto(String content, String description, String id, ArrayList<Integer> integers) {
        this.content = content;
        this.description = description;
        this.id = id;
        this.integers = integers;
    }

    public String getContent() {
        return content;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getSectionnextid() {
        return sectionnextid;
    }

    public ArrayList<Integer> getIntegers() {
        return integers;
    }
}
