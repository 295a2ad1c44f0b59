package com.raldania.surveysdk.inter;

import android.content.Context;

import com.raldania.surveysdk.Utils.UtilsChatbotSurvey;
import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;

import java.util.ArrayList;

/**
 * Outcome of starting a chatbot survey: the form's sections with the first section and its
 * question, or the error text.
 */
public interface CallbackCreateChatBotAdapter {
    void onError(String err);
    void onSuccess(UtilsChatbotSurvey utilsChatbotSurvey, Context context, ArrayList<Sectiondto> listSection, Sectiondto sectiondto, Questiondtos questiondtos);
}
