/*
 * Holds a RecyclerView row view for the default survey item, caching no child views.
 */
package com.raldania.surveysdk.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ChatbotDefaultSurveyViewHolder extends RecyclerView.ViewHolder {
    public ChatbotDefaultSurveyViewHolder(View view) {
        super(view);
    }
}
