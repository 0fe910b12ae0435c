package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;

import app.adapter.BaseViewAdapter;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;

/**
 * Shows a single title line from a Bean_Title. createView inflates the layout and caches the
 * TextView in a TitleHolder tag, and bindView reads that tag back.
 */
public class EmptyTitleItem extends BaseViewAdapter<Base_Bean> {
	public EmptyTitleItem(View.OnClickListener listener) {
		super(listener);
	}
	
   
	@Override
	public View createView(Base_Bean model, int ind, View view,
			ViewGroup paramViewGroup) {
		view = inflate2(ResourceIds2.comment_empty);
		TitleHolder holder=new TitleHolder();
		holder.titleView=(TextView) view.findViewById(ViewIds.empty_tv);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Base_Bean model, int ind, View view) {
		TitleHolder holder=(TitleHolder) view.getTag();
		// The model must be a Bean_Title; any other Base_Bean makes this cast throw
		// ClassCastException.
		Bean_Title bean_title= (Bean_Title) model;
		holder.titleView.setText(bean_title.getTitle());
	}
	
	public class TitleHolder
	{
		public TextView titleView;
	}

}
