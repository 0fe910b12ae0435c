package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_MonthlyTicket;

import app.adapter.BaseViewAdapter;
import app.image.ImageLoader;
import app.bookshop.util.BookText;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.util.TimeFormatUtil;

/**
 * Renders one ranked row of monthly-ticket voting data: position, book name, ticket count, last
 * vote time and cover image. createView inflates the layout, attaches the adapter's click listener
 * to the row layout once, and caches the views in a ProtectSetHolder tag. bindView fills them from
 * a Bean_MonthlyTicket.
 */
public class ProtectSetItem extends BaseViewAdapter<Base_Bean> {
	public ProtectSetItem(View.OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Base_Bean paramT, int ind, View paramView,
			ViewGroup paramViewGroup) {
		paramView=inflate2(ResourceIds2.item_protect_set);
 		ProtectSetHolder holder=new ProtectSetHolder();
 		holder.positionView=(TextView) paramView.findViewById(ViewIds.item_protect_set_position);
 		holder.nameView=(TextView) paramView.findViewById(ViewIds.item_protect_set_name);
 		holder.timeView=(TextView) paramView.findViewById(ViewIds.item_protect_set_time);
 		holder.numView=(TextView) paramView.findViewById(ViewIds.item_protect_set_num);
 		holder.imageView=(ImageView) paramView.findViewById(ViewIds.item_protect_set_image);
 		holder.layoutView=(RelativeLayout) paramView.findViewById(ViewIds.item_protect_set_layout);
 		// The listener is set once per inflated view; bindView only refreshes the tag, so clicks
 		// always resolve to the currently bound ticket.
 		holder.layoutView.setOnClickListener(listener);
		paramView.setTag(holder);
		return paramView;
	}

	@Override
	public void bindView(Base_Bean model, int ind, View v) {
		Bean_MonthlyTicket ticket=(Bean_MonthlyTicket) model;
		ProtectSetHolder holder=(ProtectSetHolder) v.getTag();
 		// Rank is one-based: index 0 shows as "1.".
 		setTextSafely(holder.positionView,String.valueOf(ind+1)+".");		
 		setTextSafely(holder.nameView, ticket.getBookname());
 		// Math.abs shows the count without its sign, so -5 and 5 both display as "5".
 		setTextSafely(holder.numView, String.valueOf(Math.abs(ticket.getTicketnum())));
 		setTextSafely(holder.timeView, "最近投票时间："+TimeFormatUtil.formatDateTimeFromString(ticket.getCreatdatetime()));
 		// The novel id is turned into a string before the cover URL is built; the image loads into
 		// the holder's ImageView.
 		ImageLoader.displayImage(BookText.getCoverUrl(""+ticket.getNovelid()), holder.imageView);
 		// The click listener on layoutView can read the bound ticket from this tag.
 		holder.layoutView.setTag(ticket);
	}
        public class ProtectSetHolder
        {
	     public ImageView imageView;
	     public TextView positionView;
	     public TextView nameView;
	     public TextView timeView;
	     public TextView numView;
	     public   RelativeLayout layoutView;
       }
}
