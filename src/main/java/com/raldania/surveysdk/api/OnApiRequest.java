/*
 * Declares the survey server endpoints as a Retrofit interface, instantiated by
 * BaseRequest.getSurvey. Every method POSTs to a path relative to the configured base URL, with a
 * prebuilt okhttp3 RequestBody as the raw body. Each returns a Call that the caller must execute
 * or enqueue, and the Gson converter turns the response JSON into the named model.
 */
package com.raldania.surveysdk.api;

import com.raldania.surveysdk.model.AddIsdnToSurveyIsdnBlacklistCampaign.ResponseAddIsdnToSurveyIsdnBlacklistCampaign;
import com.raldania.surveysdk.model.CheckIsdnSurveyCampaign.ResponseCheckIsdnSurveyCampaign;
import com.raldania.surveysdk.model.ConfigPopupResponse;
import com.raldania.surveysdk.model.CreateSurveyForOther.ResponseCreateSurveyForOther;
import com.raldania.surveysdk.model.SurveyFormForOther.ResponseSurveyFormForOther;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import okhttp3.RequestBody;

public interface OnApiRequest {
    @POST("findUnitTypeByTypeAndCode")
    Call<ConfigPopupResponse> findUnitTypeByTypeAndCode(@Body RequestBody body);


    @POST("getSurveyFormForOther")
    Call<ResponseSurveyFormForOther> getSurveyFormForOther(@Body RequestBody body);


    @POST("checkIsdnSurveyCampaign")
    Call<ResponseCheckIsdnSurveyCampaign> checkIsdnSurveyCampaign(@Body RequestBody body);

    /**
     * This call and the next two share ResponseCreateSurveyForOther as their response type.
     */
    @POST("createSurveyForOther")
    Call<ResponseCreateSurveyForOther> createSurveyForOther(@Body RequestBody body);

    @POST("createSurveyForCampaign")
    Call<ResponseCreateSurveyForOther> createSurveyForCampaign(@Body RequestBody body);

    @POST("updateSurveyCustomerAnswerForOther")
    Call<ResponseCreateSurveyForOther> updateSurveyCustomerAnswerForOther(@Body RequestBody body);

    /**
     * Both this call and addIsdnToSurveyLogCancelPopup decode into
     * ResponseAddIsdnToSurveyIsdnBlacklistCampaign.
     */
    @POST("addIsdnToSurveyIsdnBlacklistCampaignV2")
    Call<ResponseAddIsdnToSurveyIsdnBlacklistCampaign> addIsdnToSurveyIsdnBlacklistCampaignV2(@Body RequestBody body);

    @POST("addIsdnToSurveyLogCancelPopup")
    Call<ResponseAddIsdnToSurveyIsdnBlacklistCampaign> addIsdnToSurveyLogCancelPopup(@Body RequestBody body);

}
