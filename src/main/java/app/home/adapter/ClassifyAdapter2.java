/*
 * Renders a category row with an image, the category name and an intro line. createView saves the
 * views in a holder on the row's tag and sends clicks on the whole item to the shared listener.
 * bindView fills the row from a Bean_Book and stores that bean on the clickable view, so the
 * listener can tell which category was tapped.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;

import h.t.data.ImageOptions;
import app.reader.res.LayoutRes;
import app.reader.res.ViewIds;
import app.adapter.BaseViewAdapter;

/**
 * 分类页,适配器
 */
public class ClassifyAdapter2 extends BaseViewAdapter<Base_Bean> {

	public ClassifyAdapter2(View.OnClickListener listener) {
		super(listener);
	}
	@Override
	public View createView(Base_Bean t, int position, View view,
			ViewGroup parent) {
		view = inflate2(LayoutRes.wl_classfy_item02);
		ViewHolder holder = new ViewHolder();
		holder.itemLayout = view.findViewById(ViewIds.wl_class_item);
		// One listener serves every row; the tag set in bindView tells the rows apart.
		holder.itemLayout.setOnClickListener(listener);
		holder.classImage = (ImageView) view.findViewById(ViewIds.wl_class_iv);
		holder.nameText = (TextView) view.findViewById(ViewIds.wl_class_name);
		holder.diaText =  (TextView) view.findViewById(ViewIds.wl_class_dia);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Base_Bean t, int position, View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		Bean_Book bookinfo = (Bean_Book) t;
		// Loads the image from the bean's image value using the inherited image helper and the
		// default options.
		helper.displayImage(bookinfo.getImage(), holder.classImage, ImageOptions.defaultOptions);
		setTextSafely(holder.nameText, bookinfo.getClassname());
		setTextSafely(holder.diaText, bookinfo.getIntro());
		// Must be set on each bind so the click reports the bean currently shown, not the one
		// first bound.
		holder.itemLayout.setTag(bookinfo);

	}
	public class ViewHolder {
		public ImageView classImage;
		public TextView nameText,diaText;
		public View itemLayout;
	}
}
