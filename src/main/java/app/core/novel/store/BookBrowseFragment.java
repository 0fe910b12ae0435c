/*
 * readArguments keeps the file's uri, initViews opens it and gives the page list an adapter whose
 * rows each render one page to a new bitmap, and onDestroy closes the renderer.
 */
package app.core.novel.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;

import app.base.BaseFragment;
import app.context.AppContext;
import app.reader.R;
import app.util.ToastUtil;

/**
 * Page 30: a pdf file from the local books, its pages drawn by PdfRenderer one under another at
 * the screen's width. The file comes as the intent's data.
 */
public class BookBrowseFragment extends BaseFragment {
    public Uri fileUri;
    public PdfRenderer renderer;

    @Override
    public int getLayoutId() {
        return R.layout.local_file_pdf;
    }

    @Override
    public void readArguments(Intent intent) {
        // initViews reads this, so it must be set before the views are built.
        fileUri = intent.getData();
    }

    @Override
    public void initViews() {
        setTitle(fileUri.getLastPathSegment());
        try {
            // Uses the uri's path as a file path, so the data must name a local file.
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(fileUri.getPath()),
                    ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException e) {
            ToastUtil.showImageToast(false, "文件无法打开");
            // On failure the list gets no adapter and stays empty; renderer stays null, which
            // onDestroy checks.
            return;
        }
        ((ListView) findView(R.id.local_file_pages)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return renderer.getPageCount();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused, but each call still renders a fresh bitmap.
                ImageView imageView = convertView != null ? (ImageView) convertView : new ImageView(getActivity());
                imageView.setAdjustViewBounds(true);
                // PdfRenderer allows one open page at a time, so the page is closed before
                // returning.
                PdfRenderer.Page page = renderer.openPage(position);
                int width = AppContext.getScreenWidth();
                // The height keeps the page's aspect at screen width: a 612 by 792 page on a
                // 1080-pixel screen gives 1080 * 792 / 612 = 1397 with integer division.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(),
                        Bitmap.Config.ARGB_8888);
                // Rendering draws only the page content, so the bitmap is whitened first.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                imageView.setImageBitmap(bitmap);
                return imageView;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (renderer != null) {
            renderer.close();
        }
    }
}
