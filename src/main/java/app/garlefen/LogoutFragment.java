/*
 * Shows an account-cancellation page as a single, non-paged list of text rows. The base list
 * fragment calls requestData, and parseResult splits the description on "<br/>" into title rows
 * while keeping the confirm and success texts. The bottom button first opens a confirm dialog. A
 * successful LogoutRequest posts Bean_LogoutInfo and sets loggedOut, and the handler for that
 * event clears the local session and swaps in the success header and rows. After that the same
 * button closes every activity.
 */
package app.garlefen;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_LogoutInfo;
import com.prinetra.commont.bean.Bean_Title;
import com.prinetra.commont.bean.ListBean;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.home.adapter.TitleAdapter;
import app.model.PageTurnAnimator;
import app.popup.ConfirmLogoutDialog;
import app.book.store.ShelfStore;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.util.NetworkHelper;
import app.util.ToastUtil;
import app.util.TransitionUtil;
import app.activity.ActivityStack;
import app.request.ParamEncoder.LogoutDescRequest;
import app.request.LogoutRequest;
import app.context.AppContext;
import app.base.BaseListFragment;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class LogoutFragment extends BaseListFragment<Base_Bean> {
	
	public boolean loggedOut;
	public LinearLayout logoutTopLayout;
	public MultiTypeAdapter<Base_Bean> adapter;
	public ImageView logoutIcon;
	public TextView logoutTitle;
	public String successDesc;
	public String confirmDesc;

	@Override
	public ActivityBaseAdapter<Base_Bean> createAdapter() {
		adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
		adapter.registerViewType(0, new TitleAdapter(this));
		return adapter;
	}

	@Override
	public void clearData() {
		adapter.clearItems();
	}

	@Override
	public void requestData(int page, NetCallback callback) {
		HttpDispatcher.executeRequest(new LogoutDescRequest(callback));
	}

	/**
	 * With paging off, the description is fetched once, and requestData ignores its page argument.
	 */
	@Override
	public boolean isPagingEnabled() {
		return false;
	}

	@Override
	public void addData(List<Base_Bean> data) {
		adapter.addItems(data);
	}

	@Override
	public List<Base_Bean> parseResult(Wf_BaseBean resp) {
		List<Base_Bean> result = new ArrayList<Base_Bean>();
		Bean_LogoutInfo bean = ((ListBean.GetLogoutDesc) resp).getResult();
		if (bean != null) {
			// Each "<br/>"-separated segment becomes one row. For example "a<br/>b" gives the two
			// rows "a" and "b".
			String darray[] = bean.getLogoutdesc().split("<br/>");
			for(String item : darray) {
				result.add(new Bean_Title(item));
			}
			// Kept for later: the confirm text feeds the dialog and the success text replaces the
			// rows after logout. Both stay null if the response had no result.
			successDesc = bean.getSucessdesc();
			confirmDesc = bean.getConfirmdesc();
		}

		return result;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ViewIds.logout_next) {
			// True only after a successful logout response, so the button's second role starts
			// only after the server confirms.
			if (loggedOut) {
				getActivity().finish();
				ActivityStack.getInstance().finishAll();

				TransitionUtil.applyExitTransition(getActivity());
			} else {
				ConfirmLogoutDialog popDialog = new ConfirmLogoutDialog(getActivity(), confirmDesc,
						new ConfirmLogoutDialog.OnConfirmListener() {
							
							@Override
							public void onConfirm(View v) {
								HttpDispatcher.executeRequest(new LogoutRequest(new NetCallback(){

									@Override
									public void onResult(Wf_BaseBean resp) {
										// On failure the toast shows the server message if there
										// is one. Otherwise it shows a network-error text when no
										// network is available, else a timeout text.
										if (resp.isSucess()) {
											Bean_LogoutInfo bean=new Bean_LogoutInfo();
											
											EventBus.getDefault().post(bean);
											loggedOut = true;
										}else{
											ToastUtil
											.showImageToast(
													false,
													!TextUtils.isEmpty(resp
															.getMessage()) ? resp
															.getMessage() : !NetworkHelper
															.getInstance(
																	AppContext
																			.getContext())
															.isNetworkAvailable() ? "网络异常"
															: "连接超时");
										}
									}}));
								
							}
						});

				popDialog.setPosition(16);
				popDialog.show();
			}

		}
	}

	/**
	 * Clears login state and the shelf store, posts a PageTurnAnimator event and turns the header
	 * into the success state.
	 */
	public void onEventMainThread(Bean_LogoutInfo bean) {
		UserSettings.getInstance().logout();
		ShelfStore.release();
		EventBus.getDefault().post(new PageTurnAnimator());
		logoutIcon.setImageResource(DrawableRes.logout_top_iv_suc);
		logoutTitle.setText("注销成功，感谢您的支持!");
		logoutTopLayout.setVisibility(View.VISIBLE);

		List<Base_Bean> tempBeans = new ArrayList<Base_Bean>();
		// A null success text gives no rows. The check below then leaves the original description
		// rows in place.
		String darray[] = successDesc != null ? successDesc.split("<br/>") : new String[0];
		for (String item : darray) {
			tempBeans.add(new Bean_Title(item));
		}
		if (0 != tempBeans.size()) {
			adapter.clearItems();
			adapter.addItems(tempBeans);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注销账号");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("注销账号");
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("注销账号");
		rootView.setBackgroundColor(Color.WHITE);
		// The header holds the icon, title and layout that the logout event updates. The bottom
		// view's button is wired to this fragment's onClick.
		View v = inflateView(ResourceIds2.logout_topview);
		logoutIcon = (ImageView) v.findViewById(ViewIds.logout_top_image);
		logoutTitle = (TextView) v.findViewById(ViewIds.logout_top_tv);
		logoutTopLayout = (LinearLayout) v.findViewById(ViewIds.logout_top_ll);
		this.headerLayout.addView(v);

		v = inflateView(ResourceIds2.logout_bottomview);
		v.findViewById(ViewIds.logout_next).setOnClickListener(this);
		this.bottomContainer.addView(v);


	}

}
