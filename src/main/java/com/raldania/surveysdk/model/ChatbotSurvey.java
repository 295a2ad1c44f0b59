/*
 * One entry of a survey list: either a question paired with its section, or an entry identified
 * only by a type code. It also holds the text typed for it and a view reference.
 */
package com.raldania.surveysdk.model;

import android.view.View;

import com.raldania.surveysdk.model.SurveyFormForOther.Questiondtos;
import com.raldania.surveysdk.model.SurveyFormForOther.Sectiondto;

public class ChatbotSurvey {
    /**
     * Type codes stored in mType; an entry built from a question is always TYPE_SURVEY.
     */
    public static final int TYPE_SURVEY = 0;
    public static final int TYPE_SUCCESS_SURVEY = 1;
    public static final int TYPE_DEFAULT = -1;

    private Sectiondto mSectiondto;
    private Questiondtos mQuestiondtos;
    private int mType = TYPE_SURVEY;
    private String mTxtInput;
    /**
     * Only stored by reference, set and read by callers.
     */
    private View mViewNum;

    public ChatbotSurvey(Sectiondto sectiondto, Questiondtos questiondtos) {
        mSectiondto = sectiondto;
        mQuestiondtos = questiondtos;
        mType = TYPE_SURVEY;
    }

    /**
     * Leaves section, question, input text and view null, so callers must check the type before
     * reading the question.
     */
    public ChatbotSurvey(int type) {
        mType = type;
    }

    public Questiondtos getQuestiondtos() {
        return mQuestiondtos;
    }

    public View getViewNum() {
        return mViewNum;
    }

    public String getmTxtInput() {
        return mTxtInput;
    }

    public int getmType() {
        return mType;
    }

    public void setQuestiondtos(Questiondtos questiondtos) {
        this.mQuestiondtos = questiondtos;
    }

    public void setSectiondto(Sectiondto sectiondto) {
        mSectiondto = sectiondto;
    }

    public void setViewNum(View viewNum) {
        this.mViewNum = viewNum;
    }

    public void setmTxtInput(String mTxtInput) {
        this.mTxtInput = mTxtInput;
    }

    public void setmType(int type) {
        mType = type;
    }
}
