/*
 * Renders one row of a reward (打赏) spending log. createView inflates the row layout once and
 * stores a GiftConsumeHolder of its text views as the view's tag. bindView later reads that tag
 * back and fills the row from a GetConsumeLog_Bean, so it only works on views that createView
 * produced.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.GetConsumeLog_Bean;

import app.adapter.BaseViewAdapter;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.util.TimeFormatUtil;

/**
 * Filename: GiftConsumeAdapter.java
 *
 * @description: 打赏记录适配器
 */
public class GiftConsumeAdapter extends BaseViewAdapter<Base_Bean> {

    public GiftConsumeAdapter(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(final Base_Bean bean, final int position, View convertView, ViewGroup parent) {
        View view = inflate2(ResourceIds2.item_personal_consume_gift);

        GiftConsumeHolder holder = new GiftConsumeHolder();
        holder.position = (TextView) view.findViewById(ViewIds.item_personal_consume_gift_position);
        ImageView giftImage = (ImageView) view.findViewById(ViewIds.item_personal_consume_gift_icon);
        holder.giftName = (TextView) view.findViewById(ViewIds.item_personal_consume_gift_name);
        holder.giftTime = (TextView) view.findViewById(ViewIds.item_personal_consume_gift_time);
        holder.giftChannel = (TextView) view.findViewById(ViewIds.item_personal_consume_gift_channel);

        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(Base_Bean bean, final int position, final View view) {
        // The bean must be a GetConsumeLog_Bean; any other Base_Bean subtype makes this cast throw
        // ClassCastException.
        GetConsumeLog_Bean giftConsumeItem = (GetConsumeLog_Bean) bean;
        GiftConsumeHolder holder = (GiftConsumeHolder) view.getTag();
        // position is zero-based, so the first row shows "1." and the tenth shows "10.".
        holder.position.setText(String.valueOf(position+1)+".");
        holder.giftTime.setText("打赏时间："+ TimeFormatUtil.formatDateTimeFromString(giftConsumeItem.getCreatdatetime()));
        // The amount is shown as a deduction: num 5 with the configured coin name gives "-5"
        // followed by that name, with no space between them.
        holder.giftName.setText("-"+giftConsumeItem.getNum()+ UserSettings.getInstance().getCoinName());
        // The consume type is shown as it comes from the bean, after the "platform" label.
        holder.giftChannel.setText("打赏平台："+giftConsumeItem.getConsumetype());
    }


    /**
     * Caches the row's text views so bindView does not search the layout again on every bind.
     */
    public class GiftConsumeHolder {

        public TextView position;        // 位置
        public TextView giftName;        // 打赏数额
        public TextView giftTime;        // 打赏时间
        public TextView giftChannel;     // 打赏渠道

    }

}
