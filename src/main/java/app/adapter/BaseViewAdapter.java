/*
 * Base for adapters that split each row into createView, which supplies the View, and bindView,
 * which fills it for one item and position. Subclasses share three things: the click listener
 * passed to the constructor, the ImageLoader singleton fetched there, and an optional Activity
 * that inflate2 uses.
 */
package app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.context.AppContext;
import app.image.ImageLoader;

public abstract class BaseViewAdapter<T> {

	/**
	 * 默认的点击监听
	 */
	public View.OnClickListener listener;

	/**
	 * 图片加载类
	 */
	public ImageLoader helper;

	public Activity activity;

	public BaseViewAdapter(android.view.View.OnClickListener onClickListener) {
		this.listener = onClickListener;
		helper = ImageLoader.getInstance();
	}

	/**
	 * 绑定View
	 * 
	 * @param t
	 */
	public abstract void bindView(T t, int position, View view);

	/**
	 * Null or empty text is written as an empty string. A non-empty value is skipped when it
	 * equals the current text, but only if getText() returns a String, because String.equals is
	 * false for any other CharSequence type.
	 */
	public void setTextSafely(TextView textView, String text) {
		if (null != textView && null != text && !TextUtils.isEmpty(text)) {
			if (text.equals(textView.getText())) {
				return;
			}
		} else {
			text = "";
		}
		textView.setText(text);
	}

	/**
	 * 获取View
	 * 
	 * @param t
	 */
	public abstract View createView(T t, int position, View convertView,
			ViewGroup parent);

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Uses the Activity's inflater once setActivity has been called, and otherwise one built from
	 * the application context. The null root means the layout's own root LayoutParams are not
	 * applied.
	 */
	public View inflate2(int layout) {
		LayoutInflater inflater = null;
		if (getActivity() != null) {
			inflater = getActivity().getLayoutInflater();
		} else {
			inflater = LayoutInflater.from(AppContext.getContext());
		}
		View view = inflater.inflate(layout, null);
		return view;
	}

	/**
	 * @param mContext
	 *            the mContext to set
	 */
	public void setActivity(Activity mContext) {
		this.activity = mContext;
	}

}
