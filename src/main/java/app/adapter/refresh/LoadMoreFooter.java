/*
 * Footer view for a list that loads more rows. initView inflates the footer layout and caches its
 * content, progress and hint views. setState then switches between a collapsed footer, a ready
 * hint, a progress indicator and a loading hint. Collapsing and expanding work by changing the
 * content view's height, and setBottomMargin adjusts its bottom margin.
 */
package app.adapter.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;

public class LoadMoreFooter extends LinearLayout {

	public Context				context;

	public View					contentView;

	public View					progressBar;

	public TextView				hintView;

	public LoadMoreFooter(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 隐藏
	 */
	public void hideContent() {
		// The cast assumes contentView sits in a LinearLayout. Height 0 collapses it while keeping
		// it attached.
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public final void initView(Context context) {
		this.context = context;
		LinearLayout layout = (LinearLayout) LayoutInflater.from(context)
				.inflate(ResourceIds2.wf_listview_footer, null);
		addView(layout);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer takes the full width and the
		// height of its content.
		layout.setLayoutParams(new LayoutParams(-1, -2));
		contentView = layout
				.findViewById(ViewIds.xlistview_footer_content);
		progressBar = layout
				.findViewById(ViewIds.xlistview_footer_progressbar);
		hintView = (TextView) layout
				.findViewById(ViewIds.xlistview_footer_hint_textview);
		TextView complete = (TextView) layout
				.findViewById(ViewIds.xlistview_footer_loadcomp);
	}

	public void showLoading() {
		hintView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * 正常显示
	 */
	public void showContent() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 获取调节量
	 * 
	 * @return
	 */
	public int getBottomMargin() {
		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 设置调节量
	 * 
	 * @param height
	 */
	public void setBottomMargin(int height) {
		// Negative values are ignored, leaving the previous margin in place.
		if (height < 0) {
			return;
		}

		LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 设置状态
	 * 
	 * @param state
	 */
	public void setState(int state) {
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		// State 0 collapses the content and returns before showContent. State 1 shows the ready
		// hint and state 2 the progress bar. Any other value, for example 3, shows the loading
		// hint text. Every non-zero state re-expands the content.
		if (state == 1) {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(StringRes.wf_listview_footer_hint_ready);
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
		} else if (state == 0) {
			hideContent();
			return;
		} else {
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(StringRes.wf_listview_header_hint_loading);
		}
		showContent();
	}
}
