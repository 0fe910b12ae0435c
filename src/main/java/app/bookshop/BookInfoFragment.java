/*
 * Shows one book's detail page: a header with vote, red-packet and like counters, and below it a
 * list of two shelves built from the bookshop tab response. readArguments must run first, because
 * initViews and parseResult both read book and novelClass. parseResult turns the tab JSON into
 * rows whose wf_type matches the view types registered in createAdapter, and keeps the two book
 * lists in sameBooks and moreBooks so the shuffle buttons in onClick can reorder them before
 * refreshList. The vote and red-packet popups and the like callback feed the counters back through
 * the EventBus handlers at the end.
 */
package app.bookshop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_BookShopV1;
import com.prinetra.commont.bean.Bean_Counts;
import com.prinetra.commont.bean.Bean_ShopTab;
import com.prinetra.commont.bean.ListBean;

import de.greenrobot.event.EventBus;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.bookshop.util.BookText;
import app.util.TimeUtil;
import app.reader.widget.dialog.PopupDialog;
import app.core.LoginGuard;
import app.home.adapter.SameBooksAdapter;
import app.home.adapter.ThemeRecyclerAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.model.ImageTask;
import app.model.IntPair;
import app.navigation.ActivityLauncher;
import app.popup.RewardPopup;
import app.popup.GuardPopup;
import app.reader.res.BoolRes;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.request.action.SupportBookRequest;
import app.request.list.BookShopTabsRequest;
import app.settings.UserSettings;
import app.ui.dialog.ProgressDialog;
import app.base.BaseListFragment;
import app.util.JsonUtil;
import app.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 功能描述: 完整书本信息碎片
 *
 */
public class BookInfoFragment extends BaseListFragment<Base_Bean> {

	//小说类型
	public String novelClass="1";
	//书本信息
	public Bean_Book book;
	//书本计数
	public Bean_Counts counts;
	//同类推荐列表
	public List<Bean_Book> sameBooks;
	//神力荐书列表
	public List<Bean_Book> moreBooks;
	//列表适配器
	public MultiTypeAdapter<Base_Bean> loader;
	//点赞对话框
	public ProgressDialog progressDialog;
	//点赞文本
	public TextView supportTextView;
	//点赞图标
	public ImageView supportImage;
	//本次新增投票计数
	public int ticketAddCount = 0;
	//本次新增红包数量
	public int redpackAddCount = 0;

	//连载状态文本
	public TextView statusView;

	//投票图标
	public ImageView voteImage;

	//投票文本
	public TextView ticketNameText;

	/**
	 * Created in initViews; the vote, red-packet and like branches of onClick each ask it before
	 * acting.
	 */
	public LoginGuard loginChecker;

	/**
	 * Counter labels found in initViews, filled from counts there and rewritten by the two
	 * onEventMainThread handlers.
	 */
	public TextView ticketCountView;
	public TextView redpackCountView;
	public TextView supportCountView;


	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		// The intent must carry a Bean_Book under this key, since book is dereferenced on the next
		// statement.
		Serializable serializableExtra = intent.getSerializableExtra("key_nomalbook");
		book = (Bean_Book) serializableExtra;

