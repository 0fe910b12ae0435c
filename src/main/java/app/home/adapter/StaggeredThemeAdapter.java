/*
 * Renders a home-page theme block with a title and description, no tag, and its books in a
 * RecyclerView. Every bind gives the RecyclerView a new MyStaggeredGridLayoutManager and a new
 * BookListAdapter3 over the theme's books. Item taps send a request report and open the book
 * detail page. The more area carries the theme as its tag for the constructor's listener.
 */
package app.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.utils.MyStaggeredGridLayoutManager;

import java.util.List;

import app.core.RequestHelper;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.ui.adapter.BookListAdapter3;
import app.adapter.BaseViewAdapter;

/**首页交错式*/
public class StaggeredThemeAdapter extends BaseViewAdapter<Base_Bean> {
	/**
	 * Last adapter created; each bind replaces it.
	 */
	public BookListAdapter3 bookadapter;
	public StaggeredThemeAdapter(OnClickListener listener) {
		super(listener);
		
	}

	@Override
	public View createView(Base_Bean t, int position, View convertView,
			ViewGroup parent) {
		View view=inflate2(ResourceIds2.find_tabup_recyclerview);
		StaggeredThemeHolder holder=new StaggeredThemeHolder();
		holder.RecyclerView 
		=(RecyclerView) view.findViewById(ViewIds.nomal_recyclerview);
		holder.titlename=(TextView) view.findViewById(ViewIds.theme_title);
		holder.dia=(TextView) view.findViewById(ViewIds.theme_desc);
		holder.RecyclerView =(RecyclerView) view.findViewById(ViewIds.nomal_recyclerview);
		holder.more=(View) view.findViewById(ViewIds.inner_more_novel);
		// Only the more area gets the constructor's listener; book taps go through
		// BookListAdapter3's own listener, set in bindView.
		holder.more.setOnClickListener(listener);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Base_Bean t, int position, View view) {
		StaggeredThemeHolder holder=(StaggeredThemeHolder) view.getTag();
		//转化书籍对象,并得到书籍推荐列表
		 final  Bean_HomeList thometheme =(Bean_HomeList) t;
		final List<Bean_Book> books = thometheme.getTr_booklist();
		setTextSafely(holder.titlename, thometheme.getName());
		 setTextSafely(holder.dia, " · "+thometheme.getDesc());
	   //无标签文案
		holder.RecyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(3, 1, view.getContext()));
		 bookadapter = new BookListAdapter3(view.getContext(), books);
		bookadapter.setOnItemClickListener(new BookListAdapter3.BookListClickListener() {
	        
	        @Override
	        public void onItemClick(View view, int postion) {
	        	  // Reports the tap before the null check, then opens the detail page with type 1,
	        	  // the book id and the book name.
	        	  RequestHelper.sendRequest("2", "", thometheme.getName());
	        	 if(books.get(postion)!=null)
	     		 ActivityLauncher.openBookDetail(getActivity(),1,
	     				books.get(postion).getNovelid(), books.get(postion).getBookname());
	        	 
	        }
	    });
		holder.RecyclerView.setAdapter(bookadapter);
		// The listener set on more in createView can read the theme from this tag.
		holder.more.setTag(thometheme);
	}
	/**
	 * Views of one theme block, cached at creation and read back from the row's tag.
	 */
	public class StaggeredThemeHolder{
		public RecyclerView RecyclerView;
	    public TextView titlename;
	    public TextView dia; 
		/*inner_more_novel*/public View more;  
	}

}
