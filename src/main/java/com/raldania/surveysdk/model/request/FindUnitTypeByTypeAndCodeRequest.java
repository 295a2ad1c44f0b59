/*
 * Request body for looking up a unit type by type and code, with an Integer status, all stored by
 * the constructor.
 */
package com.raldania.surveysdk.model.request;

import com.google.gson.annotations.SerializedName;

public class FindUnitTypeByTypeAndCodeRequest {
    @SerializedName("type")
    private String type;
    @SerializedName("code")
    private String code;
    /**
     * Sent under the capitalised key "Status".
     */
    @SerializedName("Status")
    private Integer Status;

    public FindUnitTypeByTypeAndCodeRequest(String type, String code, Integer status) {
        this.type = type;
        this.code = code;
        Status = status;
    }
}
