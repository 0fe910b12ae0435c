package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_MonthlyTicket;

import app.adapter.BaseViewAdapter;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.util.TimeFormatUtil;

/**
 * Renders one row of a monthly-ticket history. createView inflates the layout and caches the
 * title, time and description views in a TicketHolder tag. bindView fills them from a
 * Bean_MonthlyTicket, and no click handling is attached.
 */
public class ProtectTicketItem extends BaseViewAdapter<Base_Bean> {
	public ProtectTicketItem(View.OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Base_Bean paramT, int ind, View paramView,
			ViewGroup paramViewGroup) {
		paramView=inflate2(ResourceIds2.item_protect_get);
 		TicketHolder holder=new TicketHolder();
 		holder.titleView=(TextView) paramView.findViewById(ViewIds.item_protect_title);
 		holder.timeView=(TextView) paramView.findViewById(ViewIds.item_protect_time);
 		holder.descView=(TextView) paramView.findViewById(ViewIds.item_protect_desc);
		paramView.setTag(holder);
		return paramView;
	}

	@Override
	public void bindView(Base_Bean model, int ind, View v) {
		Bean_MonthlyTicket ticket=(Bean_MonthlyTicket) model;
		TicketHolder    holder=(TicketHolder) v.getTag();
 		// TextUtils.isEmpty treats both null and "" as empty, so either case falls back to the
 		// fixed system-gift text.
 		if(TextUtils.isEmpty(ticket.getInfo()))
 		{
 			// The position is one-based: index 2 gives a title starting with "3.".
 			setTextSafely(holder.titleView,""+(ind+1)+".系统赠送的守护票");		
 		}else
 		{ 			
 			setTextSafely(holder.titleView,""+(ind+1)+"."+ticket.getInfo());
 		}
 		
 		setTextSafely(holder.timeView,TimeFormatUtil.formatDateTimeFromString(ticket.getCreatdatetime()));
 		// The count is shown as stored, without Math.abs, so a count of -5 shows as "-5" before
 		// the ticket label.
 		setTextSafely(holder.descView,ticket.getTicketnum()+"张守护票");
	}
   public class TicketHolder
   {
	   public TextView titleView;
	   public TextView timeView;
	   public TextView descView;
   }
}
