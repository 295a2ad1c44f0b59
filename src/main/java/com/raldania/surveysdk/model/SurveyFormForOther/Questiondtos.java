/*
 * One survey question as Gson maps it from JSON: its text, id, required flag, type and answer
 * list, each read and written through a plain accessor.
 */
package com.raldania.surveysdk.model.SurveyFormForOther;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class Questiondtos {

    @SerializedName("content")
    private String content;
    /**
     * Stays null when the JSON has no "answerDTOs" key, and the getter returns it as is, so
     * callers must check for null.
     */
    @SerializedName("answerDTOs")
    private List<Answerdto> answerdtos = null;
    @SerializedName("id")
    private String id;
    @SerializedName("require")
    private String require;
    @SerializedName("type")
    private String type;

    public List<Answerdto> getAnswerdtos() {
        return answerdtos;
    }

    /**
     * Null content comes back as "", unlike the other getters.
     */
    public String getContent() {
        return content == null ? "" : content;
    }

    public String getId() {
        return id;
    }

    public String getRequire() {
        return require;
    }

    public String getType() {
        return type;
    }

    public void setAnswerdtos(List<Answerdto> answerdtos) {
        this.answerdtos = answerdtos;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public void setType(String type) {
        this.type = type;
    }
}
