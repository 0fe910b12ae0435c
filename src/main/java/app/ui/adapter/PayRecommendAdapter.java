/*
 * Shows recharge choices from Bean_GiveMoney items in a RecyclerView. Each row shows the item's
 * original amount divided by 100 with a fixed suffix, an optional description line, and a selected
 * state when that amount equals selectedPrice. Tapping the row container passes the position to
 * the listener from setItemClickListener. setItems and setSelectedPrice only store their values,
 * so the caller must refresh the RecyclerView for rows to change.
 */
package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.inject.view.util.ViewUtils;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import com.prinetra.commont.bean.Bean_GiveMoney;

import java.util.List;

/**
 * 充值页面推荐充值的适配器
 */
public class PayRecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Bean_GiveMoney> items;
    public OnPayItemListener itemClickListener = null;
    /**
     * Compared with each item's original amount before the division by 100, so it must be in the
     * same units.
     */
    public int selectedPrice;

    public PayRecommendAdapter(List<Bean_GiveMoney> items , Context context) {
        this.items = items;
    }

    public void setSelectedPrice(int selectedPrice) {
        this.selectedPrice = selectedPrice;
    }

    public void setItemClickListener(OnPayItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItems(List<Bean_GiveMoney> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return null != items ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PayRecommendViewHolder viewHolder = (PayRecommendViewHolder) holder;
        // The amount is divided by 100 before the suffix is appended, so an original of 600 shows
        // as 6.
        viewHolder.payButton.setText(items.get(position).getOriginal() / 100 + "元");
        // An empty or null description hides the line with GONE so it takes no space; both
        // branches set visibility because rows are recycled.
        if(TextUtils.isEmpty(items.get(position).getDesc())) {
            viewHolder.giveText.setVisibility(View.GONE);
        } else {
            viewHolder.giveText.setVisibility(View.VISIBLE);
            viewHolder.giveText.setText(items.get(position).getDesc());
        }
        // The selected flag is set on every bind, so only rows whose amount matches selectedPrice
        // appear selected, e.g. selectedPrice 600 selects only items with original 600.
        viewHolder.container.setSelected(selectedPrice == items.get(position).getOriginal());
        // The listener sits on the container, not the whole row, and captures the position passed
        // to this bind.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayRecommendViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds2.pay_item_recommend, parent, false));
    }

    public class PayRecommendViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView payButton;
        public TextView giveText;
        public PayRecommendViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(itemView);
            container = itemView.findViewById(ViewIds.pay_paymoney);
            payButton = (TextView) itemView.findViewById(ViewIds.pay_paybtn);
            giveText = (TextView) itemView.findViewById(ViewIds.pay_givemoney);
        }
    }

    public interface OnPayItemListener {
        void onItemClick(View v, int position);
    }
}
