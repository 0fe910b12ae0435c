/*
 * Shows ranking categories in one list and the books of the selected category in a second list.
 * initViews shows the loading view and requests the categories with this fragment as the callback.
 * onResult builds the category adapter and at once requests the first category's month list, whose
 * reply goes to bookListCallback. After that, tapping a category or switching between the month
 * and all-time buttons requests books again using selectedRank and rankType, which pick the
 * category and which of its two URLs to use. A failed category load shows a no-result view that
 * retries the category request when tapped.
 */
package app.garlefen;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_HomeList;
import com.prinetra.commont.bean.Bean_Rank;
import com.prinetra.commont.bean.ListBean;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.ui.adapter.BookRankAdapter;
import app.ui.adapter.RankListAdapter;
import app.base.BaseFragment;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.request.ParamEncoder.BookListRequest;
import app.request.book.RankListRequest;
import app.util.JsonUtil;
import app.util.NetworkHelper;
import app.util.ToastUtil;

public class RankFragment extends BaseFragment implements NetCallback {

    public  TextView  messageText;
    public AVLoadingIndicatorView loadingIndicator;
    public View  loadingView;
    public  View  noResultView  ,contentView;
    public RadioButton monthRadio, allRadio ;
    /**
     * An index into rankList for the category whose books are shown; category taps set it, and the
     * month and all-time buttons reuse it.
     */
    public int selectedRank=0;// 排行榜的位置
    /**
     * Decides whether getMonthurl or getAllurl supplies the book list URL.
     */
    public int  rankType=0;// 0 是月榜  1 是总榜

    public RecyclerView rankRecycler , bookRecycler;
    public RankListAdapter rankAdapter;
    public BookRankAdapter bookAdapter;

    /**
     * 初始化Recycler
     */
    public final void findViews(){

        rankRecycler= (RecyclerView)findView(ViewIds.wl_id_rank_list);
        bookRecycler=      (RecyclerView)findView(ViewIds.wl_id_rank_booklist);

        rankRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        bookRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingIndicator = (AVLoadingIndicatorView)findView(ViewIds.nomal_loading_img);
        loadingView = findView(ViewIds.nomal_loadingcontent);

        noResultView =  findView(ViewIds.zz_quanzi_noresult);
        noResultView.setOnClickListener(this);
        messageText = (TextView)findView(ViewIds.zz_quanzi_noresult_txt);

        final RadioButton weekRadio = (RadioButton) findView(ViewIds.wl_id_rank_zhoubang);
        monthRadio   = (RadioButton) findView(ViewIds.wl_id_rank_yuebang);
        allRadio   = (RadioButton) findView(ViewIds.wl_id_rank_zongbang);
        monthRadio.setOnClickListener(this);
        allRadio.setOnClickListener(this);
        contentView =findView(ViewIds.wl_id_rank);

        // The month button starts bold, matching rankType's initial 0; onClick swaps the bold flag
        // between the two buttons.
        monthRadio.getPaint().setFakeBoldText(true);
        allRadio.getPaint().setFakeBoldText(false);

    }


    @Override
    public int getLayoutId() {
        return  ResourceIds2.wl_rank_layout;
    }

    @Override
    public void initViews() {
        super.initViews();
            setTitle("排行");

     findView( ViewIds.aa_class_topview).setVisibility(View.GONE);
        findViews();

        // The content stays hidden until onResult runs hideLoading.
        showLoading();

        HttpDispatcher.executeRequest(new RankListRequest(this));

    }

    @Override
    public void readArguments(Intent intent) {
        super.readArguments(intent);

        intent.getIntExtra("key_rankpostion", 0);
    }

    public void showMessage(String msg) {
        messageText.setText(msg);
    }

    public  void showLoading(){

        loadingView.setVisibility(View.VISIBLE);
        loadingIndicator.show();
        contentView.setVisibility(View.GONE);

    }

    public void  hideLoading(){

        loadingView.setVisibility(View.GONE);
        loadingIndicator.hide();

        contentView.setVisibility(View.VISIBLE);

    }
    public  void showNoResult(){
        noResultView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
    }

