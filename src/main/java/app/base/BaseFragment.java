/*
 * Gives every page fragment the same life: onCreate registers it with EventBus only if it has a
 * public onEvent* method, onCreateView inflates the layout and then runs initViews, and onDestroy
 * unregisters with the same check. The helpers read rootView, so they work only once onCreateView
 * has run. Pages open other pages by starting WL_NomalActivity with a page type set through
 * TransitionUtil.
 */
package app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.main.WL_NomalActivity;

import java.lang.reflect.Method;

import app.util.TransitionUtil;
import de.greenrobot.event.EventBus;

/**
 * Base of every page fragment: the root view comes from getLayoutId(), initViews() sets it up,
 * readArguments(Intent) takes the page's extras (FragmentRouter calls it). Subclasses with an
 * onEvent* method are registered with EventBus while they exist.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
	public View rootView;
	public Handler handler = new Handler();
	/**
	 * Made on the first showLoading and reused afterwards.
	 */
	public ProgressDialog loadingDialog;

	public abstract int getLayoutId();

	public void initViews() {
	}

	public void readArguments(Intent intent) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (hasEventMethod()) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated against the container without attaching it; the returned view is what the
		// fragment system adds.
		rootView = inflater.inflate(getLayoutId(), container, false);
		// initViews runs after rootView is set, so it can use findView.
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (hasEventMethod()) {
			EventBus.getDefault().unregister(this);
		}
	}

	/** EventBus 2.4 refuses to register an object without an onEvent method. */
	public boolean hasEventMethod() {
		// getMethods lists only public methods, inherited ones included; a method named
		// onEventMainThread, as in BookPageFragment, counts, while a private onEvent does not.
		for (Method method : getClass().getMethods()) {
			if (method.getName().startsWith("onEvent")) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onClick(View v) {
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int id) {
		// The cast is unchecked: asking for the wrong view type fails with ClassCastException
		// where the result is used.
		return (T) rootView.findViewById(id);
	}

	public View inflateView(int layoutId) {
		// Inflated with no parent, so layout attributes on the layout's root that need a parent
		// are not applied.
		return LayoutInflater.from(getActivity()).inflate(layoutId, null);
	}

	public void setClickListener(int id) {
		findView(id).setOnClickListener(this);
	}

	/** The host activity shows the title in its title bar. */
	public void setTitle(String title) {
		getActivity().setTitle(title);
	}

	public void openPage(int pageType) {
		openPage(pageType, "");
	}

	public void openPage(int pageType, String title) {
		Intent intent = new Intent(getActivity(), WL_NomalActivity.class);
		TransitionUtil.setSubType(intent, pageType);
		intent.putExtra("key_title", title);
		startActivity(intent);
		TransitionUtil.applyEnterTransition(getActivity());
	}

	/** Opens the page with the bean under key_object_nomal (the page reads it in readArguments). */
	public void sendResult(int pageType, Base_Bean bean) {
		Intent intent = new Intent(getActivity(), WL_NomalActivity.class);
		TransitionUtil.setSubType(intent, pageType);
		intent.putExtra("key_object_nomal", bean);
		startActivity(intent);
		TransitionUtil.applyEnterTransition(getActivity());
	}

	public void showLoading(String message) {
		if (loadingDialog == null) {
			loadingDialog = new ProgressDialog(getActivity());
		}
		loadingDialog.setMessage(message);
		loadingDialog.show();
	}

	public void hideLoading() {
		// Calling this before any showLoading does nothing.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	public void hideKeyboard(EditText editText) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public int getStatusBarHeight() {
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		// The system status_bar_height dimension when it exists; 0 when the lookup finds no such
		// resource.
		return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
	}
}
