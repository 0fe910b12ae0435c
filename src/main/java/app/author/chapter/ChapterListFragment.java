/*
 * Lists the chapters of one book, identified by the bookId from the intent, and shows this month's
 * and today's written character counts in a header. parseResult tags every chapter for
 * ChapterAdapter and adds up those counts. It also applies the sort order chosen through the
 * activity's right-hand button. Row clicks open the chapter in the reader, fetch the chapter and
 * open the full editor, or fetch and show the rejection reason. Each server request shows
 * loadingDialog while it runs.
 */
package app.author.chapter;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.bean.UserBeans;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.WL_Reader;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.author.adapter.ChapterAdapter;
import app.author.request.ChapterInfoRequest;
import app.author.request.ChapterListRequest;
import app.author.request.ChapterTuiGaoRequest;
import app.reader.util.ReaderLauncher;
import app.ui.dialog.ProgressDialog;
import app.ui.dialog.RejectionReasonDialog;
import app.navigation.ActivityLauncher;
import app.reader.res.LayoutRes;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.base.BaseListFragment;
import app.util.ToastUtil;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

/**
 * 章节列表
 */
public class ChapterListFragment extends BaseListFragment<Base_Bean> {

	/**
	 * Turns the sort icon from 0 to -180 degrees around its centre in 180 ms. fillAfter keeps it
	 * turned after the animation ends.
	 */
	public Animation						rotateInAnim;

	/**
	 * Turns the sort icon back from -180 to 0 degrees, the reverse of rotateInAnim.
	 */
	public Animation						rotateOutAnim;

	public ImageView						sortIcon;

	public MultiTypeAdapter<Base_Bean>	adapter;

	/**
	 * Read from the "key_bookid" extra. If it is empty, initViews finishes the activity.
	 */
	public String						bookId;

	public String						bookName;

	/**
	 * A new dialog is created for each rejection-reason response, replacing the previous one.
	 */
	public RejectionReasonDialog			reasonDialog;

	public ProgressDialog					loadingDialog;

	@Override
	public ActivityBaseAdapter<Base_Bean> createAdapter() {
		adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
		// The chapter row adapter is registered as view type 3, which parseResult assigns to every
		// chapter.
		ChapterAdapter chapterAdapter = new ChapterAdapter(this, bookId);
		adapter.registerViewType(3, chapterAdapter);
		return adapter;
	}

	@Override
	public void clearData() {
		adapter.clearItems();
	}

	@Override
	public void requestData(int pageNo, NetCallback callback) {
		ChapterListRequest chapterListRequest = new ChapterListRequest(
			UserSettings.getInstance().getUser().getOpenid(), bookId, callback);
		HttpDispatcher.executeRequest(chapterListRequest);

	}

	@Override
	public void addData(List<Base_Bean> t) {
		adapter.addItems(t);
	}

	/**
	 * When true, parseResult reverses the server's chapter order before display.
	 */
	public boolean			sortReversed	= false;

	public View			headerView;

	public TextView		dayText;

	public TextView		monthText;

