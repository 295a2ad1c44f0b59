/*
 * Chatbot-styled version of the answer list, with the same selection rules. Multi-select items
 * follow their own isSelect flag; other items are checked only when their index equals
 * positionOld. Only the icon changes, between the chatbot check and uncheck drawables, while
 * background and text color stay as the layout sets them. Taps on the text or the icon, not on the
 * whole row, go through onCick.
 */
package com.raldania.surveysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldania.surveysdk.R;
import com.raldania.surveysdk.model.ChooseWhy;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class ChooseWhyChatbotAdapter extends RecyclerView.Adapter<ChooseWhyChatbotAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<ChooseWhy> chooseWhies;
    private OnSelectItem mOnSelectItem;
    /**
     * -1 matches no index, so no single-select row starts checked.
     */
    private int positionOld = -1;

    public ChooseWhyChatbotAdapter(Context mContext, ArrayList<ChooseWhy> chooseWhies, OnSelectItem mOnSelectItem) {
        this.mContext = mContext;
        this.chooseWhies = chooseWhies;
        this.mOnSelectItem = mOnSelectItem;
    }

    @Override
    public int getItemCount() {
        return chooseWhies.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ChooseWhy chooseWhy = chooseWhies.get(position);
        holder.txtContentWhy.setText(chooseWhy.getContent());
        if (chooseWhy.isMultiSelect()) {
            if (chooseWhy.isSelect()) {
                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check_chatbot));
            } else {
                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_uncheck_chatbot));
            }
        } else {
            if (position == positionOld) {
                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_check_chatbot));
            } else {
                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_uncheck_chatbot));
            }
        }
        // Both views share one handler, so a tap on either has the same effect.
        holder.txtContentWhy.setOnClickListener(v -> {
            onCick(position, chooseWhy);
        });
        holder.ivSelect.setOnClickListener(v -> {
            onCick(position, chooseWhy);
        });
    }

    /**
     * Stores the index as the single-select choice and forwards the index and item to the
     * listener. Rows are not redrawn here, and isSelect is left unchanged.
     */
    private void onCick(int position, ChooseWhy chooseWhy) {
        positionOld = position;
        if (mOnSelectItem != null) {
            mOnSelectItem.onSelect(position, chooseWhy);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_why_chatbot, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout llItem;
        private TextView txtContentWhy;
        private ImageView ivSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.llItem);
            txtContentWhy = itemView.findViewById(R.id.txtContentWhy);
            ivSelect = itemView.findViewById(R.id.ivSelect);
        }
    }

    /**
     * Sets the single-select choice from outside, for example -1 to uncheck all such rows at their
     * next bind.
     */
    public void setPositionOld(int positionOld) {
        this.positionOld = positionOld;
    }

    /**
     * Receives the index and item behind each tap on the text or the icon.
     */
    public interface OnSelectItem {
        void onSelect(int position, ChooseWhy chooseWhy);
    }
}
