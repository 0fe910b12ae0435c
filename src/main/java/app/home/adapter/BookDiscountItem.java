/*
 * Renders one row that offers a whole-book subscription price, and switches that row to a
 * subscribed, non-clickable state. createView inflates the row and caches its views in a
 * DiscountHolder stored as the view's tag. bindView reads that tag, fills the views from a
 * Bean_Book, and remembers the book and the view. showWholeSubscribed later uses them to repaint
 * that same row, and it does nothing until bindView has run.
 */
package app.home.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;

import app.adapter.BaseViewAdapter;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;

public class BookDiscountItem extends BaseViewAdapter<Base_Bean> {
	/**
	 * Hold the last bound book and row view; each bindView call overwrites them, so
	 * showWholeSubscribed reaches only the most recent row.
	 */
	public   Bean_Book book;
	public   View itemView;
	
	public BookDiscountItem(View.OnClickListener listener) {
		super(listener);
	}
	 /**
	  * Applies the same subscribed state as bindView's else branch to the remembered row, using
	  * the DiscountHolder tag set in createView.
	  */
	 public void showWholeSubscribed()
	 {
		 if(book!=null&&itemView!=null)
		 {
				DiscountHolder    holder=(BookDiscountItem.DiscountHolder) itemView.getTag();
				setTextSafely(holder.typeView, "已全本订阅");
				holder.priceView.setVisibility(View.GONE);
				holder.oldPriceView.setVisibility(View.GONE);
				holder.container.setClickable(false);		
		 }
	 }
	@Override
	public View createView(Base_Bean paramT, int ind, View paramView,
			ViewGroup paramViewGroup) {
		// The passed-in paramView is ignored, and a fresh layout is inflated on every call.
		paramView=inflate2(ResourceIds2.wl_info_discountitme);
	 	DiscountHolder    holder=new DiscountHolder();
		holder.typeView=(TextView) paramView.findViewById(ViewIds.wl_discount_type);
		holder.priceView=(TextView) paramView.findViewById(ViewIds.wl_discount_price);
		holder.oldPriceView=(TextView) paramView.findViewById(ViewIds.wl_discount_oldprice);
		// setFlags replaces all paint flags with strike-through alone, so anti-aliasing must be
		// re-enabled afterwards; swapping these two lines would drop it.
		holder.oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		holder.oldPriceView.getPaint().setAntiAlias(true);
	 	holder.container=paramView.findViewById(ViewIds.wl_info_discount_lin);
	 	paramView.setTag(holder);
		return paramView;
	}

	@Override
	public void bindView(Base_Bean model, int ind, View v) {
		book=(Bean_Book) model;
		 itemView=v;
		DiscountHolder    holder=(BookDiscountItem.DiscountHolder) v.getTag();
		// Not subscribed: wholetype 1 gets the one-price label and any other value gets the plain
		// label; a wholeprice of 300 shows as "300" followed by the coin-name string.
		if(!book.isorder())
		{
			setTextSafely(holder.typeView,book.getBookwholetype()==1?"全本订阅一口价：":"全本订阅：");
			setTextSafely(holder.priceView,book.getWholeprice()+v.getResources().getString(StringRes.tr_cobin_name));
			// Only wholetype 2 makes the struck-through base price visible.
			if(book.getBookwholetype()==2)
			{
				holder.oldPriceView.setVisibility(View.VISIBLE);
				setTextSafely(holder.oldPriceView,"原价："+book.getBaseprice()+v.getResources().getString(StringRes.tr_cobin_name));
			}
			holder.container.setOnClickListener(listener);
		}else
		{
			setTextSafely(holder.typeView, "已全本订阅");
			holder.priceView.setVisibility(View.GONE);
			holder.oldPriceView.setVisibility(View.GONE);
			holder.container.setClickable(false);		
		}
		// Storing the book on the container lets the click listener read it back from the clicked
		// view.
		holder.container.setTag(book);
	}
	
	public class DiscountHolder
	{
		public View container;
		public TextView typeView;
		public TextView priceView;
		public TextView oldPriceView;
	}
	

}
