/*
 * Builds and fills list rows for a monthly subscription total. createView inflates the
 * order-details row layout and keeps its time and total text views in a ViewHolder stored as the
 * row's tag. bindView reads that tag back, puts a fixed label into the time slot and the item's
 * title into the total slot, so createView must have produced the view first.
 */
package app.author.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.adapter.BaseViewAdapter;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;

public class MonthTitleAdapter extends BaseViewAdapter<Base_Bean> {
    public MonthTitleAdapter(View.OnClickListener clickListener) {
        super(clickListener);
    }

    @Override
    public View createView(Base_Bean base_bean, int i, View view, ViewGroup viewGroup) {
        View root = inflate2(ResourceIds2.ac_order_details);
        ViewHolder holder=new ViewHolder();
        holder.timeText=(TextView)root.findViewById(ViewIds.ac_order_time);
        holder.totalText=(TextView)root.findViewById(ViewIds.ac_order_total);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean base_bean, int i, View view) {
        ViewHolder holder=(ViewHolder)view.getTag();
        // Every item handed to this adapter must be a Bean_Title, or this cast throws
        // ClassCastException.
        Bean_Title order=(Bean_Title)base_bean;
        holder.timeText.setText("月总订阅");
        holder.totalText.setText(order.getTitle());
    }
    public class ViewHolder{
        public TextView totalText;
        public TextView timeText;
    }
}
