/*
 * Lists the signed-in author's books on one page and offers a popup menu of actions for each book.
 * Each resume triggers a refresh. requestData sends the list request for the user's openid, and
 * parseResult turns the reply into rows while also storing every book locally on a background
 * thread. A row's more button puts its book in selectBook before the popup opens, and the popup's
 * items then act on that shared selection and close the popup.
 */
package app.author.chapter;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.author.adapter.HistoryBookAdapter;
import app.author.db.AuthorBookDao;
import app.author.request.NovelListRequest;
import app.base.BaseListFragment;
import app.context.AppContext;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.navigation.ActivityLauncher;
import app.reader.res.ColorRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.reader.util.DensityUtil;
import app.settings.UserSettings;
import app.util.ToastUtil;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;

import app.keyboard.LoadingHelper;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class BookListFragment extends BaseListFragment<Base_Bean>{
	
	public MultiTypeAdapter<Base_Bean>   adapter;
	public LoadingHelper statusBar;
	/**
	 * Book picked by the last row tap or more-button tap. The popup item handlers read it, so it
	 * has to be set before the popup is shown.
	 */
	public Bean_Book selectBook;
	
	public PopupWindow popup;
	public View popupView;
	@Override
	public ActivityBaseAdapter<Base_Bean> createAdapter() {
		// Only view type 0 is registered, backed by HistoryBookAdapter, which receives this
		// fragment.
		adapter=new MultiTypeAdapter<Base_Bean>(getActivity());
		HistoryBookAdapter itemAdapter=new HistoryBookAdapter(this);
		adapter.registerViewType(0, itemAdapter);
		return adapter;
	}
	@Override
	public void clearData() {
		adapter.clearItems();
	}

	@Override
	public void requestData(int page, NetCallback listener) {
		// Sends the book-list request keyed by the current user's openid, with this fragment
		// handed to the request.
		HttpDispatcher.executeRequest(new NovelListRequest(UserSettings.getInstance().getUser().getOpenid(), this));
	}

	@Override
	public void addData(List<Base_Bean> beans) {
		adapter.addItems(beans);
	}

	@Override
	public List<Base_Bean> parseResult(Wf_BaseBean base) {
		List<Base_Bean> dlist=new ArrayList<Base_Bean>();
		// The cast assumes the reply is a BookList. Any other reply type throws ClassCastException
		// here.
		ListBean.BookList bean=(ListBean.BookList) base;
		
		List<Bean_Book> list=bean.getResult();
		dlist.addAll(list);
		// The background save iterates the same list object that was just copied into the rows.
		saveBooks(list);

		return dlist;
	}
	public final void saveBooks(final List<Bean_Book> books){
		// The DAO writes run off the calling thread, so parsing returns without waiting for
		// storage. Books are saved one at a time in list order.
		new Thread(new Runnable() {
			@Override
			public void run() {
				for(Bean_Book book:books){
					AuthorBookDao.saveBookFromBean(book);
				}
				
			}
		}).start();
	}
	
	public void dismiss(){
		popup.dismiss();
	}
	
	public void showPopup(View parent){
        // Shows the popup under the anchor with no offset. Focusable and outside-touchable are set
        // after showing, and update() applies those flag changes to the window already on screen.
        popup.showAsDropDown(parent, 0, 0);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Popup item clicks also arrive here, because initViews registers this fragment as their
		// listener.
		if(v.getId()==ViewIds.zz_nav_right_iv){
			// add book page
			openPage(40);
		}else if(v.getId()==ViewIds.nomal_contain_inner){
			//open
			selectBook=(Bean_Book) v.getTag();
			if(selectBook!=null){
				ActivityLauncher.openAuthorEdit(getActivity(), selectBook.getNovelid(),selectBook.getBookname(),selectBook.getIslianzai());
			}

		}else if(v.getId()==ViewIds.aa_rh_more_id){
			//pupwindow
			if(v.getTag()!=null && (v.getTag() instanceof Bean_Book)){
				selectBook=(Bean_Book) v.getTag();
				showPopup(v);
			}
		}else if(v.getId()==ViewIds.ac_pop_continue){
			// Only a book whose getIslianzai() returns 1 opens the editor with sub type 37. Every
			// other case, including no selection, shows a failure toast.
			if(selectBook!=null && selectBook.getIslianzai()==1){
				ActivityLauncher.openBookEdit(getActivity(), 37,selectBook.getNovelid(),selectBook.getBookname());
			}else{
				ToastUtil.showImageToast(false, ""); 
			}
			// The popup closes whether or not an action ran.
			dismiss();
		}else if(v.getId()==ViewIds.ac_pop_info){
			if(selectBook!=null){
				ActivityLauncher.openBookDetail(getActivity(), 1, selectBook.getNovelid(), selectBook.getBookname());
			}
			dismiss();
		}else if(v.getId()==ViewIds.ac_pop_order){
			if(selectBook!=null){
				ActivityLauncher.openBookEdit(getActivity(), 48,selectBook.getNovelid(),selectBook.getBookname());
			}
			dismiss();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads the list every time the fragment resumes, including on return from the pages
		// opened from here.
		onRefresh();
	}
	
	@Override
	public void initViews() {
		super.initViews();
		View content=inflateView(ResourceIds2.ac_productions_layout);
		containerView.addView(content);
		containerView.findViewById(ViewIds.zz_nav_right_iv).setOnClickListener(this);
		containerView.setVisibility(View.VISIBLE);
		
		popupView=LayoutInflater.from(getActivity()).inflate(ResourceIds2.ac_book_pop, null);
		// The popup is 93 by 140 dp, converted to pixels for the current screen density.
		popup=new PopupWindow(popupView,DensityUtil.dpToPx(AppContext.getContext(), 93),DensityUtil.dpToPx(AppContext.getContext(), 140));
		popup.setBackgroundDrawable(new BitmapDrawable(null, ""));
		popupView.findViewById(ViewIds.ac_pop_continue).setOnClickListener(this);
		popupView.findViewById(ViewIds.ac_pop_info).setOnClickListener(this);
		popupView.findViewById(ViewIds.ac_pop_order).setOnClickListener(this);
		// All status-bar settings are applied before init(), which is called last.
		statusBar=LoadingHelper.with(this);
		statusBar.setFitsSystemWindows(true);
		statusBar.setStatusBarDarkFont(false);
		statusBar.setKeyboardEnabled(true);
		statusBar.setStatusBarColor(ColorRes.WHITE);
		statusBar.init();
	}
	
	

	@Override
	public boolean isPagingEnabled() {
		// With paging off and loadFirstPage left empty, the list's data comes from the onRefresh
		// call in onResume.
		return false;
	}

	@Override
	public void loadFirstPage() {
	}

}
