/*
 * Full-screen dialog that shows a grid of five share targets for a book and sends them through the
 * Umeng ShareAction API. The constructor builds the book link; show detects which client apps are
 * installed before the window appears, and the first show runs onCreate, which builds the grid
 * from those flags and creates the web media and progress dialog. Tapping a cell checks the
 * matching install flag, starts the share with a listener that shows and hides the static progress
 * dialog, and closes this dialog.
 */
package app.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.prinetra.commont.bean.Bean_Book;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;

import app.reader.res.DrawableRes;
import app.reader.res.LayoutRes;
import app.reader.res.StyleRes;
import app.reader.res.ViewIds;
import app.plugin.PlugHelper;
import app.ui.dialog.ProgressDialog;
import app.util.ToastUtil;

import app.context.AppContext;
import app.helper.DialogHelper;
import app.common.RedPacketPopup;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements
        View.OnClickListener, AdapterView.OnItemClickListener {


    public static ProgressDialog loadingDialog;
    /**
     * Grid order: index i matches shareIcons[i], shareIconsBlack[i], the switch in buildShareItems
     * and the cases in onItemClick, so all of them must change together.
     */
    public static final String[] shareLabels = new String[]{"微信好友", "朋友圈", "QQ好友", "QQ空间", "新浪微博"};
    public static final int[] shareIcons = new int[]{DrawableRes.aa_share_wx,
            DrawableRes.aa_share_pyq, DrawableRes.aa_share_qq,
            DrawableRes.aa_share_qqzone, DrawableRes.aa_share_wb};
    /**
     * Icons used when the matching app is not installed.
     */
    public static final int[] shareIconsBlack = new int[]{
            DrawableRes.aa_share_wx_black, DrawableRes.aa_share_pyq_black,
            DrawableRes.aa_share_qq_black, DrawableRes.aa_share_qqzone_black,
            DrawableRes.aa_share_wb_black};
    public static String emptyText = "";
    public Bean_Book book;
    /**
     * Format pattern; the book constructor replaces %s with the current host and appends the novel
     * id, so id 7 ends the link with "/book/7". Without a book it keeps the raw pattern.
     */
    public String urlTemplate = "http://m.%s/book/";
    public Context context;
    public GridView gridView;
    public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>();
    public UMImage imageShare;
    public UMWeb webShare;
    /**
     * Install flags refreshed by detectInstalledApps on each show; they choose the icons and gate
     * the shares in onItemClick.
     */
    public boolean hasQq = false;
    public boolean hasWeixin = false;
    public boolean hasWeibo = false;

    public enum ShareKind {
        SHARE_VIDEO, SHARE_PIC
    }

    /**
     * Runs the base constructor first, then builds the book link only when a book is given.
     */
    public ShareDialog(Context context, Bean_Book book,ShareKind kind) {
        this(context,kind);
        this.book = book;
        if (book != null) {
            urlTemplate = String.format(urlTemplate, PlugHelper.getCurrentHostAddress()) + this.book.getNovelid();
        }
    }

    /**
     * Uses the full-screen share style and keeps the caller's context, which onItemClick casts to
     * Activity, so the context must be an Activity for sharing to work.
     */
    public ShareDialog(Context context,ShareKind kind) {
        super(context, StyleRes.shared_Dialog_Fullscreen);
        this.context = context ;
        RedPacketPopup.prepare(context);
        RedPacketPopup.preload(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs on the first show, after detectInstalledApps, so the grid built here reflects the
        // install flags.
        super.onCreate(savedInstanceState);
        showShareView();
        addPlatforms();
        // Created after the constructor has finished urlTemplate, so it carries the full book link
        // when a book was given.
        webShare = new UMWeb(urlTemplate) ;
        if (book != null) {
            webShare.setTitle(buildShareText());
            webShare.setThumb(new UMImage(context,book.getBookimage()));
            webShare.setDescription(book.getOnewordintro());
        }

        // Replaces the static loadingDialog whenever a dialog is created, so the share listener
        // uses the newest one.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage("正在分享...");
    }

    public final void showShareView() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Content fills the window, and a touch outside it closes the dialog.
        addContentView(createContentView(), params);
        setCanceledOnTouchOutside(true);
    }

    public final View createContentView() {
        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(LayoutRes.share_dialog, null);
        gridView = (GridView) view.findViewById(ViewIds.gridview_share);
        ShareAdapter adapter = new ShareAdapter(this.context, buildShareItems());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // A tap on the root view outside the grid cells dismisses the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });
        return view;
    }

    /**
     * Reads the book name whenever context is set; the empty text is returned only when context is
     * null.
     */
    public final String buildShareText(){
        if(context!=null)
            return "我发现了一本超赞的书《" + book.getBookname() + "》，一起来看呀!" ;
        else
            return emptyText ;
    }

    public final List<ShareItem> buildShareItems() {
        List<ShareItem> itemList = new ArrayList<ShareItem>();
        for (int i = 0; i < shareLabels.length; i++) {
            ShareItem item = new ShareItem();
            item.setName(shareLabels[i]);
            // Cases 0 and 1 follow the WEIXIN flag, 2 and 3 QQ, 4 SINA; a missing app gets the
            // black icon and selected false, which ShareAdapter draws in gray.
            switch (i) {
                case 0:
                case 1:
                    item.setImageRes(this.hasWeixin ? shareIcons[i] : shareIconsBlack[i]);
                    item.setSelected(this.hasWeixin);
                    break;
                case 2:
                case 3:
                    item.setImageRes(this.hasQq ? shareIcons[i] : shareIconsBlack[i]);
                    item.setSelected(this.hasQq);
                    break;
                case 4:
                    item.setImageRes(this.hasWeibo ? shareIcons[i] : shareIconsBlack[i]);
                    item.setSelected(this.hasWeibo);
                    break;
            }
            itemList.add(item);
        }
        return itemList;
    }

    /**
     * QQ counts as installed under either of two package names; all flags are recomputed on each
     * show.
     */
    public final void detectInstalledApps() {
        // QQ may be installed under either package name
        this.hasQq = AppContext.isAppInstalled(getContext(), "com.tencent.mqq");
        if (!this.hasQq) {
            this.hasQq = AppContext.isAppInstalled(getContext(), "com.tencent.mobileqq");
        }

        this.hasWeixin = AppContext.isAppInstalled(getContext(), "com.tencent.mm");
        this.hasWeibo = AppContext.isAppInstalled(getContext(), "com.sina.weibo");
    }

    /**
     * Clears the list first, so repeated calls do not add duplicate platforms.
     */
    public final void addPlatforms() {
        platforms.clear();
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.SINA.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QZONE.toSnsPlatform());
    }

    /**
     * Shows the progress dialog on start and dismisses it on success, error or cancel, each with a
     * toast.
     */
    public UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
            DialogHelper.showDialog(loadingDialog);
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(context,"分享成功了",Toast.LENGTH_LONG).show();
            DialogHelper.dismissDialog(loadingDialog);
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            DialogHelper.dismissDialog(loadingDialog);
            Toast.makeText(context,"失败"+throwable.getMessage(),Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            DialogHelper.dismissDialog(loadingDialog);
            Toast.makeText(context,"取消了",Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Detection must precede super.show, because the first show triggers onCreate, which builds
     * the icons from these flags.
     */
    @Override
    public void show() {
        detectInstalledApps();
        super.show();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Maps the tapped position to a target in shareLabels order; a missing app shows a toast
        // and returns with the dialog left open, and any other position just dismisses.
        ShareAction shareAction;
        SHARE_MEDIA shareMedia =  null;
        switch (position) {
            case 0:
                if (!hasWeixin) {
                    ToastUtil.showToast("请安装微信");
                    return;
                }
                shareAction = new ShareAction((Activity) context).withMedia(webShare);
                shareMedia = SHARE_MEDIA.WEIXIN;
                break;
            case 1:
                if (!hasWeixin) {
                    ToastUtil.showToast("请安装微信");
                    return;
                }

                shareAction = new ShareAction((Activity) context).withMedia(webShare);
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                if (!hasQq) {
                    ToastUtil.showToast("请安装QQ");
                    return;
                }
                shareAction = new ShareAction((Activity) context).withMedia(webShare);
                shareMedia = SHARE_MEDIA.QQ;
                break;
            case 3:
                if (!hasQq) {
                    ToastUtil.showToast("请安装QQ");
                    return;
                }
                shareAction = new ShareAction((Activity) context).withMedia(webShare);
                shareMedia = SHARE_MEDIA.QZONE;
                break;
            case 4:
                if (!hasWeibo) {
                    ToastUtil.showToast("请安装微博");
                    return;
                }
                // SINA shares the book cover as an image with the share text and link as text,
                // instead of the web media the other cases use.
                imageShare = new UMImage(context,book.getBookimage());
                imageShare.setThumb(new UMImage(context,book.getBookimage()));
                shareAction = new ShareAction((Activity) context).withMedia(imageShare).withText(buildShareText()+urlTemplate);
                shareMedia = SHARE_MEDIA.SINA;
                break;
            case 6:
                shareAction = new ShareAction((Activity) context).withMedia(webShare);
                shareMedia = SHARE_MEDIA.DOUBAN;
                break;
            case 7:
                shareAction = new ShareAction((Activity) context).withMedia(webShare);
                shareMedia = SHARE_MEDIA.RENREN;
                break;
            default:
                dismiss();
                return;
        }
        // Starts the share with shareListener as callback, then closes this dialog; the listener
        // still holds the static progress dialog.
        shareAction.setPlatform(shareMedia).setCallback(shareListener).share();
        this.dismiss();
    }

}