		// parseResult uses this to pick the same-category shelf: "1" takes tab index 1, "2" takes
		// index 2, any other value adds no such shelf.
		novelClass = book.getNovelclass();

	}

	@Override
	public ActivityBaseAdapter<Base_Bean> createAdapter() {
		// View type ids 3 and 2 must match the setWf_type values set in parseResult.
		loader = new MultiTypeAdapter<>(getActivity());
		loader.registerViewType(3, new ThemeRecyclerAdapter(this));//推荐主题
		loader.registerViewType(2, new SameBooksAdapter(this));//同类小说
		return loader;
	}

	@Override
	public void addData(List<Base_Bean> list) {
		// loader only exists after createAdapter has run.
		loader.addItems(list);
	}

	@Override
	public void clearData() {
		// loader is set only in createAdapter, so the check skips clearing when that has not
		// happened yet.
		if (loader != null) {//保证完全刷新;
			loader.clearItems();
		}
	}

	@Override
	public void requestData(int page, NetCallback netCallback) {
		// The page argument is not sent, and isPagingEnabled is false, so every load fetches the same
		// tab data.
		BookShopTabsRequest request = new BookShopTabsRequest(netCallback);
		HttpDispatcher.executeRequest(request);
	}

	@Override
	public List<Base_Bean> parseResult(Wf_BaseBean wf_baseBean) {
		List<Base_Bean> list = new ArrayList<>();
		// Assumes the response to BookShopTabsRequest parses as ListBean.BookShop.
		ListBean.BookShop bookShop = (ListBean.BookShop) wf_baseBean;
		List<Bean_BookShopV1> result = bookShop.getResult();
		// Only entries of type "tab" with non-empty data produce rows. If several such entries
		// arrive, each adds its own rows, and sameBooks and moreBooks keep the last one's lists.
		for (int i = 0, len = result.size(); i < len; i++) {
			Bean_BookShopV1 bookShopV1 = result.get(i);
			if ("tab".equals(bookShopV1.getType())) {//如果是标签类型
				String data = bookShopV1.getData();
				if (!TextUtils.isEmpty(data)) {
					List<Bean_ShopTab> bean_shopTabs = parseTabs(data);
					if (novelClass.equals("1")) {
						// 同类小说
						Bean_ShopTab bean_shopTab;
						// The parsed tab list needs at least two entries here, and at least three
						// on the "2" branch.
						bean_shopTab = bean_shopTabs.get(1);
						sameBooks = bean_shopTab.getData();
						// A new tab carries over name, more and the book list, and gets wf_type 2
						// so MultiTypeAdapter hands it to SameBooksAdapter.
						Bean_ShopTab bean_shopTab1 = new Bean_ShopTab();
						bean_shopTab1.setData(sameBooks);
						bean_shopTab1.setName(bean_shopTab.getName());
						bean_shopTab1.setMore(bean_shopTab.getMore());
						bean_shopTab1.setWf_type(2);
						list.add(bean_shopTab1);
					}
					else if(novelClass.equals("2")){
						Bean_ShopTab bean_shopTab;
						bean_shopTab = bean_shopTabs.get(2);
						sameBooks = bean_shopTab.getData();
						Bean_ShopTab bean_shopTab1 = new Bean_ShopTab();
						bean_shopTab1.setData(sameBooks);
						bean_shopTab1.setName(bean_shopTab.getName());
						bean_shopTab1.setMore(bean_shopTab.getMore());
						bean_shopTab1.setWf_type(2);
						list.add(bean_shopTab1);
					}
					//	神力荐书
					Bean_ShopTab bean_shopTab;
					// Tab 0 is taken for every novelClass and becomes view type 3
					// (ThemeRecyclerAdapter). Example: novelClass "1" with tabs [A, B, C] yields
					// rows [B as type 2, A as type 3]; novelClass "5" yields only [A].
					bean_shopTab = bean_shopTabs.get(0);
					moreBooks = bean_shopTab.getData();
					Bean_ShopTab bean_shopTab1 = new Bean_ShopTab();
					bean_shopTab1.setData(moreBooks);
					bean_shopTab1.setName(bean_shopTab.getName());
					bean_shopTab1.setMore(bean_shopTab.getMore());
					bean_shopTab1.setWf_type(3);
					list.add(bean_shopTab1);
				}
			}
		}
		return list;
	}

	/**
	 * 解析为标签数组
	 */
	public List<Bean_ShopTab> parseTabs(String data) {
		return JsonUtil.parseList(data, Bean_ShopTab.class);
	}


	@Override
	public void initViews() {
		// The header is built and its views looked up before super.initViews() runs.
		View topview = inflateView(ResourceIds2.wf_continue_top);
		headerLayout.addView(topview);
		statusView = (TextView) headerLayout.findViewById(ViewIds.nomal_status);
		// All three header buttons go to this fragment's onClick.
		headerLayout.findViewById(ViewIds.wl_bookinfo_support).setOnClickListener(this);
		headerLayout.findViewById(ViewIds.wl_bookinfo_redpack).setOnClickListener(this);
		headerLayout.findViewById(ViewIds.wl_bookinfo_ticket).setOnClickListener(this);
		ticketCountView = (TextView) headerLayout.findViewById(ViewIds.wl_bookifo_ticket_tv);
		redpackCountView = (TextView) headerLayout.findViewById(ViewIds.wl_bookifo_repack_tv);
		supportCountView = (TextView) headerLayout.findViewById(ViewIds.wl_bookifo_support_tv);
		supportTextView = (TextView) headerLayout.findViewById(ViewIds.bookinfo_support_tv);
		supportImage = (ImageView) headerLayout.findViewById(ViewIds.bookinfo_support_im);
		ticketNameText = (TextView) headerLayout
				.findViewById(ViewIds.wl_bookinfo_ticket_name_);
		voteImage = (ImageView) headerLayout.findViewById(ViewIds.wl_bookinfo_ticket_image_);
		// This boolean resource selects the label and icon of the vote button.
		boolean fenbaner = getActivity().getResources().getBoolean(
				BoolRes.globel_fenbaner);
		if(fenbaner){
			ticketNameText.setText("守护票");
			voteImage.setImageResource(DrawableRes.booktickets);
		}else{
			ticketNameText.setText("投月票");
			voteImage.setImageResource(DrawableRes.bookticket);
		}

		// counts is only parsed when the book has non-empty novelcounts; otherwise it stays null
		// and both event handlers return without updating.
		if (book!=null&&!book.getNovelcounts().isEmpty()) {
			counts = JsonUtil.parseObject(book.getNovelcounts(), Bean_Counts.class);
			ticketCountView.setText(BookText.formatCount(counts.getAllyuepiao())+"票");
			redpackCountView.setText(BookText.formatCount(counts.getAllredpack())+"个红包");
			supportCountView.setText(BookText.formatCount(counts.getAllsupport())+"人赞过");
			// 检查本地点赞状态,标记未过期则视为已点赞
			long flag = UserSettings.getInstance().getSupportFlag(book.getNovelid());
			long currentTimeMills = System.currentTimeMillis();
			int currentTimeStamp = (int)(currentTimeMills/1000);
			if (flag > currentTimeStamp) { //已经点过赞
				book.setSupport(true);
			}
			// isSupport can also already be true on the passed-in bean, which shows the liked
			// state without any flag.
			if (book.isSupport()) {//已经支持过当前书籍
				supportTextView.setText("已赞");
				supportImage.setImageResource(DrawableRes.bookliked);
			}
		}
		// Islianzai 1 shows the ongoing text; any other value, or a null book, shows the ended
		// text.
		if(book!=null&&book.getIslianzai()==1){
			statusView.setText("未完待续……");
		}else{
			statusView.setText("剧终。");
		}
		super.initViews();
		rootView.setBackgroundColor(0xffffffff);
		// Both objects are created only here, so onClick depends on initViews having run.
		loginChecker = new LoginGuard(getActivity());
		progressDialog = new ProgressDialog(getActivity());
	}


	@Override
	public boolean isPagingEnabled() {
		// With paging off, each load issues one request and replaces the whole list.
		return false;
	}


	//点赞请求回调函数
	private NetCallback supportCallback = new NetCallback() {
		@Override
		public void onResult(Wf_BaseBean bean) {
			// Success and code -502 both mark the book liked and store a flag until
			// TimeUtil.getNextDayTime(), so the checks in initViews and onClick skip repeat
			// requests until then.
			if (bean.isSucess()) {
				//更新UI
				book.setSupport(true);
				UserSettings.getInstance().setSupportFlag(book.getNovelid(), TimeUtil.getNextDayTime());
				EventBus.getDefault().post(new ImageTask());
				ToastUtil.showImageToast(true, "点赞+1");
			} else if (bean.getWf_code() == -502) {
				//已经支持过当前书籍, 不重复支持
				book.setSupport(true);
				UserSettings.getInstance().setSupportFlag(book.getNovelid(), TimeUtil.getNextDayTime());
				ToastUtil.showImageToast(false,"今天已赞过");
				EventBus.getDefault().post(new ImageTask());
			} else {
				// On any other failure the button keeps its not-liked look, because this return
				// skips the label update below.
				ToastUtil.showImageToast(false, "点赞失败，请重试");
				return;
			}
			// Reached only for success or code -502.
			supportTextView.setText("已赞");
			supportImage.setImageResource(DrawableRes.bookliked);
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// List items with either id carry their Bean_Book as the view tag.
		if (v.getId() == ViewIds.nomal_contain_inner || v.getId() == ViewIds.nomal_contain_inner_01) {
			if (v.getTag() instanceof Bean_Book) {
				Bean_Book bean_book = (Bean_Book) v.getTag();
				if (bean_book!=null) {
					ActivityLauncher.openBookDetail(getActivity(), 1, bean_book
							.getNovelid(), bean_book.getBookname());

				}

			}
		}
		//换一换按钮
		else if (v.getId() == ViewIds.samebookstwo) {
			// Shuffles the same list object parseResult stored, then reloads. sameBooks stays null
			// unless novelClass was "1" or "2".
			Collections.shuffle(sameBooks);
			refreshList();
		} else if (v.getId() == ViewIds.inner_more_novel) {
			Collections.shuffle(moreBooks);
			refreshList();
		}
		//投票按钮
		else if (v.getId() == ViewIds.wl_bookinfo_ticket) {
			// When checkLoggedIn returns false, no popup opens.
			if (!loginChecker.checkLoggedIn()) {
				return;
			}
			PopupDialog ticketPopup = new GuardPopup(getActivity(),book);
			ticketPopup.setPosition(16);
			ticketPopup.show();
		}
		//红包
		else if (v.getId() == ViewIds.wl_bookinfo_redpack) {//礼物
			if (!loginChecker.checkLoggedIn()) {//没有登陆检查
				return;
			}
			RewardPopup redpackPopup = new RewardPopup(
					getActivity(), book.getNovelid());
			redpackPopup.setPosition(16);
			redpackPopup.show();
		}
		//点赞
		else if (v.getId() == ViewIds.wl_bookinfo_support) {
			// Only the like branch guards against a null book.
			if (book == null) {
				ToastUtil.showImageToast(false, "点赞失败，请重试");
				return;
			}
			if (loginChecker.checkLoggedIn()) {
				//检查当前书籍是否已经给过赞
				if (!book.isSupport()) {
					progressDialog.setMessage("正在点赞");
					if (progressDialog.isShowing()) {
						progressDialog.show();
					}
					//提交点赞请求
					SupportBookRequest request = new SupportBookRequest(book.getNovelid(), UserSettings.getInstance().getUser().getOpenid(), supportCallback);
					HttpDispatcher.executeRequest(request);
				}else {
					ToastUtil.showImageToast(false,"今天已赞过");
				}
			}
		}
	}

	//接受红包和投票事件
	@SuppressWarnings("unused")
	public void onEventMainThread(IntPair pair) {
		// First carries added tickets, second added red packets. Sums build up over the fragment's
		// life and are added to the totals parsed in initViews: 998 tickets plus 2 shows "0.1万票".
		redpackAddCount += pair.getSecond();
		ticketAddCount += pair.getFirst();
		// The sums keep growing while counts is null; they only show up once counts exists.
		if (counts == null) {
			return;
		}
		ticketCountView.setText(BookText.formatCount(counts.getAllyuepiao()+ticketAddCount)+"票");
		redpackCountView.setText(BookText.formatCount(counts.getAllredpack()+redpackAddCount)+"个红包");
	}

	//点赞事件
	@SuppressWarnings("unused")
	public void onEventMainThread(ImageTask task) {
		if (counts == null) {
			return;
		}
		// Always shows the server total plus one, so repeated ImageTask events show the same
		// number.
		supportCountView.setText(BookText.formatCount(counts.getAllsupport()+1)+"人赞过");
	}
}
