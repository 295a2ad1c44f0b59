/*
 * Shows a list of ChooseNumber items as selectable number cells. At most one cell is highlighted:
 * the one whose index equals positionOld, with a background picked from the item's own color code.
 * All other cells get the default background. A tap records its index and reports it through
 * OnSelectItem, and the highlight moves only when rows are bound again.
 */
package com.raldania.surveysdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldania.surveysdk.R;
import com.raldania.surveysdk.Utils.UtilsSurvey;
import com.raldania.surveysdk.model.ChooseNumber;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class ChooseNumberAdapter extends RecyclerView.Adapter<ChooseNumberAdapter.ViewHolder> {
    private Context mContext;
    private ArrayList<ChooseNumber> mCounts;
    /**
     * Index of the tapped cell. -1 matches no row, so every cell starts with the default
     * background.
     */
    private int positionOld = -1;
    private OnSelectItem onSelectItem;

    public ChooseNumberAdapter(Context mContext, ArrayList<ChooseNumber> mCounts, OnSelectItem onSelectItem) {
        this.mContext = mContext;
        this.mCounts = mCounts;
        this.onSelectItem = onSelectItem;
    }

    @Override
    public int getItemCount() {
        return mCounts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final ChooseNumber chooseNumber = mCounts.get(position);
        holder.txtNumber.setText(String.valueOf(chooseNumber.getNumber()));
        if (position == positionOld) {
            // The item's color code chooses among the red, green and orange backgrounds named in
            // UtilsSurvey. A code matching none of them sets no background in this bind.
            switch (chooseNumber.getColor()) {
                case UtilsSurvey.RED:
                    holder.rlItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_red));
                    break;
                case UtilsSurvey.GREEN:
                    holder.rlItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_green));
                    break;
                case UtilsSurvey.ORANGE:
                    holder.rlItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_orange));
                    break;
            }
        } else {
            holder.rlItem.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_item_default));
        }

        // The listener keeps the position this row was bound with and only stores it; it does not
        // rebind any row itself.
        holder.itemView.setOnClickListener(v -> {
            positionOld = position;
            if (onSelectItem != null) {
                onSelectItem.onSelect(position);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_number, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlItem;
        private TextView txtNumber;


        public ViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(R.id.rlItem);
            txtNumber = itemView.findViewById(R.id.txtNumber);
        }
    }

    /**
     * Receives the index of the tapped cell.
     */
    public interface OnSelectItem {
        void onSelect(int position);
    }
}
