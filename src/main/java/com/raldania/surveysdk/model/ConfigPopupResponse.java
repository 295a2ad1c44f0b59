/*
 * Gson model for a response whose payload sits under the JSON key "return", a Java keyword, so the
 * mapped field is named result. The outer class forwards getters and setters to the nested Result.
 * Code can therefore read code, value, type, name and status without touching result directly.
 */
package com.raldania.surveysdk.model;

import com.google.gson.annotations.SerializedName;

public class ConfigPopupResponse {
    /**
     * Null when the JSON lacks a "return" object or the instance is built by hand.
     */
    @SerializedName("return")
    public Result result;


    /**
     * Like every forwarding accessor except getValue, this dereferences result, so it needs a
     * non-null result.
     */
    public String getCode() {
        return result.code;
    }



    /**
     * Returns "" if either result or its value is null, e.g. for a body {"return":{}} or {}.
     */
    public String getValue() {
        if(result != null && result.value != null){
            return result.value;
        }
        return "";
    }



    public void setCode(String code) {
        this.result.code = code;
    }


    public void setValue(String value) {
        this.result.value = value;
    }
    public void setType(String type) {
        this.result.type = type;
    }
    public String getType() {
        return result.type;
    }
    public String getName() {
        return result.name;
    }

    public void setName(String name) {
        result.name = name;
    }

    public String getStatus() {
        return result.status;
    }

    public void setStatus(String status) {
        result.status = status;
    }


    /**
     * Field names follow the JSON keys through SerializedName, so renaming a Java field does not
     * change the mapping.
     */
    public static class Result {
        @SerializedName("code")
        private String code;
        @SerializedName("value")
        private String value;
        @SerializedName("type")
        private String type;
        @SerializedName("name")
        private String name;
        @SerializedName("status")
        private String status;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
