/*
 * Search screen: a keyboard search, the search button or a tag tap runs a paged keyword search,
 * and the results fill the pull-to-refresh list, while past searches and server hot words appear
 * as tag clouds. History lives in the "EnvironDataList" preferences as a count key plus numbered
 * item keys. The fragment is itself the NetCallback for searches: onRefresh resets to page 1 and
 * sends, onLoadMore moves to the next page, and onResult replaces or appends results and handles
 * code -400 and other failures. Editing the text hides the results and shows history and hot words
 * again. initViews creates the lists and preferences the other methods use and fetches the hot
 * words once.
 */
package app.garlefen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HotKeys;
import com.prinetra.commont.bean.ListBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.PullListFragment;
import app.navigation.ActivityLauncher;
import app.navigation.Checkable;
import app.home.adapter.OneBookAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.request.book.HotKeysRequest;
import app.request.book.SearchRequest;
import app.reader.res.LayoutIds;
import app.reader.res.ViewIds;
import app.util.JsonUtil;
import app.util.ToastUtil;
import app.util.TransitionUtil;

/**
 * 搜索界面
 */
public class SearchFragment extends PullListFragment
        implements TextView.OnEditorActionListener, TextWatcher, NetCallback,
        Checkable {
    /**
     * Current result page, starting at 1; onLoadMore raises it and a failed later page lowers it
     * again.
     */
    public int pageNo = 1;
    /**
     * Keyword of the last submitted search, sent with every page request.
     */
    public String keyword = "";
    /**
     * In-memory copy of the stored history, rebuilt by loadHistory, backing the history tag cloud.
     */
    public List<String> historyList;
    /**
     * The hot words shown at once, at most 8, taken from hotKeyList.
     */
    public List<String> hotWords;

    public TagFlowLayout historyFlowLayout;
    public TagFlowLayout hotWordsFlowLayout;
    public SharedPreferences historyPrefs;
    /**
     * Set by a -400 reply to stop further load-more requests; onRefresh clears it.
     */
    public boolean noMoreData = false;
    public MultiTypeAdapter<Base_Bean> resultAdapter;
    public boolean firstResume = true;
    public View historyView;
    public View noResultView;
    public View hotWordsView;
    public View cancelView;
    public View backgroundView;
    public EditText searchEdit;
    /**
     * Number of stored history entries, which is also the index of the next item key to write.
     */
    public int historyCount;
    /**
     * Same object as pullList, assigned in initViews.
     */
    public ListView resultList;
    /**
     * Hot word text colours, picked by tag position modulo 4.
     */
    public String[] hotWordColors = { "#ff74ac", "#a785ff", "#ed8aff", "#8e9399" };
    /**
     * Full hot key list from the server; the refresh button shuffles it and takes a new first 8.
     */
    public List<String> hotKeyList;

    /**
     * 创建适配器
     */
    @Override
    public ActivityBaseAdapter createAdapter() {
        resultAdapter = new MultiTypeAdapter<>(getActivity());
        // 书籍类型绑定适配器
        resultAdapter.registerViewType(0, new OneBookAdapter(this));
        return resultAdapter;
    }

    @Override
    public void showContentView() {
        super.showContentView();
        // Once results are shown, history, hot words and the backdrop are hidden.
        historyView.setVisibility(View.GONE);
        hotWordsView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        containerView.setVisibility(View.VISIBLE);
    }

    /**
     * 清空历史记录
     */
    public void clearHistory() {
        // Removes every key in the preferences, both the count and the items, then empties the
        // in-memory list and redraws the cloud.
        SharedPreferences.Editor edit = historyPrefs.edit();
        edit.clear();
        edit.commit();
        historyCount = 0;
        historyList.clear();
        historyFlowLayout.onChanged();
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    public View findView(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 加载历史搜索记录
     */
    public void loadHistory() {
        // Items are read from keys "item_0" up to the stored count minus one; for example, a count
        // of 3 reads item_0, item_1 and item_2. A missing key adds null, which shows as a blank
        // tag that ignores taps. The adapter and tap listener are rebuilt on every call.
        historyCount = historyPrefs.getInt("EnvironNums", 0);
        if (historyCount > 0) {
            historyList.clear();
            findView(ViewIds.aa_search_hitorylist).setVisibility(View.VISIBLE);
            findView(ViewIds.aa_search_background).setVisibility(View.VISIBLE);
            for (int i = 0; i < historyCount; i++) {
                String jKey = "item_" + i;
                String hisItem = historyPrefs.getString(jKey, null);
                historyList.add(hisItem);
            }
            historyFlowLayout = (TagFlowLayout) findView(ViewIds.aa_search_history_flowlayout);

            final LayoutInflater inflater = LayoutInflater.from(getActivity());

            //适配器
            historyFlowLayout.setAdapter(new TagAdapter(historyList) {
                @Override
                public View getView(FlowLayout parent, int position, Object hotWord) {
                    TextView tv = (TextView) inflater.inflate(
                            LayoutIds.aa_search_flowlayout_tv, historyFlowLayout, false);
                    if (hotWord != null) {
                        tv.setText(hotWord.toString());
                    }
                    return tv;
                }
            });

            //点击监听
            historyFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

                /**
                 * View view:点击后的view
                 * int position:标签在数据中的下标
                 */
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (historyList != null && historyList.get(position) != null) {
                        // Fills the edit box with the tapped entry, puts the cursor at its end and
                        // runs a fresh search from page 1.
                        keyword = historyList.get(position);
                        searchEdit.setText(keyword);
                        searchEdit.setSelection(keyword.length());
                        showContentView();
                        hideKeyboard(searchEdit);
                        saveHistory(keyword);
                        onRefresh();
                        return true;
                    }
                    return false;
                }
            });
        } else {
            historyView.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新适配器
     */
    public void refreshAdapter() {
        // Posted to the handler, and the notify is skipped when the fragment is not resumed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    resultAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 请求服务器加载数据
     */
    public void loadData() {
        // Searches for the current keyword and pageNo. The reply arrives in onResult.
        HttpDispatcher.executeRequest(new SearchRequest(this, keyword, pageNo));
    }

    @Override
    public void onLoadMore() {
        Log.i("aaaaaa", "aaaaaaaa");
        // After a -400 reply, load-more does nothing until onRefresh clears the flag.
        if (!noMoreData) {
            pageNo++;
            loadData();
        }
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    /**
     * 保存搜索记录
     */
    public void saveHistory(String keyword) {
        boolean isHave = false;
        //历史记录去重
        for (String item : historyList) {
            if (keyword.equals(item)) {
                isHave = true;
            }
        }
        if (!isHave) {
            SharedPreferences.Editor edit = historyPrefs.edit();
            // Appends at the current count and raises it; for example, a count of 2 writes item_2
            // and stores 3.
            edit.putInt("EnvironNums", historyCount + 1);
            edit.putString("item_" + historyCount, keyword);
            historyCount += 1;
            edit.commit();
        }
    }

    /**
     * 提交搜索
     */
    public boolean submitSearch() {
        String key = searchEdit.getText().toString();
        // An empty box shows a toast and returns false, which onEditorAction passes back as not
        // handled.
        if (TextUtils.isEmpty(key)) {
            ToastUtil.showImageToast(false, "请输入书名");
            return false;
        }
        showContentView();
        hideKeyboard(searchEdit);
        // The keyword is stored before it is searched; onRefresh then starts again at page 1.
        saveHistory(key);
        keyword = key;
        onRefresh();
        return true;
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        boolean sucess = bean.isSucess();
        hideLoading(); // 隐藏加载框
        // On success the overlays are hidden and load-more is enabled. Page 1 replaces the
        // results, while later pages are appended.
        if (sucess) {
            pullList.bindResult(bean);
            noResultView.setVisibility(View.GONE);
            hotWordsView.setVisibility(View.GONE);
            historyView.setVisibility(View.GONE);
            backgroundView.setVisibility(View.GONE);
            pullList.setPullLoadEnable(true);
            ListBean.BookList bookList = (ListBean.BookList) bean;
            //添加新数据
            List<Base_Bean> temp = new ArrayList<>();
            temp.addAll(bookList.getResult());
            if (pageNo <= 1) {
                resultAdapter.clearItems();
            }
            resultAdapter.addItems(temp);
            if (resultList.getVisibility() != View.VISIBLE) {
                resultList.setVisibility(View.VISIBLE);
            }

            showContentView(); // 显示加载内容
            refreshAdapter();
        } else {
            // A -400 reply on page 1 shows the no-result view with hot words. On any page it sets
            // noMoreData and turns off load-more.
            if (bean.getWf_code() == -400) {
                if (pageNo == 1) {
                    pullList.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    noResultView.setVisibility(View.VISIBLE);
                    hotWordsView.setVisibility(View.VISIBLE);
                    historyView.setVisibility(View.GONE);
                    backgroundView.setVisibility(View.VISIBLE);
                }
                noMoreData = true;
                pullList.showNoMore();
                pullList.setPullLoadEnable(false);
            } else {
                // Other failures step pageNo back so the next load-more asks for the same page
                // again; for example, a failed page 3 leaves pageNo at 2, and the next load-more
                // asks for 3.
                ToastUtil.showImageToast(false, "请求超时");
                if (pageNo > 1) {
                    pageNo--;
                }
            }
            pullList.bindResult(bean);
        }
        // Runs on both success and failure, so the refresh state always ends.
        pullList.stopRefresh(); //标识非正在刷新
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == ViewIds.nomal_search) {
            submitSearch();
        } else if (v.getId() == ViewIds.nomal_contain_inner) {
            if (!(v.getTag() instanceof Bean_Book)) {
                return;
            }
            Bean_Book book = (Bean_Book) v.getTag();
            if (book != null) {
                ActivityLauncher.openBookDetail(getActivity(), 1, book.getNovelid(), book.getBookname());
            }
        } else if (v.getId() == ViewIds.aa_search_delete_hislist) {
            clearHistory();
        } else if (v.getId() == ViewIds.zz_nav_left) {
            getActivity().finish();
            TransitionUtil.applyExitTransition(getActivity());
        } else if (v.getId() == ViewIds.aa_reseach_refresh) {
            if (hotKeyList == null || hotKeyList.size() == 0) {
                return;
            }
            // Shuffles the full list and shows its first 8 words; with fewer than 8, all of them
            // are shown.
            Collections.shuffle(hotKeyList);//打乱顺序

            hotWords.clear();

            for (int i = 0; i < 8 && i < hotKeyList.size(); i++) {
                hotWords.add(hotKeyList.get(i));
            }
            hotWordsFlowLayout.onChanged();
        } else if (v.getId() == ViewIds.search_cancel) {
            // Clearing the text fires onTextChanged, which makes cancelView visible; hiding it
            // afterwards keeps it hidden.
            searchEdit.setText("");
            cancelView.setVisibility(View.GONE);
            this.isChecked();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action submits; other actions are left unhandled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            return this.submitSearch();
        } else {
            return false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard when the search box still has focus as the fragment pauses.
        if (searchEdit.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays disabled until a page succeeds, at which point onResult enables it
        // again.
        pageNo = 1;
        noMoreData = false;
        pullList.setPullLoadEnable(false);
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Any text change hides the results and shows the cancel button, history and hot words;
        // exceptions from these calls are ignored.
        try {
            noResultView.setVisibility(View.GONE);
            hotWordsView.setVisibility(View.GONE);
            pullList.setVisibility(View.GONE);
            cancelView.setVisibility(View.VISIBLE);
            loadHistory();
            loadHotWords();
        } catch (Exception e) {

        }
    }

    /**
     * 加载热词
     */
    public void loadHotWords() {
        // Each hot word is coloured by position modulo 4; for example, position 5 uses the second
        // colour. A tapped hot word searches like a history tag but does not call showContentView,
        // so onResult shows the results when they arrive.
        findView(ViewIds.aa_search_hotwords).setVisibility(View.VISIBLE);
        findView(ViewIds.aa_search_background).setVisibility(View.VISIBLE);
        hotWordsFlowLayout = (TagFlowLayout) findView(ViewIds.aa_search_hotword_flowlayout);

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        hotWordsFlowLayout.setAdapter(new TagAdapter(hotWords) {
            @Override
            public View getView(FlowLayout parent, int position, Object hotWord) {
                TextView tv = (TextView) inflater.inflate(
                        LayoutIds.aa_search_flowlayout_tv, hotWordsFlowLayout, false);
                if (hotWord != null) {
                    tv.setText(hotWord.toString());
                    tv.setTextColor(Color.parseColor(hotWordColors[position % 4]));
                }
                return tv;
            }
        });

        hotWordsFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (hotWords != null && hotWords.get(position) != null) {
                    keyword = hotWords.get(position);
                    searchEdit.setText(keyword);
                    searchEdit.setSelection(keyword.length());
                    hideKeyboard(searchEdit);
                    saveHistory(keyword);
                    onRefresh();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();

        historyList = new ArrayList<>();
        hotWords = new ArrayList<>();
        // Mode 0 is Context.MODE_PRIVATE.
        historyPrefs = getActivity().getSharedPreferences("EnvironDataList", 0);

        View topView = inflateView(LayoutIds.wf_search_top);
        containerView.addView(topView);
        containerView.setVisibility(View.VISIBLE);

        historyView = findView(ViewIds.aa_search_hitorylist);
        noResultView = findView(ViewIds.aa_search_noresult);
        hotWordsView = findView(ViewIds.aa_search_hotwords);
        cancelView = findView(ViewIds.search_cancel);
        backgroundView = findView(ViewIds.aa_search_background);
        cancelView.setOnClickListener(this);
        searchEdit = (EditText) findView(ViewIds.nomal_search_edit);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.addTextChangedListener(this);
        findView(ViewIds.nomal_search).setOnClickListener(this);

        hideLoading(); //隐藏加载框

        // The results list stays hidden until the first search succeeds.
        pullList.setVisibility(View.GONE);
        resultList = pullList;

        // From the reply, only entries of type "hotkeys" are used: their data is parsed as a JSON
        // list of strings, and the first 8 become the shown hot words.
        HttpDispatcher.executeRequest(new HotKeysRequest(new NetCallback() {
            @Override
            public void onResult(Wf_BaseBean bean) {
                if (bean.isSucess()) {
                    ListBean.HotKeysList booksInfo = (ListBean.HotKeysList) bean;
                    List<Bean_HotKeys> result = booksInfo.getResult();
                    for (int i = 0; i < result.size(); i++) {
                        Bean_HotKeys bean_keywords = result.get(i);
                        if ("hotkeys".equals(bean_keywords.getType())) {
                            String hotKeys = bean_keywords.getData();
                            hotKeyList = JsonUtil.parseList(hotKeys, String.class);
                            for (int j = 0; j < 8 && j < hotKeyList.size(); j++) {
                                hotWords.add(hotKeyList.get(j));
                            }
                            try {
                                loadHotWords();
                            } catch (Exception e) {

                            }
                        }
                    }
                }
            }
        }));

        findView(ViewIds.aa_search_delete_hislist).setOnClickListener(this);
        findView(ViewIds.aa_reseach_refresh).setOnClickListener(this);
        getActivity().findViewById(ViewIds.zz_nav_left).setOnClickListener(this);
        // Shows any stored history when the screen opens.
        loadHistory();
    }
}
