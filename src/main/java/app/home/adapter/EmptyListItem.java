/*
 * Supplies a placeholder row for an empty list by inflating a fixed layout. The model is ignored
 * and bindView does no binding, so every row looks the same.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.prinetra.commont.bean.Base_Bean;

import app.adapter.BaseViewAdapter;
import app.reader.res.ResourceIds2;

public class EmptyListItem extends BaseViewAdapter<Base_Bean> {
	public EmptyListItem(View.OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Base_Bean model, int ind, View view,
			ViewGroup paramViewGroup) {
		view=inflate2(ResourceIds2.tr_list_emptview);
		return view;
	}

	@Override
	public void bindView(Base_Bean model, int ind, View view) {
	
	}

}
