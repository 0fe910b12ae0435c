/*
 * Lays out recharge options from Bean_GiveMoney items, each row showing a price name, an HTML
 * description and optional badges and a struck-through note that are hidden when their text is
 * empty. selectedIndex picks the row drawn with the selected background; setSelectedIndex redraws
 * the list only when the index changes. Taps on a row's container are passed with its position to
 * the RechargeClickListener.
 */
package app.ui.adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.layout.core.util.ViewUtils;
import app.util.HtmlTextUtil;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

import com.prinetra.commont.bean.Bean_GiveMoney;

import java.util.List;

public class RechargeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Bean_GiveMoney> items;
    /**
     * Defaults to 0, so the first option is drawn as selected until setSelectedIndex changes it.
     */
    public int selectedIndex = 0;
    public RechargeClickListener clickListener = null;

    public RechargeAdapter(List<Bean_GiveMoney> items) {
        this.items = items;
    }

    public void setSelectedIndex(int selectedIndex) {
        // Selecting the already selected index is ignored, so repeat taps do not rebind the whole
        // list.
        if (selectedIndex != this.selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(RechargeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates RechargeViewHolder.
        final RechargeViewHolder viewHolder = (RechargeViewHolder) holder;

        // Both backgrounds are set explicitly so a recycled container drops the selected look of
        // its previous row.
        if (selectedIndex == position) {
            viewHolder.container.setBackgroundResource(DrawableRes.selector_recharge_true);
        } else {
            viewHolder.container.setBackgroundResource(DrawableRes.selector_recharge_false);
        }
        // The month count picks the name suffix: 0 is a plain amount, 1 is monthly and 12 is
        // yearly. Prices are in hundredths of a yuan: original 3000 with month 12 gives "30元包年". Only these three values
        // set the name.
        if (items.get(position).getMonth() == 0){
            // Integer division drops the remainder: original 1999 shows as 19 with the plain
            // suffix.
            viewHolder.nameText.setText(items.get(position).getOriginal() / 100 + "元");
        }else if (items.get(position).getMonth() == 1){
            viewHolder.nameText.setText(items.get(position).getOriginal() / 100 + "元包月");
        }else if (items.get(position).getMonth() == 12){
            viewHolder.nameText.setText(items.get(position).getOriginal() / 100 + "元包年");
        }
        // The discount badge appears only for a non-empty discount description, which is parsed as
        // HTML by HtmlTextUtil.
        if (!TextUtils.isEmpty(items.get(position).getDiscountdesc())){
            viewHolder.iconText.setVisibility(View.VISIBLE);
            viewHolder.iconText.setText(HtmlTextUtil.fromHtml(items.get(position).getDiscountdesc()));
        }else {
            viewHolder.iconText.setVisibility(View.GONE);
        }
        // The description is always set, with no empty check, and is also rendered from HTML.
        viewHolder.giveText.setText(HtmlTextUtil.fromHtml(items.get(position).getDesc()));

        // A non-empty note is shown with strike-through paint; otherwise the view is hidden.
        if (!TextUtils.isEmpty(items.get(position).getNote())){
            viewHolder.descText.setVisibility(View.VISIBLE);
            viewHolder.descText.setText(HtmlTextUtil.fromHtml(items.get(position).getNote()));
            viewHolder.descText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            viewHolder.descText.setVisibility(View.GONE);
        }


        // The flag title and VIP title badges each show only when their text is non-empty.
        if (!TextUtils.isEmpty(items.get(position).getFlagtitle())){
            viewHolder.iconOneText.setVisibility(View.VISIBLE);
            viewHolder.iconOneText.setText(items.get(position).getFlagtitle());
        }else {
            viewHolder.iconOneText.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(items.get(position).getViptitle())){
            viewHolder.iconTwoText.setVisibility(View.VISIBLE);
            viewHolder.iconTwoText.setText(items.get(position).getViptitle());
        }else {
            viewHolder.iconTwoText.setVisibility(View.GONE);
        }

        // Clicks are taken on the container rather than the whole item view, and forward this
        // bind's position.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RechargeViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds2.item_recharge_center, parent, false));
    }

    public class RechargeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView nameText;
        public TextView descText;
        public TextView giveText;
        public TextView iconText;
        public TextView iconOneText;
        public TextView iconTwoText;//vip


        public RechargeViewHolder(View itemView) {
            super(itemView);
            // Size adjustment runs before the seven child views are resolved.
            ViewUtils.adjustSize(itemView);
            container = (LinearLayout) itemView.findViewById(ViewIds.item_recharge_center_l);
            nameText = (TextView) itemView.findViewById(ViewIds.item_recharge_center_name);
            descText = (TextView) itemView.findViewById(ViewIds.item_recharge_center_desc);
            giveText = (TextView) itemView.findViewById(ViewIds.item_recharge_center_give);
            iconText = (TextView) itemView.findViewById(ViewIds.item_recharge_center_icon);
            iconOneText = (TextView) itemView.findViewById(ViewIds.item_recharge_center_icon_one);
            iconTwoText = (TextView) itemView.findViewById(ViewIds.item_recharge_center_icon_two);
        }
    }

    public interface RechargeClickListener {
        public void onItemClick(View view, int position);
    }
}
