/*
 * Builds the rows of a VIP purchase list, one per GetVipPayItemList_Bean, and highlights one row.
 * setSelectedPosition stores a new index and refreshes the list only when the index changes;
 * convert then gives the selected row the _true selector and every other row the plain one. When
 * the first row's monthpoint differs from ordinnary, it uses a separate discount layout with a
 * struck-through original price and the saving. Every other row uses the normal layout with the
 * bean's own description. Amounts are divided by 100 using integer division before display.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.prinetra.commont.bean.GetVipPayItemList_Bean;

import java.util.List;

import app.common.list.BaseListAdapter;
import app.common.list.CommonViewHolder;
import app.reader.res.DrawableRes;
import app.reader.res.ViewIds;

public class VipPayItemAdapter extends BaseListAdapter<GetVipPayItemList_Bean> {

    /**
     * Starts at 0, so the first item is highlighted until another is chosen.
     */
    public int selectedPosition = 0;

    public VipPayItemAdapter(Context context, int layoutId, List<GetVipPayItemList_Bean> datas) {
        super(context, layoutId, datas);
    }

    public void setSelectedPosition(int selectedPosition) {
        // An equal value returns without notifyDataSetChanged, so re-selecting the current row
        // redraws nothing.
        if (selectedPosition != this.selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();

        }
    }

    @Override
    public void convert(CommonViewHolder holder, GetVipPayItemList_Bean data, int position) {
        View normal = holder.getView(ViewIds.item_vip_commodity_l);
        View first = holder.getView(ViewIds.item_vip_commodity_l_first);
        TextView oldNumber = holder.getView(ViewIds.item_vip_commodity_old_first);
        ImageView bottomImage = holder.getView(ViewIds.item_vip_commodity_icon);
        int ss = DrawableRes.selector_vip_commodity;
        if (selectedPosition == position)
            ss = DrawableRes.selector_vip_commodity_true;
        // Both layouts get the background because either one may be the layout shown for this
        // position.
        normal.setBackgroundResource(ss);
        first.setBackgroundResource(ss);

        //底部图片
        int showflag = data.getShowflag();
        // Any other showflag hides the icon, which also clears an icon left visible on a recycled
        // row.
        if (showflag == 1) {
            //只有等于1的时候才显示底部图片
            holder.setVisible(ViewIds.item_vip_commodity_icon, true);
            DrawableTypeRequest<String> mRequest = Glide.with(context).load(data.getFlagimg());
            mRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
            mRequest.into(bottomImage);

        } else {
            holder.setVisible(ViewIds.item_vip_commodity_icon, false);
        }
        // Example: ordinnary 3000 and monthpoint 1800 show 30 struck through, price 18 and a
        // saving of 12. Each amount is truncated before the subtraction, so 2990 and 1850 show 29,
        // 18 and a saving of 11.
        if (position == 0 && data.getMonthpoint() != data.getOrdinnary()) {
            //第一个
            oldNumber.setText("原价￥" + String.valueOf(data.getOrdinnary() / 100) + "元");
            // setFlags replaces every paint flag with strike-through alone.
            oldNumber.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.setVisible(ViewIds.item_vip_commodity_l, false);
            holder.setVisible(ViewIds.item_vip_commodity_l_first, true);
            holder.setText(ViewIds.item_vip_commodity_month_first, data.getMonth() + "个月");
            holder.setText(ViewIds.item_vip_commodity_money_first, String.valueOf(data.getMonthpoint() / 100));
            holder.setText(ViewIds.item_vip_commodity_desc_first, "立省" + String.valueOf(data.getOrdinnary() / 100 - data.getMonthpoint() / 100) + "元");
            holder.setVisible(ViewIds.item_vip_commodity_first_icon, true);
        } else {
            //第二个
            holder.setVisible(ViewIds.item_vip_commodity_l, true);
            holder.setVisible(ViewIds.item_vip_commodity_l_first, false);
            holder.setText(ViewIds.item_vip_commodity_month, data.getMonth() + "个月");
            holder.setText(ViewIds.item_vip_commodity_money, String.valueOf(data.getMonthpoint() / 100));
            holder.setText(ViewIds.item_vip_commodity_desc, data.getDescribe());
            holder.setVisible(ViewIds.item_vip_commodity_first_icon, false);
        }
    }
}
