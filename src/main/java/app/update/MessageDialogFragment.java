/*
 * Full-screen, cancelable message dialog that reuses the aa_load_dialog layout. It hides the
 * cancel row and the progress views, shows the "topic" argument, and turns the confirm button into
 * a dismiss button.
 */
package app.update;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.reader.res.ResourceIds2;
import app.reader.res.StyleRes;
import app.reader.res.ViewIds;

/**
 * 显示提示信息的对话框
 */
public class MessageDialogFragment extends DialogFragment implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.button_confire) {
            dismiss();
        }
    }

    /**
     * Sets no arguments. The caller must attach a Bundle with "topic" before showing, because
     * onCreateView dereferences getArguments directly.
     */
    public static MessageDialogFragment newInstance() {
        MessageDialogFragment fragment = new MessageDialogFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle saves) {
        super.onCreate(saves);
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleRes.wf_fullsreen_dialog_animal);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saves) {
        View view = inflater.inflate(ResourceIds2.aa_load_dialog, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(ViewIds.prompt_message)).setText(args.getString("topic"));

        // The shared layout also holds cancel and progress views that a plain message must not
        // show.
        view.findViewById(ViewIds.ll_cancle).setVisibility(View.GONE);
        view.findViewById(ViewIds.aa_load_pd).setVisibility(View.GONE);
        view.findViewById(ViewIds.aa_version_progress).setVisibility(View.GONE);
        Button button = ((Button) view.findViewById(ViewIds.button_confire));
        // Only the label changes. Tapping the button just dismisses the dialog through onClick.
        button.setText("我知道了");
        button.setOnClickListener(this);
        return view;
    }
}
