/*
 * Renders a description divider row whose text comes from a Bean_Title, with HTML markup in the
 * title turned into styled text. createView keeps the text view in a holder on the row's tag so
 * that bindView can reach it.
 */
package app.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Title;

import app.util.HtmlTextUtil;
import app.reader.res.LayoutRes;
import app.reader.res.ViewIds;
import app.adapter.BaseViewAdapter;

/**
 * 分割描述适配器
 */
public class TitleAdapter extends BaseViewAdapter<Base_Bean> {

	public TitleAdapter(View.OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Base_Bean t, int position, View view,
			ViewGroup parent) {
		view = inflate2(LayoutRes.logdesc_item);
		ViewHolder holder = new ViewHolder();
		holder.descText = (TextView) view.findViewById(ViewIds.desc);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Base_Bean t, int position, View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		Bean_Title title = (Bean_Title) t;
		// A null or empty title is skipped, so the view keeps its previous text instead of being
		// cleared.
		if (!TextUtils.isEmpty(title.getTitle()))
			holder.descText.setText(HtmlTextUtil.fromHtml((title.getTitle())));
	}
	public class ViewHolder {
		public TextView descText;
	}
}
