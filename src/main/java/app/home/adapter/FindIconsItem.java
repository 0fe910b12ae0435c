/*
 * Shows a row of shortcut icons. createView looks up six icon containers, images and labels into
 * parallel arrays in an IconsHolder and sends every container's clicks to one listener. bindView
 * picks one of three icon sets from two boolean resources and fills only the slots that set uses.
 * The bound data is never read, so the row looks the same for any bean.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;

import app.adapter.BaseViewAdapter;
import app.reader.res.BoolRes;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

public class FindIconsItem extends BaseViewAdapter<Base_Bean> {
    public class IconsHolder {
        /**
         * Each array has seven entries, but only indexes 1 to 6 are filled. Slot n matches
         * wl_find_iconN, find_icon_ivN and find_icon_tvN. Index 0 stays null in all three arrays
         * and must not be touched.
         */
        public View[] iconViews = new View[7];
        public ImageView[] iconImages = new ImageView[7];
        public TextView[] iconLabels = new TextView[7];
    }

    public FindIconsItem(View.OnClickListener listener) {
        super(listener);
    }

    @Override
    public View createView(Base_Bean data, int position, View convertView, ViewGroup parent) {
        convertView = inflate2(ResourceIds2.obtain_viewfindicons);
        IconsHolder holder = new IconsHolder();

        holder.iconViews[1] = convertView.findViewById(ViewIds.wl_find_icon1);
        holder.iconViews[2] = convertView.findViewById(ViewIds.wl_find_icon2);
        holder.iconViews[3] = convertView.findViewById(ViewIds.wl_find_icon3);
        holder.iconViews[4] = convertView.findViewById(ViewIds.wl_find_icon4);
        holder.iconViews[5] = convertView.findViewById(ViewIds.wl_find_icon5);
        holder.iconViews[6] = convertView.findViewById(ViewIds.wl_find_icon6);

        // The loop starts at 1 to skip the empty index 0. All six containers share one listener,
        // which receives the clicked container view.
        for (int i = 1; i < 7; i++) {
            holder.iconViews[i].setOnClickListener(listener);
        }

        holder.iconImages[1] = (ImageView) convertView.findViewById(ViewIds.find_icon_iv1);
        holder.iconImages[2] = (ImageView) convertView.findViewById(ViewIds.find_icon_iv2);
        holder.iconImages[3] = (ImageView) convertView.findViewById(ViewIds.find_icon_iv3);
        holder.iconImages[4] = (ImageView) convertView.findViewById(ViewIds.find_icon_iv4);
        holder.iconImages[5] = (ImageView) convertView.findViewById(ViewIds.find_icon_iv5);
        holder.iconImages[6] = (ImageView) convertView.findViewById(ViewIds.find_icon_iv6);

        holder.iconLabels[1] = convertView.findViewById(ViewIds.find_icon_tv1);
        holder.iconLabels[2] = convertView.findViewById(ViewIds.find_icon_tv2);
        holder.iconLabels[3] = convertView.findViewById(ViewIds.find_icon_tv3);
        holder.iconLabels[4] = convertView.findViewById(ViewIds.find_icon_tv4);
        holder.iconLabels[5] = convertView.findViewById(ViewIds.find_icon_tv5);
        holder.iconLabels[6] = convertView.findViewById(ViewIds.find_icon_tv6);

        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public void bindView(Base_Bean data, int position, View view) {
        IconsHolder holder = (IconsHolder) view.getTag();
        // globel_fenbaner is checked first, so it wins when both booleans are true. Each branch
        // only sets VISIBLE on its own slots and never hides any. Slots outside the chosen set
        // keep whatever visibility the layout or an earlier bind gave them.
        if (getActivity().getResources().getBoolean(BoolRes.globel_fenbaner)) {
            // This set uses slots 1 to 5 with the icon_find drawables; slot 6 is left untouched.
            holder.iconViews[1].setVisibility(View.VISIBLE);
            holder.iconViews[2].setVisibility(View.VISIBLE);
            holder.iconViews[3].setVisibility(View.VISIBLE);
            holder.iconViews[4].setVisibility(View.VISIBLE);
            holder.iconViews[5].setVisibility(View.VISIBLE);
            holder.iconImages[1].setImageResource(DrawableRes.icon_find_one);
            holder.iconImages[2].setImageResource(DrawableRes.icon_find_two);
            holder.iconImages[3].setImageResource(DrawableRes.icon_find_three);
            holder.iconImages[4].setImageResource(DrawableRes.icon_find_four);
            holder.iconImages[5].setImageResource(DrawableRes.icon_find_five);
            // Labels go through setTextSafely from the base class and follow the same slot order
            // as the images above.
            setTextSafely(holder.iconLabels[1], "分类");
            setTextSafely(holder.iconLabels[2], "排行");
            setTextSafely(holder.iconLabels[3], "优惠");
            setTextSafely(holder.iconLabels[4], "完本");
            setTextSafely(holder.iconLabels[5], "包月");
        } else if (getActivity().getResources().getBoolean(
                BoolRes.globel_zhizihuan)) {
            // This set uses slots 2 to 5; slots 1 and 6 are left untouched.
            holder.iconViews[2].setVisibility(View.VISIBLE);
            holder.iconViews[3].setVisibility(View.VISIBLE);
            holder.iconViews[4].setVisibility(View.VISIBLE);
            holder.iconViews[5].setVisibility(View.VISIBLE);
            holder.iconImages[2].setImageResource(DrawableRes.shucheng_icon_rank);
            holder.iconImages[3].setImageResource(DrawableRes.shucheng_icon_wanben);
            holder.iconImages[4].setImageResource(DrawableRes.shucheng_icon_member);
            holder.iconImages[5].setImageResource(DrawableRes.shucheng_cion_chongzhi);
            setTextSafely(holder.iconLabels[2], "分类");
            setTextSafely(holder.iconLabels[3], "完本");
            setTextSafely(holder.iconLabels[4], "会员");
            setTextSafely(holder.iconLabels[5], "充值");
        } else {
            // The fallback set uses slots 2, 3, 5 and 6 and skips 1 and 4. The bookshop_sign
            // drawable goes into slot 6.
            holder.iconViews[2].setVisibility(View.VISIBLE);
            holder.iconViews[3].setVisibility(View.VISIBLE);
            holder.iconViews[5].setVisibility(View.VISIBLE);
            holder.iconViews[6].setVisibility(View.VISIBLE);

            holder.iconImages[2].setImageResource(DrawableRes.shucheng_icon_rank);
            holder.iconImages[3].setImageResource(DrawableRes.shucheng_icon_wanben);
            holder.iconImages[5].setImageResource(DrawableRes.shucheng_cion_chongzhi);
            holder.iconImages[6].setImageResource(DrawableRes.bookshop_sign);

            setTextSafely(holder.iconLabels[2], "分类");
            setTextSafely(holder.iconLabels[3], "完本");
            setTextSafely(holder.iconLabels[5], "充值");
            setTextSafely(holder.iconLabels[6], "签到");
        }
    }
}
