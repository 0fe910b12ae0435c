/*
 * Fills red packet rows in a list built on BaseListAdapter, showing the money amount followed by
 * the user's coin name and the ticket text. One row can be highlighted with a selected background
 * and a visible icon, but only while selectable is true. setSelectedPosition refreshes only when
 * the position changes, while setSelectable always refreshes.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import app.common.list.BaseListAdapter;
import app.common.list.CommonViewHolder;
import app.reader.res.DrawableRes;
import app.reader.res.ViewIds;
import app.settings.UserSettings;

import com.prinetra.commont.bean.RedPackBean;

import java.util.List;

public class RedPackAdapter extends BaseListAdapter<RedPackBean> {
    /**
     * Defaults to 2, so the third row is highlighted initially when selectable is true.
     */
    public int selectedPosition = 2;
    public boolean selectable = true;

    public RedPackAdapter(Context context, int layout, List<RedPackBean> list) {
        super(context, layout, list);
    }

    /**
     * Always notifies, even if the value is unchanged, so the highlight is redrawn to match.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        if (selectedPosition != this.selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    @Override
    public void convert(CommonViewHolder holder, final RedPackBean item, final int position) {
        // The coin name comes from UserSettings, so the label is the money amount directly
        // followed by that name.
        holder.setText(ViewIds.item_red_pack_name, item.getMoney() + UserSettings.getInstance().getCoinName());
        holder.setText(ViewIds.item_red_pack_give, item.getTicket());
        final View container = holder.getView(ViewIds.item_red_pack_l);
        // Both conditions are required; otherwise the row gets the unselected background and a
        // hidden icon.
        if (selectable && selectedPosition == position) {
            container.setBackgroundResource(DrawableRes.selector_red_packet_true);
            holder.setVisible(ViewIds.item_red_pack_icon, true);
        } else {
            container.setBackgroundResource(DrawableRes.selector_recharge_false);
            holder.setVisible(ViewIds.item_red_pack_icon, false);
        }
    }
}
