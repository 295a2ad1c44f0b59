/*
 * Callbacks reported per list position: a view click, new input text, and a submit.
 */
package com.raldania.surveysdk.inter;

import android.view.View;

public interface IChatbotSurvey {
    void onClick(View view, int position);
    void addTextChangedListener(String text, int position);
    void onSumit(int position);
}
