/*
 * Shows a book list loaded whole from a URL passed in the starting Intent, with a footer that
 * leads to a larger tag list. readArguments fills loveType and loveUrl. requestData sends loveUrl
 * through HttpDispatcher, and parseResult turns the response into items for addData, which shares
 * one adapter with clearData. isPagingEnabled returns false. Taps arrive in onClick: a book row
 * opens its detail page, and the footer opens a tag list chosen by loveType.
 */
package app.garlefen;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;

import app.adapter.ScrollListenerHelper;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.BaseListFragment;
import app.home.adapter.BookListAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.navigation.ActivityLauncher;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.request.ParamEncoder;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class BookListFragment extends BaseListFragment<Base_Bean> {
  public MultiTypeAdapter<Base_Bean> adapter;
  public ScrollListenerHelper loader;
  public View footerView;
  /**
   * Defaults to 1, so with no "key_lovetype" extra the footer opens the first tag list.
   */
  public int loveType = 1;
  public String loveUrl;
  public TextView loadMoreView;

  @Override public ActivityBaseAdapter<Base_Bean> createAdapter() {
    // Kept in a field so that clearData and addData work on the same adapter the base class
    // displays.
    adapter = new MultiTypeAdapter<>(getActivity());
    adapter.registerViewType(0, new BookListAdapter(this));
    return adapter;
  }

  @Override public void clearData() {
    adapter.clearItems();
  }

  @Override public void requestData(int page, final NetCallback callback) {
    // The page number is not sent, so every call asks for loveUrl as given: the list comes whole.
    HttpDispatcher.executeRequest(new ParamEncoder.BookListRequest2(callback, loveUrl));
  }

  @Override public boolean isPagingEnabled() {
    return false;
  }

  @Override public void addData(List<Base_Bean> entities) {
    adapter.addItems(entities);
  }

  @Override public List<Base_Bean> parseResult(Wf_BaseBean bean) {
    // The cast expects the response built for BookListRequest2 to be a ListBean.BookList; any
    // other Wf_BaseBean throws ClassCastException.
    ListBean.BookList responseBean = (ListBean.BookList) bean;
    List<Base_Bean> list_new = new ArrayList<>();
    List<Bean_Book> list = responseBean.getResult();
    // The books are copied into a new list because List<Bean_Book> cannot be returned as
    // List<Base_Bean>.
    list_new.addAll(list);
    return list_new;
  }

  @Override public void onClick(View view) {
    super.onClick(view);
    if (view.getId() == ViewIds.nomal_contain_inner) {
      // Only a Bean_Book tag is acted on; a row with any other tag, or none, is ignored.
      if (view.getTag() instanceof Bean_Book) {
        Bean_Book book = (Bean_Book) view.getTag();
        if (book != null) {
          ActivityLauncher.openBookDetail(getActivity(), 1,
              book.getNovelid(), book.getBookname());
        }
      }
    } else if (view.getId() == ViewIds.xlistview_footer_loadcomp) {
      // Values 1 and 2 each open the tag list with the matching id string; any other value leaves
      // the footer tap without effect.
      if (loveType == 1) {
        ActivityLauncher.openMoreTagsList(getActivity(), "穿越架空", "1");
      } else if (loveType == 2) {
        ActivityLauncher.openMoreTagsList(getActivity(), "总裁豪门", "2");
      } else {
        return;
      }
    }
  }

  @Override public void onResume() {
    super.onResume();
    if (loader != null) {
      // Binding happens again on every resume, and only if a loader has been set.
      loader.bindScrollListener(listView, null);
    }
  }

  @Override public void readArguments(Intent data) {
    super.readArguments(data);
    // Both extras are read only when the type key is present; otherwise loveType stays 1 and
    // loveUrl stays null.
    if (data.getExtras().containsKey("key_lovetype")) {
      loveType = data.getIntExtra("key_lovetype", 0);
      loveUrl = data.getStringExtra("key_loveurl");
    }
  }

  @Override public void initViews() {
    super.initViews();
    // Any exception from the cast or from initTitleBar is swallowed, so the list still builds.
    try {
      ((WL_NomalActivity) getActivity()).initTitleBar();
    } catch (Exception e) {
      // the host may not be a WL_NomalActivity
    }

    // This runs after super.initViews so that listView exists when the footer is added.
    footerView = LayoutInflater.from(getContext()).inflate(ResourceIds2.wf_loading_more, null);
    loadMoreView = (TextView) footerView.findViewById(ViewIds.xlistview_footer_loadcomp);
    loadMoreView.setVisibility(View.VISIBLE);
    // Taps on the footer go to the xlistview_footer_loadcomp branch of onClick.
    loadMoreView.setOnClickListener(this);
    listView.addFooterView(footerView);
  }
}
