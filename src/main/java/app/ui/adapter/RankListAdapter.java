/*
 * Lists rank categories from Bean_Rank items as selectable text rows. selectedPosition marks the
 * highlighted row, which gets the main colour, fake bold text and a visible left marker; every
 * other row gets the grey colour, normal weight and a hidden marker. When a boolean resource flag
 * is set, one specific rank name is shown under a different label. Taps report the row position to
 * the RankListClickListener.
 */
package app.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.layout.core.util.ViewUtils;
import app.context.AppContext;
import app.reader.res.BoolRes;
import app.reader.res.ColorRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

import com.prinetra.commont.bean.Bean_Rank;

import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter<RankListAdapter.RankListViewHolder> {
    public List<Bean_Rank> items;
    /**
     * Starts at 0, so the first rank is highlighted until something else is selected.
     */
    public int selectedPosition = 0;

    public RankListAdapter(List<Bean_Rank> items) {
        this.items = items;
    }

    public RankListClickListener clickListener = null;

    @Override
    public RankListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RankListViewHolder(LayoutInflater.from(parent.getContext()).inflate(ResourceIds2.wl_ranklist_item, parent, false));
    }

    /**
     * Only stores the index and does not notify, so rows already on screen keep their look until
     * the caller triggers a rebind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnItemClickListener(RankListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }else  {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RankListViewHolder holder, final int position) {
        String rankName = items.get(position).getOrdertype();
        // The flag is read from the app resources on every bind, and only an exact match of the
        // order type string is replaced.
        if (AppContext.getContext().getResources().getBoolean(BoolRes.globel_fenbaner)){
            if (rankName.equals("月票榜")){
                rankName = "守护榜";
            }
        }
        holder.nameText.setText(rankName);
        // Both branches set colour, weight and marker visibility, so a recycled row never keeps a
        // previous highlight.
        if (position == selectedPosition) {
            holder.nameText.setTextColor(AppContext.getContext().getResources().getColor(ColorRes.main_bottom_tv_color));
            holder.nameText.getPaint().setFakeBoldText(true);
            holder.leftMarker.setVisibility(View.VISIBLE);
        } else {
            holder.nameText.setTextColor(AppContext.getContext().getResources().getColor(ColorRes.main_bottom_tv_color_gray));
            holder.nameText.getPaint().setFakeBoldText(false);
            holder.leftMarker.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bound position; the listener decides whether to call
                // setSelectedPosition and refresh.
                clickListener.onItemClick(v, position);
            }
        });
    }

    public class RankListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView leftMarker;

        public RankListViewHolder(View itemView) {
            super(itemView);
            ViewUtils.adjustSize(itemView);
            // Both views are found once per holder, after the row size is adjusted.
            nameText = (TextView) itemView.findViewById(ViewIds.wl_rank_listtv);
            leftMarker = (TextView) itemView.findViewById(ViewIds.wl_rank_listleft);
        }
    }

    public interface RankListClickListener {
        public void onItemClick(View view, int position);
    }
}
