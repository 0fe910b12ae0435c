/*
 * Renders one row of a membership purchase log from a Bean_GetVipMonthList: the memo as the
 * membership name, labelled start and end times formatted by TimeFormatUtil, and the payment
 * method name. createView inflates the row and stores a VipConsumeHolder as the view's tag.
 * bindView reads that tag back, so it needs a view made by createView.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_GetVipMonthList;

import app.adapter.BaseViewAdapter;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.util.TimeFormatUtil;

/**
 * Filename: VipConsumeAdapter.java
 *
 * @description: 会员消费记录adpater
 */
public class VipConsumeAdapter extends BaseViewAdapter<Base_Bean> {

    public VipConsumeAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(final Base_Bean bean, final int position, View convertView, ViewGroup parent) {
        View view = inflate2(ResourceIds2.item_personal_consume_vip);

        VipConsumeHolder holder = new VipConsumeHolder();
        holder.vipName = (TextView) view.findViewById(ViewIds.item_personal_consume_vip_name);
        holder.vipTimeStart = (TextView) view.findViewById(ViewIds.item_personal_consume_vip_time_start);
        holder.vipTimeEnd = (TextView) view.findViewById(ViewIds.item_personal_consume_vip_time_end);
        holder.vipChannel = (TextView) view.findViewById(ViewIds.item_personal_consume_vip_channel);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Base_Bean bean, final int position, final View view) {
        // The bean must be a Bean_GetVipMonthList; any other subtype throws ClassCastException
        // here.
        Bean_GetVipMonthList vipConsumeItem = (Bean_GetVipMonthList) bean;
        VipConsumeHolder holder = (VipConsumeHolder) view.getTag();
        holder.vipName.setText(vipConsumeItem.getMoreMemo());
        // Start and end times use the same formatter, after the "takes effect" and "expires"
        // labels.
        holder.vipTimeStart.setText("会员生效时间："+TimeFormatUtil.formatDateTimeFromString(vipConsumeItem.getStartdatetime()));
        holder.vipTimeEnd.setText("会员到期时间："+TimeFormatUtil.formatDateTimeFromString(vipConsumeItem.getEnddatetime()));
        // The payment name is shown unformatted after the "payment method" label.
        holder.vipChannel.setText("支付方式："+vipConsumeItem.getPayname());
    }


    public class VipConsumeHolder {

        public TextView vipName;  // 会员名字
        public TextView vipTimeStart; // 会员开始时间
        public TextView vipTimeEnd;  // 会员结束时间
        public TextView vipChannel;  // 支付渠道
    }

}
