/*
 * Renders one home-page theme block: a title, a description, an optional tag and a one-column grid
 * of the theme's books. Each bind builds a new FindLeftBookAdapter over the book list. Grid taps
 * are wired to a request report followed by opening the tapped book's detail page. The more area
 * is tagged with the theme so the constructor's listener can act on it.
 */
package app.home.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.utils.MyGridView;

import java.util.List;

import app.core.RequestHelper;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.ui.adapter.FindLeftBookAdapter;
import app.adapter.BaseViewAdapter;

/**推荐书籍列表*/
public class GridBooksAdapter extends BaseViewAdapter<Base_Bean> {
	/**
	 * Adapter of the most recently bound row only; each bindView replaces it.
	 */
	public FindLeftBookAdapter gridadapter; 
	public GridBooksAdapter(OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Base_Bean t, int position, View convertView,
			ViewGroup parent) {
		View view=inflate2(ResourceIds2.find_hometableft_mygridview);
		GridHolder holder=new GridHolder();
		holder.gridview=(MyGridView) view.findViewById(ViewIds.nomal_mygridview);
		// With one column, the grid lays the books out as a vertical list.
		holder.gridview.setNumColumns(1);
		LinearLayout parent_=(LinearLayout) view.findViewById(ViewIds.nomal_books_parent);
		holder.title=(TextView) view.findViewById(ViewIds.theme_title);
		holder.dia=(TextView) view.findViewById(ViewIds.theme_desc);
		holder.tag=(TextView) view.findViewById(ViewIds.theme_tag);
		holder.tag_par=view.findViewById(ViewIds.theme_tag_par);
		holder.more=view.findViewById(ViewIds.inner_more_novel);
		holder.more.setOnClickListener(listener);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Base_Bean t, int position, View view) {
		GridHolder holder=(GridHolder) view.getTag();
		//转化书籍对象,并得到书籍推荐列表
		final Bean_HomeList home=(Bean_HomeList) t;
		 final List<Bean_Book> books = home.getTr_booklist();
		//设置标题和主题
		 setTextSafely(holder.title, home.getName());
		 // The description follows a middle-dot separator; for example, a desc of Hot is shown as
		 // · Hot.
		 setTextSafely(holder.dia, " · "+home.getDesc());
		 //判断标签字段是否为空
		 if(home.getTag()!=null&&!home.getTag().isEmpty()){
			 holder.tag_par.setVisibility(View.VISIBLE);
		   setTextSafely(holder.tag, home.getTag());	 
		 }else{
			 holder.tag_par.setVisibility(View.GONE);
		 }
		//根据书籍列表，设置gridview适配器
		 gridadapter= new FindLeftBookAdapter(books, getActivity());
		 holder.gridview.setAdapter(gridadapter);
	// books and home are final locals captured by this listener, so each grid keeps pointing at
	// its own theme's list.
	holder.gridview.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

		        @Override
		        public void onItemClick(AdapterView<?> parent, View view,
		                int position, long id) {
		            //跳转到相应界面
		            RequestHelper.sendRequest("2", "", home.getName());
		            if(books.get(position)!=null)
		    		 ActivityLauncher.openBookDetail(getActivity(),1,
		    				books.get(position).getNovelid(), books.get(position).getBookname());
		 	   
		        }
		    });
	//给更多布局设置bean对象
	    holder.more.setTag(home);
	}
	/**
	 * Views of one theme block, cached at creation and fetched from the row's tag in bindView.
	 */
	public class GridHolder{
    public MyGridView gridview;//书籍列表界面;
    public TextView title;////标题;
    public TextView dia;  //描述;
    public TextView tag; //标签文案;
    public View tag_par;     //标签父布局
	public View more/*更多布局*/;  //处理再点击;
	}
	
}
