/*
 * Shows an update prompt by reusing the loading dialog layout with its progress views hidden. The
 * prompt text and the download url come from the fragment arguments, and a click on either button
 * dismisses the dialog.
 */
package app.update;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrivex.plus.update.DownloadService;

import app.reader.res.ResourceIds2;
import app.reader.res.StyleRes;
import app.reader.res.ViewIds;

/**
 * Offers the newer version UpdateFragment found: confirming starts DownloadService on its url.
 */
public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm button starts the download; the cancel button falls through to
        // dismiss().
        if (id == ViewIds.button_confire) {
            Intent intent = new Intent(getActivity(), DownloadService.class);
            intent.putExtra("url", getArguments().getString("url"));
            getActivity().startService(intent);
        }
        dismiss();
    }

    /**
     * Sets no arguments, so the caller must give it a Bundle with "topic" and "url" before it is
     * shown, since onCreateView and onClick read both.
     */
    public static UpdateDialogFragment newInstance() {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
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
        ((TextView) view.findViewById(ViewIds.prompt_message)).setText(getArguments().getString("topic"));
        // The layout is shared with the loading dialog, so its spinner and version progress are
        // hidden here.
        view.findViewById(ViewIds.aa_load_pd).setVisibility(View.GONE);
        view.findViewById(ViewIds.aa_version_progress).setVisibility(View.GONE);
        view.findViewById(ViewIds.ll_cancle).setOnClickListener(this);
        view.findViewById(ViewIds.button_confire).setOnClickListener(this);
        return view;
    }
}
