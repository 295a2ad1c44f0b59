/*
 * Lists ChooseWhy answers and draws each one as selected or not. An item flagged multi-select
 * shows its own isSelect flag, so several can be on at once. Any other item is selected only when
 * its index equals positionOld, which gives one choice at a time. A selected row gets the
 * red-bordered background with its stroke recolored, text in UtilsSurvey.mColor, and a check icon
 * tinted the same color. Taps store the index and pass it, with the item, to OnSelectItem; the
 * owner can read or reset the stored index.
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
import com.raldania.surveysdk.Utils.UtilsSurvey;
import com.raldania.surveysdk.model.ChooseWhy;

import com.devs.vectorchildfinder.VectorChildFinder;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class ChooseWhyAdapter extends RecyclerView.Adapter<ChooseWhyAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<ChooseWhy> chooseWhies;
    /**
     * -1 matches no index, so no single-select row is selected until a tap or a call to
     * setPositionOld.
     */
    private int positionOld = -1;
    private OnSelectItem mOnSelectItem;

    public ChooseWhyAdapter(Context mContext, ArrayList<ChooseWhy> chooseWhies, OnSelectItem mOnSelectItem) {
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
            if (!chooseWhy.isSelect()) {
                holder.llItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_boder_item_why_default));
                holder.txtContentWhy.setTextColor(ContextCompat.getColor(mContext, R.color.color_44494D));
                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_uncheck));
            } else {
                holder.llItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_boder_item_why_red));
                // Called after the red background is set, so it gets the row with that drawable
                // already in place.
                UtilsSurvey.setChangeStrokeColorXml(holder.llItem);
                holder.txtContentWhy.setTextColor(UtilsSurvey.mColor);
                // Loads the check vector into ivSelect and sets the fill of its path named path_1
                // to the shared color. The invalidate call then redraws the icon so the new fill
                // shows.
                VectorChildFinder vector = new VectorChildFinder(mContext, R.drawable.ic_checked, holder.ivSelect);
                vector.findPathByName("path_1").setFillColor(UtilsSurvey.mColor);
                holder.ivSelect.invalidate();
            }
        } else {
            // Single-select rows ignore isSelect and compare their index against the stored one
            // instead.
            if (position != positionOld) {
                holder.llItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_boder_item_why_default));
                holder.txtContentWhy.setTextColor(ContextCompat.getColor(mContext, R.color.color_44494D));
                holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_uncheck));
            } else {
                holder.llItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_boder_item_why_red));
                UtilsSurvey.setChangeStrokeColorXml(holder.llItem);
                holder.txtContentWhy.setTextColor(UtilsSurvey.mColor);
                VectorChildFinder vector = new VectorChildFinder(mContext, R.drawable.ic_checked, holder.ivSelect);
                vector.findPathByName("path_1").setFillColor(UtilsSurvey.mColor);
                holder.ivSelect.invalidate();
            }
        }

        // The adapter never changes isSelect itself; any toggling of it for multi-select items is
        // left to the listener. positionOld is updated in both modes, though only single-select
        // rows read it.
        holder.itemView.setOnClickListener(v -> {
            positionOld = position;
            if (mOnSelectItem != null) {
                mOnSelectItem.onSelect(position, chooseWhy);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_why, parent, false);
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

    public int getPositionOld() {
        return positionOld;
    }

    /**
     * Lets the owner move or clear the single-select choice, for example to -1 for none. Rows show
     * the change when they are next bound.
     */
    public void setPositionOld(int positionOld) {
        this.positionOld = positionOld;
    }

    public interface OnSelectItem {
        void onSelect(int position, ChooseWhy chooseWhy);
    }
}
