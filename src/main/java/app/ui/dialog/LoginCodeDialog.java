/*
 * Shows a full-screen dialog where the user pastes or types a login code, and every click goes
 * through the one onClick. The paste view copies the text of the first clipboard item into the
 * input. The login button checks that the input is not empty and then shows a loading dialog. The
 * outer container and the cancel view both dismiss the dialog.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.StyleRes;
import app.reader.res.ViewIds;
import app.util.ToastUtil;

public class LoginCodeDialog extends Dialog implements View.OnClickListener {

    public TextView cancelView;

    public TextView pasteView;

    public EditText codeInput;

    public Button loginButton;

    /**
     * Kept so that onClick can get the clipboard service.
     */
    public Context context;

    public ProgressDialog loadingDialog;

    public LoginCodeDialog(Context context) {
        this(context, StyleRes.wf_fullsreen_dialog_animal);
    }


    public LoginCodeDialog(Context context, int themeResId) {
        this(context, themeResId, true);
    }

    public LoginCodeDialog(Context context, int themeResId, boolean cancelable) {
        this(context, themeResId, cancelable, null);
    }


    /**
     * The shorter constructors delegate here with the full-screen style, cancelable true and no
     * cancel listener.
     */
    public LoginCodeDialog(Context context, int themeResId, boolean cancelable, OnCancelListener listener) {
        super(context, themeResId);
        this.context = context;
        if (listener != null) {
            setOnCancelListener(listener);
        }
        setCancelable(cancelable);

        setContentView(ResourceIds2.wl_dialog_synlogin);
        // A -1 by -1 layout fills the screen, and the fullscreen flag on the next line hides the
        // status bar.
        getWindow().setLayout(-1, -1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        cancelView = (TextView) findViewById(ViewIds.nomal_cancle);
        pasteView = (TextView) findViewById(ViewIds.wl_syn_paste);
        codeInput = (EditText) findViewById(ViewIds.wl_syn_edit);
        loginButton = (Button) findViewById(ViewIds.wl_syn_login);
        pasteView.setOnClickListener(this);
        // Tapping the outer container dismisses the dialog, the same as the cancel view.
        findViewById(ViewIds.nomal_contain_inner).setOnClickListener(this);
        cancelView.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // The loading dialog is built once here and reused for every login tap.
        loadingDialog = new ProgressDialog(context);

        loadingDialog.setMessage("正在登录");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.wl_syn_paste) {
            //粘贴
            ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
            String text = null;
            // The checks cover a null clip, a clip with no items and a first item without text;
            // any of these leaves text null, so the toast is shown instead.
            if (clip != null && clip.getItemCount() > 0 && clip.getItemAt(0).getText() != null) {
                text = clip.getItemAt(0).getText().toString();
            }
            if (text == null || text.isEmpty()) {
                ToastUtil.showImageToast(false, "剪切板里还没有东西哦！");
            } else {
                codeInput.setText(text);
            }
        } else if (v.getId() == ViewIds.wl_syn_login) {
            // Empty input shows a toast and returns before the loading dialog appears.
            if (TextUtils.isEmpty(codeInput.getText().toString())) {
                ToastUtil.showImageToast(false, "请粘贴或者输入登录码");
                return;
            }

            //登录
            loadingDialog.show();

        } else if (v.getId() == ViewIds.nomal_contain_inner || v.getId() == ViewIds.nomal_cancle) {
            dismiss();
        }
    }
}
