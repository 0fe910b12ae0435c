/*
 * Renders a shop section as a two-column grid of books nested inside one list row. createView
 * builds the grid and keeps it in a holder on the row's tag. bindView gives the grid a fresh
 * BookListAdapter over the section's book list. It also sets a click handler that opens the tag
 * list for the tapped book's class and sends a request reporting that class id.
 */
package app.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.utils.MyGridView;

import java.util.List;

import app.core.RequestHelper;
import app.navigation.ActivityLauncher;
import app.reader.res.LayoutRes;
import app.reader.res.ViewIds;
import app.ui.adapter.BookListAdapter;
import app.adapter.BaseViewAdapter;

/**
 * 书城适配器
 */
public class BookShopAdapter extends BaseViewAdapter<Base_Bean> {

	public BookShopAdapter(View.OnClickListener listener) {
		super(listener);
	}

	/**
	 * Replaced on every bindView, so it holds the adapter of the row bound most recently.
	 */
	public BookListAdapter	gridAdapter;

	@Override
	public View createView(Base_Bean t, int position, View convertView,
			ViewGroup parent) {
		convertView = inflate2(LayoutRes.class2_mygridview);
		GridHolder holder = new GridHolder();
		holder.gridView = (MyGridView) convertView
				.findViewById(ViewIds.nomal_mygridview);
		// The column count is fixed at creation; bindView does not change it.
		holder.gridView.setNumColumns(2);
		convertView.setTag(holder);

		return convertView;
	}

	@Override
	public void bindView(Base_Bean t, int position, View convertView) {
		GridHolder holder = (GridHolder) convertView.getTag();
		// Assumes every item bound here is a Bean_BookShopV1.
		List<Bean_Book> books = ((Bean_BookShopV1) t).getTr_booklist();
		gridAdapter = new BookListAdapter(books, getActivity());
		holder.gridView.setAdapter(gridAdapter);
		holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ActivityLauncher.openMoreTagsList(getActivity(), books
						.get(position).getClassname(), books.get(position)
						.getClassid());
				// Sends the tapped book's class id with "3" as the first argument and an empty
				// third argument.
				RequestHelper.sendRequest("3", books
						.get(position).getClassid(), "");
			}
		});
	}
	public class GridHolder {
		public MyGridView	gridView;
	}
}
