package com.raldania.surveysdk.api;

import com.raldania.surveysdk.model.AddIsdnToSurveyIsdnBlacklistCampaign.ResponseAddIsdnToSurveyIsdnBlacklistCampaign;
import com.raldania.surveysdk.model.CheckIsdnSurveyCampaign.ResponseCheckIsdnSurveyCampaign;
import com.raldania.surveysdk.model.ConfigPopupResponse;
import com.raldania.surveysdk.model.CreateSurveyForOther.ResponseCreateSurveyForOther;
import com.raldania.surveysdk.model.SurveyFormForOther.ResponseSurveyFormForOther;

import fc.b_2;

import hc.n_2;

import qb.c0_2;

/**
 * Endpoint names resolve against the URL given to BaseRequest.setBaseUrl. Each call takes a body
 * the caller builds in full, and nothing here adds fields to it.
 */
public interface OnApiRequest {
    @n_2("findUnitTypeByTypeAndCode")
    b_2<ConfigPopupResponse> findUnitTypeByTypeAndCode(@hc.a_2 c0_2 body);


    @n_2("getSurveyFormForOther")
    fc.b_2<ResponseSurveyFormForOther> getSurveyFormForOther(@hc.a_2 c0_2 body);


    @n_2("checkIsdnSurveyCampaign")
    fc.b_2<ResponseCheckIsdnSurveyCampaign> checkIsdnSurveyCampaign(@hc.a_2 c0_2 body);

    /**
     * The create and update calls share one response type, and the two blacklist and cancel-log
     * calls below share another.
     */
    @n_2("createSurveyForOther")
    fc.b_2<ResponseCreateSurveyForOther> createSurveyForOther(@hc.a_2 c0_2 body);

    @n_2("createSurveyForCampaign")
    fc.b_2<ResponseCreateSurveyForOther> createSurveyForCampaign(@hc.a_2 c0_2 body);

    @n_2("updateSurveyCustomerAnswerForOther")
    fc.b_2<ResponseCreateSurveyForOther> updateSurveyCustomerAnswerForOther(@hc.a_2 c0_2 body);

    @n_2("addIsdnToSurveyIsdnBlacklistCampaignV2")
    fc.b_2<ResponseAddIsdnToSurveyIsdnBlacklistCampaign> addIsdnToSurveyIsdnBlacklistCampaignV2(@hc.a_2 c0_2 body);

    @n_2("addIsdnToSurveyLogCancelPopup")
    fc.b_2<ResponseAddIsdnToSurveyIsdnBlacklistCampaign> addIsdnToSurveyLogCancelPopup(@hc.a_2 c0_2 body);

}
