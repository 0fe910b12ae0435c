/*
 * Loads the signed-in author's profile and shows it as the single row of a list. requestData
 * fetches it by openid, and parseResult unwraps the response into a one-item list. parseResult
 * also reveals and wires the activity's right-hand navigation button, whose click passes the
 * loaded author on through sendResult with code 43. onResume refreshes every time, so the data is
 * reloaded whenever the screen comes back.
 */
package app.author.chapter;

import android.view.View;
import android.widget.Button;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import java.util.ArrayList;
import java.util.List;

import app.author.adapter.AuthorInfoAdapter;
import app.author.data.AuthorInfo;
import app.author.request.AuthorInfoRequest;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.base.BaseListFragment;
import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

/**
 * 作家信息
 */
public class AuthorInfoFragment extends BaseListFragment<Base_Bean> {

	public MultiTypeAdapter<Base_Bean>	adapter;

	@Override
	public ActivityBaseAdapter<Base_Bean> createAdapter() {
		adapter = new MultiTypeAdapter<Base_Bean>(getActivity());
		AuthorInfoAdapter infoAdapter = new AuthorInfoAdapter(this);
		// AuthorInfoAdapter is the only renderer and is registered as view type 0.
		adapter.registerViewType(0, infoAdapter);
		return adapter;
	}

	@Override
	public void clearData() {
		adapter.clearItems();
	}

	@Override
	public void requestData(int pageNo, NetCallback callback) {
		AuthorInfoRequest resquest = new AuthorInfoRequest(UserSettings
			.getInstance().getUser().getOpenid(), callback);
		HttpDispatcher.executeRequest(resquest);
	}

	@Override
	public void addData(List<Base_Bean> t) {
		adapter.addItems(t);
	}

	public AuthorInfo	author;

	@Override
	public List<Base_Bean> parseResult(Wf_BaseBean t) {
		// The edit button is enabled only after a response arrives, so author is set before it can
		// be clicked.
		getActivity().findViewById(ViewIds.zz_nav_right).setVisibility(View.VISIBLE);
		editButton = (Button) getActivity().findViewById(ViewIds.zz_nav_right_iv);
		editButton.setText("编辑");
		editButton.setOnClickListener(this);
		// Assumes the response is an AuthorInfoRes; any other type throws a ClassCastException
		// here.
		ListBean.AuthorInfoRes res = (ListBean.AuthorInfoRes) t;
		List<Base_Bean> list = new ArrayList<Base_Bean>();
		author = res.getResult();
		list.add(author);
		return list;
	}

	public Button	editButton;

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ViewIds.zz_nav_right_iv) {
			// Passes the AuthorInfo from the most recent parseResult.
			sendResult(43, author);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Triggers the load each time the fragment resumes, which is why loadFirstPage is empty.
		onRefresh();
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("作家资料");

	}

	@Override
	public boolean isPagingEnabled() {
		return false;
	}

	/**
	 * Left empty so the first load is not requested a second time alongside the onResume refresh.
	 */
	@Override
	public void loadFirstPage() {
	}

}
