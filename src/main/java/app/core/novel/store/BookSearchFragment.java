/*
 * Shows a page for a local file that it does not open: the title is the file's last path segment
 * and the body says the file cannot be shown, with its path.
 */
package app.core.novel.store;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import app.base.BaseFragment;
import app.reader.R;

/**
 * Page 29: a chm file from the local books. Neither Android nor the app's libraries read chm
 * (compiled HTML help), so the page names the file and says it can't be shown.
 */
public class BookSearchFragment extends BaseFragment {
    public Uri fileUri;

    @Override
    public int getLayoutId() {
        return R.layout.local_file_text;
    }

    @Override
    public void readArguments(Intent intent) {
        // Read by initViews for the title and the message.
        fileUri = intent.getData();
    }

    @Override
    public void initViews() {
        setTitle(fileUri.getLastPathSegment());
        ((TextView) findView(R.id.local_file_text)).setText("CHM文件（编译的HTML帮助）无法在此显示：" + fileUri.getPath());
    }
}