    public  void hideNoResult(){

        noResultView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if(view.getId() ==ViewIds.wl_id_rank_yuebang ){
            rankType=0;
            monthRadio.getPaint().setFakeBoldText(true);
            allRadio.getPaint().setFakeBoldText(false);
            // Before the categories arrive, the styling and rankType still change but no request
            // is sent; the new type applies to later category taps.
            if(rankList==null)return;
            HttpDispatcher.executeRequest(new BookListRequest(bookListCallback, rankList.get(selectedRank).getMonthurl()));

        }else if(view.getId() ==ViewIds.wl_id_rank_zongbang ){
            rankType=1;
            monthRadio.getPaint().setFakeBoldText(false);
            allRadio.getPaint().setFakeBoldText(true);
            if(rankList==null)return;
            HttpDispatcher.executeRequest(new BookListRequest(bookListCallback, rankList.get(selectedRank).getAllurl()));

        }else  if(view.getId() == ViewIds.zz_quanzi_noresult){
            // A tap on the no-result view repeats the initial load: it hides the message, shows
            // loading and requests the categories again.
            hideNoResult();
            showLoading();
            HttpDispatcher.executeRequest(new RankListRequest(this));
        }
    }


    public List<Bean_Rank> rankList;

    @Override
    public void onResult(Wf_BaseBean response) {


        // Loading is dismissed on both outcomes; on failure showNoResult then hides the content
        // again, so only the message view remains.
        hideLoading();

        if(! response.isSucess()){

            // The message depends on whether the device has a network connection: without one it
            // reads as a network error, otherwise as a load failure.
            boolean isNetWork= NetworkHelper.getInstance(getContext()).isNetworkAvailable();
            // 显示 网络出现异常
            showNoResult();
            if(!isNetWork) {
                showMessage("网络异常");
            }else{
                showMessage("加载失败");
            }
            return;
        }

        // The categories come from the data string of the first result element, which is parsed as
        // JSON into Bean_Rank objects.
        rankList =   (List<Bean_Rank>)JsonUtil.parseList(((Bean_HomeList)((ListBean.BookHomeList)response).getResult().get(0)).getData(),Bean_Rank.class);
        // 默认加载排行榜的第一个位置
        rankAdapter = new RankListAdapter(rankList);
        rankAdapter.setOnItemClickListener(new RankListAdapter.RankListClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                selectedRank =position;
                rankAdapter.setSelectedPosition(position);
                rankAdapter.notifyDataSetChanged();
                // The URL follows the current rankType, so a month or all-time choice made earlier
                // carries over to the newly tapped category.
                HttpDispatcher.executeRequest(new BookListRequest(bookListCallback, rankType == 0 ? rankList.get(position).getMonthurl() : rankList.get(position).getAllurl()));
            }
        });
        rankRecycler.setAdapter(rankAdapter);
        // Without any tap, the book list starts with the first category's month URL.
        HttpDispatcher.executeRequest(new BookListRequest(bookListCallback, rankList.get(0).getMonthurl()));

    }

   public NetCallback  bookListCallback = new NetCallback() {
        @Override
        public void onResult(Wf_BaseBean response) {

            if(!response.isSucess()){
                // The toast distinguishes a missing network from a failed load, and the current
                // book list is left unchanged.
                ToastUtil.showImageToast(false, NetworkHelper.getInstance(getContext()).isNetworkAvailable() ? "加载失败，请重试" :"网络异常，请检查网络");
                return;
            }

          // Books are parsed the same way as the categories, and each successful response replaces
          // the book adapter.
          final   List<Bean_Book> a  = (List<Bean_Book>)JsonUtil.parseList(((Bean_HomeList)((ListBean.BookHomeList)response).getResult().get(0)).getData(), Bean_Book.class);
            bookAdapter = new BookRankAdapter(a);
            bookAdapter.setOnItemClickListener(new BookRankAdapter.BookRankClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                // Null entries are skipped; any other entry opens the book detail with that book's
                // novel id and name.
                if(a.get(position)!=null)
                    app.navigation.ActivityLauncher.openBookDetail(getActivity() , 1 ,a.get(position).getNovelid() ,a.get(position).getBookname());
                }
            });
            bookRecycler.setAdapter(bookAdapter);
        }
    };

}
