/*
 * Shows cash rules as RecyclerView rows of remark and title, and tracks one selected row by
 * position. A tap stores the position, reports the rule id, position and is_get to the
 * OnProgressListener, then rebinds every row so the selected drawables and red remark move to the
 * tapped row. setCashRules replaces the contents of a list the adapter owns, so the caller's list
 * object is not held. Rows whose is_get is 1 are drawn greyed and cannot be selected.
 */
package com.brirelio.idiom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.brirelio.idiom.R;
import com.brirelio.idiom.custom.CommonTextView;
import com.brirelio.idiom.listener.OnProgressListener;
import com.brirelio.idiom.network.entity.RespCashListQuestion;

import java.util.ArrayList;
import java.util.List;

public class CashListAdapter extends RecyclerView.Adapter<CashListAdapter.CashViewHolder> {
    /**
     * Null until the first setCashRules call; getItemCount reports 0 while it is null.
     */
    private List<RespCashListQuestion> cashRules;
    private CashViewHolder lastHolder;
    /**
     * Position of the selected row; -1 means none, so no row starts selected. setCashRules does
     * not reset it, so after a refresh the same position stays highlighted.
     */
    private int selectedPosition = -1;
    private OnProgressListener listener;

    public CashListAdapter(OnProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cashRules == null ? 0 : cashRules.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView only reuses a holder for a row of
        // the same type.
        return position;
    }

    private void onItemClick(int position, View v) {
        selectedPosition = position;
        listener.onProgress(cashRules.get(position).getCash_rule_id(), selectedPosition, cashRules.get(selectedPosition).getIs_get());
        // A full rebind is needed because the previously selected row must lose its selected
        // drawables too, and only the new position is kept.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CashViewHolder holder, int position) {
        holder.remarkView.setText(cashRules.get(position).getRemark());
        holder.titleView.setText(cashRules.get(position).getTitle());
        // isGet must not be null, since the comparison below unboxes it. A value of 1 greys the
        // row and disables its clicks.
        Integer isGet = cashRules.get(position).getIs_get();
        // The lambda captures the position as of this bind; setCashRules rebinds all rows, which
        // refreshes it.
        holder.itemLayout.setOnClickListener(v -> onItemClick(position, v));

        if (isGet == 1) {
            holder.remarkView.setTextColor(0xFFD2D2D2);
            holder.titleView.setTextColor(0xFFD2D2D2);
            holder.remarkView.setBackgroundResource(R.drawable.cash_remark_bg_got);
            holder.itemLayout.setBackgroundResource(R.drawable.cash_row_bg_got);
            holder.itemLayout.setClickable(false);
            holder.itemLayout.setEnabled(false);
        } else {
            // A row that was got before and is not now takes clicks and its title colour again.
            holder.titleView.setTextColor(0xFF5C301D);
            holder.itemLayout.setEnabled(true);
            if (selectedPosition == position) {
                // An empty remark gets no background at all, so no empty badge is drawn; getRemark
                // must not return null here.
                if (cashRules.get(position).getRemark().isEmpty()) {
                    holder.remarkView.setBackgroundResource(0);
                } else {
                    holder.remarkView.setBackgroundResource(R.drawable.cash_remark_bg_selected);
                }
                holder.remarkView.setTextColor(0xFFFF281F);
                holder.itemLayout.setBackgroundResource(R.drawable.cash_row_bg_selected);
            } else {
                if (cashRules.get(position).getRemark().isEmpty()) {
                    holder.remarkView.setBackgroundResource(0);
                } else {
                    holder.remarkView.setBackgroundResource(R.drawable.cash_remark_bg_normal);
                }
                // Unselected rows get a yellow remark on the normal drawables, for example every
                // row at start, since selectedPosition is -1.
                holder.remarkView.setTextColor(0xFFFFDE00);
                holder.itemLayout.setBackgroundResource(R.drawable.cash_row_bg_normal);
            }
        }

    }

    @Override
    public CashViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_rule, parent, false);
        lastHolder = new CashViewHolder(view);
        return lastHolder;
    }

    public void setCashRules(List<RespCashListQuestion> cashRules) {
        if (this.cashRules == null) {
            this.cashRules = new ArrayList<>();
        }
        this.cashRules.clear();
        if ((cashRules != null) && (!cashRules.isEmpty())) {
            this.cashRules.addAll(cashRules);
        }
        notifyDataSetChanged();
    }

    static class CashViewHolder extends RecyclerView.ViewHolder {
        /**
         * Row container whose background shows the selected, normal or got state and which takes
         * the clicks.
         */
        private final RelativeLayout itemLayout;

        private final CommonTextView remarkView;
        private final CommonTextView titleView;

        public CashViewHolder(View view) {
            super(view);
            itemLayout = view.findViewById(R.id.llt_item);
            remarkView = view.findViewById(R.id.tv_cash_remark);
            titleView = view.findViewById(R.id.tv_cash_title);
        }

    }
}
