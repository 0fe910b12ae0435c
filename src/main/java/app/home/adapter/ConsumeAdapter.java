/*
 * Lists a user's spending records. createView inflates the record row and keeps its five text
 * views in a ConsumeHolder on the root tag. bindView reads that holder back and fills the book
 * name, time, price, channel and extra info from a GetConsumeLog_Bean. The constructor takes a
 * listener, but no child view here has it attached.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.BaseViewAdapter;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.util.TimeFormatUtil;
import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.GetConsumeLog_Bean;

public class ConsumeAdapter extends BaseViewAdapter<Base_Bean> {

    public ConsumeAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean app, int position, View currentview, ViewGroup parent) {
        View root = inflate2(ResourceIds2.item_personal_consume_subscribe);
        ConsumeHolder holder = new ConsumeHolder();
        holder.info = root.findViewById(ViewIds.item_personal_consume_subscribe_desc);
        holder.name = root.findViewById(ViewIds.item_personal_consume_subscribe_name);
        holder.time = root.findViewById(ViewIds.item_personal_consume_subscribe_time);
        holder.price = root.findViewById(ViewIds.item_personal_consume_subscribe_flower);
        holder.channel = root.findViewById(ViewIds.item_personal_consume_subscribe_channel);
        root.setTag(holder);
        return root;
    }

    @Override
    public void bindView(Base_Bean app, int position, View view) {
        GetConsumeLog_Bean bean = (GetConsumeLog_Bean) app;
        ConsumeHolder holder = (ConsumeHolder) view.getTag();
        // Rows are numbered from one, so position 0 with book "A" shows "1.A".
        holder.name.setText((position + 1) + "." + bean.getBookname());
        // The formatted creation time follows a label for the last subscription time.
        holder.time.setText("最后订阅时间：" + TimeFormatUtil.formatDateTimeFromString(bean.getCreatdatetime()));
        // The price is shown as a deduction: a total price of 50 becomes "-50" followed by the
        // coin name from UserSettings.
        holder.price.setText("-" + bean.getTotalprice() + UserSettings.getInstance().getCoinName());
        holder.channel.setText(bean.getConsumetype());
        // The info line is shown only when there is text and hidden otherwise, so a recycled row
        // does not keep the previous record's visibility.
        if (!TextUtils.isEmpty(bean.getConsumeinfo())) {
            holder.info.setVisibility(View.VISIBLE);
        } else {
            holder.info.setVisibility(View.GONE);
        }
        holder.info.setText(bean.getConsumeinfo());
    }

    public class ConsumeHolder {
        public TextView time, name, info, price, channel;
    }
}
