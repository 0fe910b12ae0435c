/*
 * Shows the signed-in author's profile fields in editable boxes and submits them to the server.
 * readArguments stores the AuthorInfo passed in the intent, initViews fills the form from it and
 * builds the loading dialog, and onClick reads the boxes back into an EditAuthorInfoRequest. The
 * server reply decides what happens next: success closes the screen, and failure keeps it open
 * with the server's message.
 */
package app.author.chapter;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.author.data.AuthorInfo;
import app.author.request.EditAuthorInfoRequest;
import app.ui.dialog.ProgressDialog;
import app.helper.DialogHelper;
import app.reader.res.LayoutRes;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.base.BaseFragment;
import app.util.ToastUtil;
import app.util.TransitionUtil;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

/**
 * 作家资料编辑
 */
public class AuthorEditFragment extends BaseFragment {

	@Override
	public int getLayoutId() {
		return LayoutRes.ac_auinfo_edit;
	}

	/**
	 * Only the commit button is handled here; any other click goes to the base class alone.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ViewIds.ac_author_commit) {
			// The dialog stays up until the callback answers, and both callback branches dismiss
			// it.
			DialogHelper.showDialog(loadingDialog);
			// The arguments go to the request positionally: openid, real name, mail, address, ID
			// card, QQ, intro, then phone. Intro comes before phone here, unlike the on-screen
			// order, so keep this order if the request constructor changes.
			EditAuthorInfoRequest request = new EditAuthorInfoRequest(
				UserSettings.getInstance().getUser().getOpenid(), realNameEdit
					.getText().toString(), mailEdit.getText().toString(),
				addressEdit.getText().toString(), idCardEdit.getText()
					.toString(), qqEdit.getText().toString(), introEdit
					.getText().toString(), telEdit.getText().toString(),
				new NetCallback() {
					@Override
					public void onResult(Wf_BaseBean t) {
						// Both branches show a toast with the server's message, and t.isSucess()
						// picks the success or failure image. Only success finishes the activity
						// and plays the exit transition.
						if (t.isSucess()) {
							DialogHelper.dismissDialog(loadingDialog);
							ToastUtil.showImageToast(t.isSucess(),
								t.getWf_message());
							getActivity().finish();
							TransitionUtil.applyExitTransition(getActivity());
						} else {
							DialogHelper.dismissDialog(loadingDialog);
							ToastUtil.showImageToast(t.isSucess(),
								t.getWf_message());
						}
					}
				});
			HttpDispatcher.executeRequest(request);
		}
	}

	/**
	 * Created in initViews, so a commit click before initViews has run would have no dialog to
	 * show.
	 */
	public ProgressDialog	loadingDialog;

	public AuthorInfo		author;

	@Override
	public void readArguments(Intent args) {
		super.readArguments(args);
		// initViews reads every field of author without a null check, so this extra must be
		// present and must be read before initViews runs.
		author = (AuthorInfo) args
			.getSerializableExtra("key_object_nomal");
	}

	@Override
	public void initViews() {
		super.initViews();
		setTitle("编辑");
		usernameText =  (TextView) findView(ViewIds.ac_author_username);
		realNameEdit =  (EditText) findView(ViewIds.ac_author_realname);
		mailEdit =  (EditText) findView(ViewIds.ac_author_mail);
		addressEdit =  (EditText) findView(ViewIds.ac_author_address);
		idCardEdit =  (EditText) findView(ViewIds.ac_author_idcard);
		qqEdit =  (EditText) findView(ViewIds.ac_author_qq);
		telEdit =  (EditText) findView(ViewIds.ac_author_tel);
		introEdit =  (EditText) findView(ViewIds.ac_author_authorintro);
		commitButton = (Button) findView(ViewIds.ac_author_commit);
		commitButton.setOnClickListener(this);

		usernameText.setText(author.getUsername());
		realNameEdit.setText(author.getRealName());
		mailEdit.setText(author.getMail());
		addressEdit.setText(author.getAddress());
		idCardEdit.setText(author.getIdCard());
		qqEdit.setText(author.getQq());
		telEdit.setText(author.getTel());
		introEdit.setText(author.getAuthorintro());

		// Built after the form is filled and reused for every commit on this screen.
		loadingDialog = new ProgressDialog(getActivity());
		loadingDialog.setMessage("正在加载...");
	}
	public TextView	usernameText;
	public EditText	realNameEdit;
	public EditText	mailEdit;
	public EditText	addressEdit;
	public EditText	idCardEdit;
	public EditText	qqEdit;
	public EditText	telEdit;
	public EditText	introEdit;
	public Button		commitButton;
}
