/*
 * Builds and fills list rows that show one chapter item in five text columns. createView inflates
 * the order-details layout and stores the five views in a ViewHolder as the row's tag. bindView
 * takes that holder back and copies the item's fields into it, so it only works on views that came
 * from createView.
 */
package app.author.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.author.data.ChapterItem;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.adapter.BaseViewAdapter;

import com.prinetra.commont.bean.Base_Bean;

public class OrderDetailAdapter extends BaseViewAdapter<Base_Bean> {
    public OrderDetailAdapter(View.OnClickListener clickListener) {
        super(clickListener);
    }

    @Override
    public View createView(Base_Bean base_bean, int i, View view, ViewGroup viewGroup) {
        View root = inflate2(ResourceIds2.ac_order_details);
        ViewHolder holder=new ViewHolder();
        holder.timeText=(TextView)root.findViewById(ViewIds.ac_order_time);
        holder.totalText=(TextView)root.findViewById(ViewIds.ac_order_total);
        holder.pcText=(TextView)root.findViewById(ViewIds.ac_order_pc);
        holder.mobileText=(TextView)root.findViewById(ViewIds.ac_order_moble);
        holder.clientText=(TextView)root.findViewById(ViewIds.ac_order_client);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean base_bean, int i, View view) {
        ViewHolder holder=(ViewHolder)view.getTag();
        // Every item must be a ChapterItem, or this cast throws ClassCastException.
        ChapterItem order=(ChapterItem) base_bean;
        // The holder's field names don't match the data: the id goes to the time slot, update time
        // to pc, word count to mobile and state to client.
        holder.timeText.setText(order.getId());
        holder.totalText.setText(order.getTitle());
        holder.pcText.setText(order.getUpdateTime());
        holder.mobileText.setText(order.getWordCount());
        holder.clientText.setText(order.getState());
    }
    public class ViewHolder{
        public TextView totalText;
        public TextView timeText;
        public TextView pcText;
        public TextView mobileText;
        public TextView clientText;
    }
}
