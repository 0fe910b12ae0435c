/*
 * Shows subscription choices from Bean_GiveMoney items in a RecyclerView. Each row shows a title
 * built from the original amount divided by 100 and the item's name, a description, and a discount
 * line that is hidden when empty. Tapping the row container passes the position to the listener
 * from setItemClickListener. setItems only stores the new list, so the caller must refresh the
 * RecyclerView to show it.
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
 * 充值页面订阅的适配器
 */
public class PaySubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Replaced as a whole by setItems; read on every count and bind.
     */
    public List<Bean_GiveMoney> items;
    public OnPaySubItemListener itemClickListener = null;

    public PaySubAdapter(List<Bean_GiveMoney> items , Context context) {
        this.items = items;
    }

    public void setItemClickListener(OnPaySubItemListener itemClickListener) {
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
        PaySubViewHolder viewHolder = (PaySubViewHolder) holder;
        // The amount is divided by 100 before the fixed separator and name are appended, so an
        // original of 1500 with name N shows as 15, the separator, then N.
        viewHolder.title.setText(items.get(position).getOriginal() / 100 + "元/" + items.get(position).getName());
        // The description is set as given, with no hiding when it is empty.
        viewHolder.description.setText(items.get(position).getDesc());
        // An empty or null discount text hides the line with GONE; both branches set visibility
        // because rows are recycled.
        if(TextUtils.isEmpty(items.get(position).getDiscountdesc())) {
            viewHolder.discount.setVisibility(View.GONE);
        } else {
            viewHolder.discount.setVisibility(View.VISIBLE);
            viewHolder.discount.setText(items.get(position).getDiscountdesc());
        }

        // The listener sits on the container and captures the position passed to this bind.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaySubViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(ResourceIds2.pay_sub_item, parent, false));
    }

    public class PaySubViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView title;
        public TextView description;
        public TextView discount;
        public PaySubViewHolder(View itemView) {
            super(itemView);
            ViewUtils.inject(itemView);
            container = itemView.findViewById(ViewIds.pay_paymoney);
            title = (TextView) itemView.findViewById(ViewIds.wl_baoyue_tv);
            description = (TextView) itemView.findViewById(ViewIds.wl_baoyue_tv2);
            discount = (TextView) itemView.findViewById(ViewIds.wl_baoyue_first);
        }
    }

    public interface OnPaySubItemListener {
        void onItemClick(View v, int position);
    }
}