	@Override
	public List<Base_Bean> parseResult(Wf_BaseBean t) {
		// Running totals of getChapterbyte() for chapters created in the current month and on the
		// current day.
		int monthUpdateByte = 0;
		int dayUpdateByte = 0;

		Calendar cal = Calendar.getInstance();
		List<Base_Bean> chapters = new ArrayList<Base_Bean>();
		List<Bean_Chapter> chapterInfo = ((ListBean.BookChapteList) t)
			.getResult();

		if (sortReversed) {
			// Reverses the list returned by getResult() in place before the totals are counted.
			Collections.reverse(chapterInfo);
		}
		for (Bean_Chapter chapterinfo : chapterInfo) {
			// Dates are matched as substrings of getCreatedatetime(). Calendar.MONTH is
			// zero-based, hence +1, and no zero padding is added. For the fifth day of the third
			// month, the keys are the year followed by "/3" and by "/3/5", so a day match is
			// always a month match too.
			if (chapterinfo.getCreatedatetime().contains(
				cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1))) {
				monthUpdateByte += chapterinfo.getChapterbyte();
			}
			if (chapterinfo.getCreatedatetime().contains(
				cal.get(Calendar.YEAR) + "/" + (cal.get(Calendar.MONTH) + 1)
					+ "/" + cal.get(Calendar.DAY_OF_MONTH))) {
			dayUpdateByte += chapterinfo.getChapterbyte();
			}

			// View type 3 routes each chapter to the ChapterAdapter registered in createAdapter.
			chapterinfo.setWf_type(3);
		}
		// Writes into the header views that initViews finds before super.initViews.
		monthText.setText("月更新字数：" + monthUpdateByte);
		dayText.setText("日更新字数：" + dayUpdateByte);
		chapters.addAll(((ListBean.BookChapteList) t).getResult());
		return chapters;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// A title row is acted on only when its tag holds the Bean_Chapter. Any open WL_Reader is
		// finished first, and the empty catch also covers a null instance.
		if (v.getId() == ViewIds.ac_chapter_title && v.getTag() instanceof Bean_Chapter) {
			try {
				if (!WL_Reader.instance.isFinishing())
					WL_Reader.instance.finish();
			} catch (Exception err) {
			}
			Bean_Chapter chapterInfo = (Bean_Chapter) v.getTag();
			// The reader takes the chapter id as a string.
			ReaderLauncher.startReader(getActivity(), bookId, String
				.valueOf(chapterInfo.getChapterid()));
		} else if (v.getId() == ViewIds.aa_main_right) {
			// Flips the flag and reloads, so the next parseResult applies the new order. It then
			// scrolls to the top and turns the icon to match the new state.
			if (sortReversed) {
				sortReversed = false;
				onRefresh();
				listView.setSelection(0);
				sortIcon.startAnimation(rotateOutAnim);
			} else {
				sortReversed = true;
				onRefresh();
				listView.setSelection(0);
				sortIcon.startAnimation(rotateInAnim);
			}
		} else if (v.getId() == ViewIds.ac_chapter_change) {
			// Fetches the full chapter, including its content, before opening the editor.
			SocializeUtils.safeShowDialog(loadingDialog);
			// Declared final so the callback can read its VIP flag and id.
			final Bean_Chapter chapterInfo = (Bean_Chapter) v.getTag();
			final String chapterid = String.valueOf(chapterInfo.getChapterid());
			ChapterInfoRequest request = new ChapterInfoRequest(
				UserSettings.getInstance().getUser().getOpenid(), bookId,
				chapterid, new NetCallback() {
					@Override
					public void onResult(Wf_BaseBean t) {
						try {
							ListBean.BookChapterRes res = (ListBean.BookChapterRes) t;
							if (t.isSucess()) {
								SocializeUtils
									.safeCloseDialog(loadingDialog);
								Bean_Chapter bookChapter = res.getResult();
								// Both calls pass the same chapter data. Only the gravity differs:
								// top-right below API 21, top-left from API 21 on.
								if (android.os.Build.VERSION.SDK_INT < 21)
									ActivityLauncher.openAuthorEditFull(
										getActivity(),
										Gravity.TOP | Gravity.RIGHT,
										bookChapter.getTitle(),
										bookChapter.getChaptercontent(),
										bookChapter.getAuthorintro(),
										chapterInfo.isVip(), bookId,
										chapterid, bookName);
								else
									ActivityLauncher.openAuthorEditFull(
										getActivity(),
										Gravity.TOP | Gravity.LEFT,
										bookChapter.getTitle(),
										bookChapter.getChaptercontent(),
										bookChapter.getAuthorintro(),
										chapterInfo.isVip(), bookId,
										chapterid, bookName);
							} else {
								SocializeUtils
									.safeCloseDialog(loadingDialog);
								ToastUtil.showImageToast(t.isSucess(),
									t.getWf_message());
							}
						} catch (Exception e) {
							ToastUtil.showImageToast(false, "请求错误，请重试");
						}
					}

				});
			HttpDispatcher.executeRequest(request);
		} else if (v.getId() == ViewIds.ac_chapter_change_reson) {
			SocializeUtils.safeShowDialog(loadingDialog);
			// The tag must hold a Bean_Chapter; only its id is sent.
			final String chapterid = String.valueOf((((Bean_Chapter) v
				.getTag()).getChapterid()));
			ChapterTuiGaoRequest request = new ChapterTuiGaoRequest(
				UserSettings.getInstance().getUser().getOpenid(), chapterid,
				new NetCallback() {
					@Override
					public void onResult(Wf_BaseBean t) {
						try {
							// The reason arrives in a User_LoginRes, and getResult() holds the
							// reason text.
							UserBeans.User_LoginRes res = (UserBeans.User_LoginRes) t;
							if (t.isSucess()) {
								SocializeUtils
									.safeCloseDialog(loadingDialog);
								String reason = res.getResult();
								reasonDialog = new RejectionReasonDialog(
									getActivity(), reason, "退稿理由");
								reasonDialog.show();
							} else {
								SocializeUtils
									.safeCloseDialog(loadingDialog);
								ToastUtil.showImageToast(t.isSucess(),
									t.getWf_message());
							}
						} catch (Exception e) {
							ToastUtil.showImageToast(false, "请求错误，请重试");
						}
					}
				});
			HttpDispatcher.executeRequest(request);
		}
	}

	@Override
	public void readArguments(Intent args) {
		super.readArguments(args);
		// Both extras are read here, before initViews checks bookId.
		bookId = args.getStringExtra("key_bookid");
		bookName = args
			.getStringExtra("key_author_edit_bookname");
	}

	@Override
	public void initViews() {
		// The header must be added, and its text views found, before super.initViews. parseResult
		// writes to those views.
		headerView = inflateView(LayoutRes.ac_bookchapter_top);
		headerLayout.addView(headerView);
		monthText = (TextView) headerLayout.findViewById(ViewIds.ac_chapter_mupdata);
		dayText = (TextView) headerLayout.findViewById(ViewIds.ac_chapter_dupdata);
		super.initViews();

		// The title bar is set up only when the host is a WL_NomalActivity; otherwise the cast
		// fails and is ignored.
		try {
			((WL_NomalActivity) getActivity()).initTitleBar();
		} catch (Exception e) {
		}

		// When this check fails, super.initViews has already run, but the sort button and dialogs
		// below are never set up.
		if (TextUtils.isEmpty(bookId)) {
			getActivity().finish();
			return;
		}
		listView.setVerticalScrollBarEnabled(false);
		listView.setFastScrollEnabled(false);
		// The sort toggle and its icon are views in the host activity, not in this fragment's
		// layout.
		getActivity().findViewById(ViewIds.aa_main_right).setOnClickListener(this);
		sortIcon = (ImageView) getActivity().findViewById(ViewIds.nomal_main_search);
		rotateInAnim = new RotateAnimation(0f, -180f,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateInAnim.setDuration(180);
		rotateInAnim.setFillAfter(true);
		rotateOutAnim = new RotateAnimation(-180f, 0.0f,
			Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateOutAnim.setDuration(180);
		rotateOutAnim.setFillAfter(true);
		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setMessage("正在加载...");
	}

	@Override
	public boolean isPagingEnabled() {
		return false;
	}

}
