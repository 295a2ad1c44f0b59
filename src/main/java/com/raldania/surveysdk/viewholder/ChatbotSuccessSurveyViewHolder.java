/*
 * Holds a RecyclerView row for the success survey item, caching its scroll container and time
 * label once so binding code avoids repeated lookups.
 */
package com.raldania.surveysdk.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldania.surveysdk.R;

public class ChatbotSuccessSurveyViewHolder extends RecyclerView.ViewHolder {
    public NestedScrollView nsSurvey;
    public TextView txtTime;

    public ChatbotSuccessSurveyViewHolder(View view) {
        super(view);
        // findViewById leaves a field null if the inflated layout lacks that id.
        nsSurvey = view.findViewById(R.id.nsSurvey);
        txtTime = view.findViewById(R.id.txtTime);
    }
}
