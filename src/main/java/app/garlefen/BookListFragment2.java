/*
 * Shows a list of books in a multi-type adapter and opens a book's detail screen when a book row
 * is tapped. requestData sends a BookListRequest with the callback it is given. parseResult turns
 * the response into a list, and addData appends that list to the adapter. Paging is off, and
 * onResume calls onRefresh, so the whole list is fetched again each time the fragment returns to
 * the foreground.
 */
package app.garlefen;

import android.view.View;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.request.ParamEncoder.BookListRequest;
import app.base.BaseListFragment;
import app.home.adapter.BookListAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.navigation.ActivityLauncher;
import app.reader.res.ViewIds;
import org.mivalor.comment.net.bean.Wf_BaseBean;

public class BookListFragment2 extends BaseListFragment<Base_Bean> {

	//书籍
    public MultiTypeAdapter<Base_Bean> adapter;

    @Override
    public ActivityBaseAdapter<Base_Bean> createAdapter() {
        // The adapter field is only assigned here, and clearData and addData both use it, so
        // createAdapter must run before either of them.
        adapter = new MultiTypeAdapter<>(getActivity());
        // Every item is drawn by BookListAdapter, registered as view type 0, which is given this
        // fragment.
        adapter.registerViewType(0,new  BookListAdapter(this));
        return adapter;
    }

    @Override
    public void clearData() {
        adapter.clearItems();
    }

    @Override
    public void requestData(int page,NetCallback callback) {
    			// The page argument is ignored, so every call sends the same request.
    			HttpDispatcher.executeRequest(new BookListRequest(callback));
    }

    /** The list comes whole from page 1, loaded by onResume. */
    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    @Override
    public void loadFirstPage() {
    }

    @Override
    public void addData(List<Base_Bean> result) {
    	 adapter.addItems(result);
    }

    @Override
    public List<Base_Bean> parseResult(Wf_BaseBean result) {
    	   // The cast throws ClassCastException if the response is any other bean type.
    	   ListBean.BookList list = (ListBean.BookList) result;
           List<Base_Bean> data = new ArrayList<>();
           // Copying into a new list widens the element type to Base_Bean, the type the adapter
           // expects.
           data.addAll(list.getResult());
           return data;
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() == ViewIds.nomal_contain_inner  ){
            Object obj = view.getTag();
            // Only rows whose tag is a Bean_Book open a detail screen; other tags are ignored.
            if(obj instanceof Bean_Book){
                Bean_Book book = (Bean_Book) obj;
                if(book != null){
                    ActivityLauncher.openBookDetail(getActivity(),1,book.getNovelid(),book.getBookname());
                }
            }
        }
    }

   

    
    @Override
    public void onResume() {
    	super.onResume();
    	// The list is reloaded on every resume, not only the first time the fragment is shown.
    	onRefresh();
    }
    
    @Override
    public void initViews() {
        super.initViews();
        // If the host is not a WL_NomalActivity, the cast throws, the exception is swallowed, and
        // title bar setup is skipped.
        try {
            ((WL_NomalActivity)getActivity()).initTitleBar();
        } catch (Exception e) {
        }
    }
}
