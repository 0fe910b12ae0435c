/*
 * Renders a home-page theme block with a title, a description, optional tag text and a
 * RecyclerView of books. bindView always shows the title layout and hides the second tag layout.
 * It then fills the texts and installs a new BookTypeAdapter whose item taps open the book detail
 * page. No view here gets the constructor's listener, and a book whose jump type is 999 opens
 * nothing.
 */
package app.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import app.ui.adapter.BookTypeAdapter;
import app.adapter.BaseViewAdapter;

/**
 * 首页推荐主题适配器（主题名称简介+标签文案,书籍列表）
 *
 */
public class ThemeBooksAdapter extends BaseViewAdapter<Base_Bean> {
	/**
	 * Last adapter created; replaced on every bind.
	 */
	public BookTypeAdapter bookadapter;
	public ThemeBooksAdapter(OnClickListener listener) {
		super(listener);
	
	}
	@Override
	public View createView(Base_Bean t, int position, View convertView,
			ViewGroup parent) {
		// Inflates a new layout on each call; the holder keeps only the views that bindView uses.
		View view=inflate2(ResourceIds2.find_tabfirst_recyclerview);
		ThemeHolder holder=new ThemeHolder();
		holder.RecyclerView = (RecyclerView) view.findViewById(ViewIds.nomal_recyclerview);
		holder.themetitle // 主题标题;
		=(TextView) view.findViewById(ViewIds.theme_title);
		holder.themedesc//主题简介;
		=(TextView) view.findViewById(ViewIds.theme_desc);
		holder.tag_content /*标签文案*/=(TextView) view.findViewById(ViewIds.theme_tag);
		TextView themetitle /* 更多主题标题;*/=(TextView) view.findViewById(ViewIds.theme_titles);
		TextView themedesc /*更多主题简介*/=(TextView) view.findViewById(ViewIds.theme_descs);
		 TextView tag_content_more /*更多标签文本*/=(TextView) view.findViewById(ViewIds.theme_tags);
		holder.themetitle_layout=(LinearLayout) view.findViewById(ViewIds.theme_layout);
		holder.tag_content_layout=(LinearLayout) view.findViewById(ViewIds.theme_layouts);
		 view.setTag(holder);
		return view;
	}
	@Override
	public void bindView(Base_Bean t, int position, View view) {
		ThemeHolder holder=(ThemeHolder) view.getTag();
		final Bean_HomeList homeList=(Bean_HomeList) t;
		final List<Bean_Book> books = homeList.getTr_booklist();
		// Set on every bind: the title layout is shown, and the alternate layout holding the
		// second set of theme views stays hidden.
		holder.themetitle_layout.setVisibility(View.VISIBLE);
		holder.tag_content_layout.setVisibility(View.GONE);
		setTextSafely(holder.themetitle, homeList.getName());
		setTextSafely(holder.themedesc, " · "+homeList.getDesc());
		// tag_content is only ever made visible here; when the tag is null or empty, its
		// visibility is left as it was.
		if(homeList.getTag()!=null&&!homeList.getTag().isEmpty()){
			holder.tag_content.setVisibility(View.VISIBLE);
		 setTextSafely(holder.tag_content, homeList.getTag());
		}
		// Rebuilt on each bind along with the adapter, so each row shows only its own theme's
		// books.
		holder.RecyclerView.setLayoutManager(new MyStaggeredGridLayoutManager(1, 1, view.getContext()));
		bookadapter= new BookTypeAdapter(books);
		bookadapter.setOnItemClickListener(new BookTypeAdapter.BookTypeClickListener() {
	    
	        @Override
	        public void onItemClick(View view, int position) { 
	            //跳转到书籍详情界面（跳转类型为999时不跳转）
	        	 //防止打开一个不存在的书籍
	        	if(books.get(position)!=null&&books.get(position).getJumptype()!=999){
	        	 // Sent only when a detail page will actually open; for example, a book with jump
	        	 // type 999 triggers neither the report nor the navigation.
	        	 RequestHelper.sendRequest("2", "", homeList.getName());
	        	 ActivityLauncher.openBookDetail(getActivity(),1,
	        			 books.get(position).getNovelid(), books.get(position).getBookname());
	        	}
	                    
	        }
	    });
		holder.RecyclerView.setAdapter(bookadapter);
		
	}
	/**
	 * Views of one theme block, cached at creation and fetched from the row's tag in bindView.
	 */
	public class ThemeHolder{
    public RecyclerView RecyclerView;    // 书籍列表;
    public TextView themetitle;       // 主题标题;
    public TextView themedesc;        //主题简介;
    public TextView tag_content;       /*标签文案*/
    public LinearLayout themetitle_layout;// 主题标题布局（标题，简介）;
    public LinearLayout tag_content_layout;////标签文案布局（标签文案，更多箭头图标）;
	}
}
