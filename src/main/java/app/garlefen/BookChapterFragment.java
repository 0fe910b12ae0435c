/*
 * Shows a book's chapter catalog and downloads chapters one at a time or as a whole book, after
 * storage permission is settled. initViews reads the book, builds the dialogs and starts the
 * permission flow; the catalog is then read from a local file or requested over the network, and
 * onResult saves it and calls loadChapters to fill the list and the progress bar. A row tap
 * requests one chapter directly, while the load-all button posts a BookBundle on EventBus so that
 * onEvent starts a DownloadThread, kept in the static downloadThreads map by book id. That thread
 * walks the catalog in order and reports progress and failures as ReadSetting events, which
 * onEventMainThread turns into progress-bar states.
 */
package app.garlefen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.customviews.CustomProgressBar;
import com.prinetra.reader.WL_Reader;
import com.wang.avi.AVLoadingIndicatorView;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.mivalor.comment.net.bean.Wf_BaseBean;

import app.adapter2.SingleTypeAdapter;
import app.home.adapter.LoadingChapterAdapter;
import app.ui.dialog.ConfirmDialog;
import app.ui.dialog.PermissionPopup;
import app.settings.UserSettings;
import app.book.store.BookConverter;
import app.book.store.ShelfStore;
import app.reader.storage.ChapterStore;
import app.reader.res.BoolRes;
import app.reader.res.DrawableRes;
import app.reader.res.ViewIds;
import app.reader.res.LayoutRes;
import app.reader.res.StringRes;
import h.t.data.BookBundle;
import h.t.data.ReadSetting;
import app.reader.net.task.ChapterFetchTask;
import app.request.book.ChapterLoadTask;
import app.reader.net.request.ChapterAuthRequest;
import app.navigation.ActivityLauncher;
import reader.draw.ChapterInfo;
import reader.view.TextCrypto;
import app.util.JsonUtil;
import app.util.ToastUtil;
import app.util.TransitionUtil;
import app.util.TicketSuccessPopup;
import app.util.NetworkHelper;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.base.BaseFragment;

/**
 * Acts as the NetCallback for its own catalog and single-chapter requests; the bulk download uses
 * separate callbacks inside DownloadThread.
 */
public class BookChapterFragment extends BaseFragment implements NetCallback{
    /*
     *  功能：
     *  1.进入页面 加载章节内容
     *  2.下载章节
     *  3.刷新状态
     *  4.监听数据变化并处理
     */
    public String bookId ;//小说ID
    /**
     * Raw JSON taken from the launching intent; readArguments parses it into bookBean.
     */
    public String bookInfo ;//书的信息
    public Bean_Book bookBean ;//书的信息
    /**
     * Built from bookBean by loadBook; initViews reads its name for the title, and loadChapters
     * reads its id to find the catalog file.
     */
    public Nomal_Book book;
    public ListView chapterList ;
    /**
     * Catalog parsed by loadChapters; it stays null until then, which is why onResume checks it
     * before use.
     */
    public List<Nomal_Chapter> chapters;
    public SingleTypeAdapter<Nomal_Chapter> chapterAdapter;//章节列表
    public ConfirmDialog rechargeDialog,loginDialog;
    //状态：101 未下载，102 下载中，103 已暂停，104 已完成，105 需登录，106/107 需充值
    public CustomProgressBar progressBar;
	public View noResultView;
	public TextView noResultText;
	public View loadAllView;
	public View loadingContentView;//正在加载
	public AVLoadingIndicatorView loadingIndicator;
    /**
     * Created anew on each loadChapters call; downloadChapter reads it for the VIP check, so it
     * must be set before any row tap is handled.
     */
    public ChapterStore bookHelper;
    /**
     * A ChapterHandler created in initViews; the fragment's own requests post status codes to it
     * so bar and list updates run on the thread that created it.
     */
    public Handler handler;

	/**
	 * Count of chapters already downloaded in catalog order, as stored by DownloadThread through
	 * setLoadingPosition; e.g. 20 of 50 gives state 103 with progress 20.
	 */
	public int readCount = 0;
	/**
	 * Decides whether the load-all button starts or cancels a download; the event handlers clear
	 * it on every stopping state.
	 */
	public boolean downloading = false;
    public String sourceId = "";
	/**
	 * Static, so a running download stays findable after this fragment is recreated; keys are the
	 * book id as a Long, which is why string ids go through Long.valueOf and must be numeric.
	 */
	public static Map<Long, DownloadThread> downloadThreads = new ConcurrentHashMap<Long, DownloadThread>();
	
	public ChapterStore createBookHelper(Nomal_Book book) {
		return new ChapterStore(book);
	}

	/**
	 * Must run before showLoading and the click setup in initViews, which use these views.
	 */
	public void findViews() {
		progressBar = (CustomProgressBar) findView(ViewIds.aa_chapter_pd);
		chapterList = (ListView) findView(ViewIds.chapter_list);
		chapterList.setVerticalScrollBarEnabled(false);

		loadAllView = findView(ViewIds.aa_load_all);
		loadingContentView = findView(ViewIds.nomal_loadingcontent);
		loadingIndicator = (AVLoadingIndicatorView) findView(ViewIds.nomal_loading_img);
		noResultView = findView(ViewIds.zz_quanzi_noresult);
		// The empty-result view doubles as a retry button; onClick reloads the catalog when it is
		// tapped.
		noResultView.setOnClickListener(this);
		noResultText = (TextView) findView(ViewIds.zz_quanzi_noresult_txt);
	}
	public void loadBook() {
		// Converts the intent's Bean_Book into the stored book model used for the title, the
		// catalog path and downloads.
		book = BookConverter.toNomalBook(bookBean);
	}
	/**
	 * 下载章节
	 * @param tid
	 */
    public final void downloadChapter(String tid) {
        // VIP chapters need the logged-in request that carries openid and token; the others use
        // the plain fetch.
        if(bookHelper.isChapterVip(tid)){
            fetchChapterWithAuth(tid);
        }else{
            fetchChapter(tid);
        }
    }

    public final void showErrorToast(){
        ToastUtil.showImageToast(false, "");
    }
    /**
     * 下载普通章节
     * @param tid
     */
    public void fetchChapter(String tid){
        // The fragment itself is the callback, so the saved chapter is handled in onResult's
        // BookChapterRes branch.
        HttpDispatcher.executeRequest(new ChapterFetchTask(this,bookId,tid));

    }
    /**
     * 下载VIP章节
     * @param tid
     */
    public void fetchChapterWithAuth(String tid){
        if(UserSettings.getInstance().isLogged()){
            String openid = UserSettings.getInstance().getUser().getOpenid();
            String token = UserSettings.getInstance().getUser().getToken();
            // The reply comes back to onResult, where codes -300 and -200 move the bar to state
            // 107.
            HttpDispatcher.executeRequest(new ChapterAuthRequest(bookId, tid, openid, token, "1", sourceId, this));
        }else{
            // Not logged in: message 105 makes ChapterHandler set the state that the load-all
            // button turns into the login dialog, and downloading is cleared so that button is not
            // read as a cancel.
            Message msg = new Message();
            msg.what = 105;
            handler.sendMessage(msg);
            downloading = false;
        }
    }
	public final void loadChapters() {
		hideLoading();
		bookHelper = createBookHelper(book);
        // Reads the catalog JSON kept under the book's id, the same file onResult writes through
        // TextCrypto.saveCatalog.
        String chapterStr = TicketSuccessPopup.readFile(ChapterStore.getCatalogPath(String.valueOf(book.getBookid())));

        chapters = JsonUtil.parseList(chapterStr,Nomal_Chapter.class);
		// The maximum is the chapter count, so every progress value is a count of downloaded
		// chapters.
		progressBar.setMax(chapters.size());
		readCount = UserSettings.getInstance().getLoadingPosition(bookId);
        // State from the saved position: 0 or less gives 101, equal to the count gives 104,
        // anything between gives 103 with that progress. An empty catalog leaves the bar as it
        // was.
        if (!chapters.isEmpty()) {
            if (readCount <= 0) {
                progressBar.setState(101);
            } else if (readCount == chapters.size()) {
                progressBar.setState(104);
            } else {
                progressBar.setState(103);
                progressBar.setProgress(readCount);
            }
        }

        chapterAdapter = new SingleTypeAdapter<>(new LoadingChapterAdapter(this), getActivity());
        chapterAdapter.addItems(chapters);
        chapterList.setAdapter(chapterAdapter);

        // When a thread for this book is still alive, posting with the finished flag false makes
        // onEvent cancel it quietly and start a replacement, which skips cached chapters and
        // resumes reporting to this instance.
        if(isDownloading(bookId)){//在后台缓存
            EventBus.getDefault().post(new BookBundle(book,chapters,bookId,sourceId,false));
            downloading = true;
        }
	}
    public final void requestStorageAndDownload() {
       h.w.a.b.f(BookChapterFragment.this).b(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .c(new h.w.a.a() {
                    @Override
                    public void a(List<String> permissions) {
                        // An attached activity is required for the request and the network check.
                        // When ChapterStore.clearChapterCache returns true and there is no
                        // network, the list is rebuilt from the local catalog; in every other case
                        // the catalog is fetched and handled in onResult.
                        if(getActivity()!=null){
                            if (ChapterStore.clearChapterCache(book) && !NetworkHelper.getInstance(getActivity().getApplicationContext()).isNetworkAvailable()) {
                                reloadChapters(BookChapterFragment.this);
                            } else {
                                HttpDispatcher.executeRequest(new ChapterLoadTask(BookChapterFragment.this,bookId));
                            }
                        }
                    }
                }).d(new h.w.a.a() {
                     @Override
                     public void a(List<String> permissions) {
                         if(getActivity()!=null){
                             // When this check on the listed permissions is true the settings
                             // dialog is shown; otherwise the activity is closed.
                             if(h.w.a.b.c(BookChapterFragment.this,permissions)){
                                  //说明勾选了 不再提示
                                 showPermissionRationaleFor(BookChapterFragment.this,getActivity());
                             }else{
                                 getActivity().finish();
                             }
                         }
                     }
                 }).start();
    }

    public final void checkStorageAuthorization() {
        // The popup appears only while the stored read-permission flag is false; closing it sets
        // the flag first, so later visits go straight to the request.
        if(!UserSettings.getInstance().isReadPermission()){
            final PermissionPopup popup = new PermissionPopup(getActivity(),new PermissionPopup.PermissionListener(){

                @Override
                public void onClose(View view) {
                    UserSettings.getInstance().setReadPermission(true);
                    requestStorage(BookChapterFragment.this);
                }

                @Override
                public void onDismiss(View view) {
                    // Dismissing the popup leaves the screen with the exit transition, the same as
                    // the back key below.
                    getActivity().finish();
                    TransitionUtil.applyExitTransition(getActivity());
                }
            });
            popup.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only the first back press is handled (repeat count 0), so a held key does
                    // not finish the activity again.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        popup.dismiss();
                        getActivity().finish();
                        TransitionUtil.applyExitTransition(getActivity());
                        return true;
                    }
                    return false;
                }
            });
            popup.setTitleAndDesc("\u5f00\u542f\u5b58\u50a8\u6743\u9650",
                    "\u4e0b\u8f7d\u5c0f\u8bf4\u5185\u5bb9\uff0c\u6211\u4eec\u9700\u8981\u83b7\u53d6\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650");
            popup.show();
        }else{
            requestStorageAndDownload();
        }
    }

    /**
     * Static forwarders that the anonymous listeners and callbacks in this class call into.
     */
    public static void requestStorage(BookChapterFragment base){base.requestStorageAndDownload();}

    public static void goToLogin(BookChapterFragment base,int switchId){base.openPage(switchId);}

    /**
     * The positive button opens the app's settings page, whose return triggers another storage
     * request in onActivityResult; the negative button closes the activity.
     */
    public final void showPermissionDialog(final Activity activity) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(DrawableRes.ic_launcher);
        builder.setTitle(StringRes.app_name);
        builder.setMessage("\u4e0b\u8f7d\u5c0f\u8bf4\u5185\u5bb9\uff0c\u6211\u4eec\u9700\u8981\u83b7\u53d6\u4ee5\u4e0b\u6743\u9650\uff1a\n\n\u8bfb\u5199\u624b\u673a\u5b58\u50a8\u6743\u9650");
        builder.setPositiveButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, int which) {
                openAppSettingsFrom(BookChapterFragment.this,activity);
            }
        });

        builder.setNegativeButton("", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });

        builder.show();
    }
    public static void showPermissionRationaleFor(BookChapterFragment base,Activity acitivity){base.showPermissionDialog(acitivity);}

    /**
     * Request code matched in onActivityResult to retry the storage request after the settings
     * screen returns.
     */
    private static final int REQUEST_APP_SETTINGS = 400;
    public final void openAppSettings(final Activity activity) {
        final Intent appSettings = new Intent();
        appSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appSettings.setData(Uri.parse("package:" + activity.getPackageName()));
        appSettings.addCategory(Intent.CATEGORY_DEFAULT);
        // NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings page out of the back stack and the
        // recent tasks list.
        appSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        appSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivityForResult(appSettings, REQUEST_APP_SETTINGS);
    }
    public static void openAppSettingsFrom(BookChapterFragment base,Activity activity){base.openAppSettings(activity);}
    public static void reloadChapters(BookChapterFragment base) {base.loadChapters();}
    /**
     * True only when the map holds a live thread for this id; a finished thread still in the map
     * counts as not downloading. A key that does not parse as a long makes Long.valueOf throw
     * NumberFormatException.
     */
    public static boolean isDownloading(String key) {
        return downloadThreads.containsKey(Long.valueOf(key)) && downloadThreads.get(Long.valueOf(key)) != null
                && downloadThreads.get(Long.valueOf(key)).isAlive();

    }
    /**
     * Stops a live thread by clearing its running flag, passing notify on to decide whether it
     * posts its own stopped state, and removes the entry even when the thread had already ended.
     */
    public static void cancelDownload(String key, boolean notify) {
        if (isDownloading(key)) {
            downloadThreads.get(Long.valueOf(key)).cancel(notify);
        }
        downloadThreads.remove(Long.valueOf(key));
    }
    /**
     * Handles status codes sent by the fragment's own requests; codes 106 and 107 both end in bar
     * state 107, and codes without a case change nothing.
     */
    public static final class ChapterHandler extends Handler {

        public BookChapterFragment fragment;

        public ChapterHandler(BookChapterFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 110:
                    // 110 follows a successful chapter save in onResult.
                    this.fragment.chapterAdapter.notifyDataSetChanged();
                    break;
                case 105:
                    this.fragment.progressBar.setState(105);
                    ToastUtil.showImageToast(false, "");
                    break;
                case 106:
                case 107:
                    this.fragment.progressBar.setState(107);
                    ToastUtil.showImageToast(false,    this.fragment.getResources().getString(StringRes.tr_cobin_name)+"");
                    break;
                case 103:
                    this.fragment.progressBar.setState(103);
                    ToastUtil.showImageToast(false, "");
                default:
                    break;
            }
        }

    }
	@Override
	public int getLayoutId() {
		return LayoutRes.aa_loading;
	}

    @Override
    public void readArguments(Intent args) {
        super.readArguments(args);
        // Both extras are read without checks; an empty book id makes initViews close the activity
        // before anything else runs.
        bookId = args.getStringExtra("key_bookid");
        bookInfo = args.getStringExtra("key_bookinfo");
        bookBean = JsonUtil.parseObject(bookInfo, Bean_Book.class );
    }

    @Override
    public void initViews() {
        super.initViews();
        if(TextUtils.isEmpty(bookId)){
            getActivity().finish();
            return;
        }
        // Order matters: views first, then the book (setTitle reads its name), then the handler
        // that request callbacks post to, and the permission check last because it starts loading.
        findViews();
        showLoading();
        loadBook();
        handler = new ChapterHandler(BookChapterFragment.this);

		setClickListener(ViewIds.aa_load_all);
		setTitle( ""+book.getBookname()+"");
        rechargeDialog = new ConfirmDialog(this.getActivity()) {
            @Override
            public void onCommit() {
                // The commit picks the recharge page or the recharge tip page by the
                // globel_fenbaner boolean resource.
                if(BookChapterFragment.this.getResources().getBoolean(BoolRes.globel_fenbaner)){
                    ActivityLauncher.openRecharge(BookChapterFragment.this.getActivity(),"");
                }else{
                    ActivityLauncher.openRechargeTip(BookChapterFragment.this.getActivity(),"");
                }
            }
        };

        rechargeDialog.setTitleText("\u4f59\u989d\u4e0d\u8db3\uff0c\u53bb\u5145\u503c\uff1f");
        // Shown by the load-all button while the bar is in state 105; committing calls goToLogin
        // with page id 3.
        loginDialog = new ConfirmDialog(this.getActivity()) {
            @Override
            public void onCommit() {
                goToLogin(BookChapterFragment.this, 3);
            }
        };
        loginDialog.setTitleText("\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u65e0\u6cd5\u9605\u8bfbVIP\u7ae0\u8282\uff0c\u53bb\u767b\u5f55\uff1f");
        checkStorageAuthorization();
    }
	/**
	 * These helpers toggle the same list and load-all views; callers run hideLoading before
	 * showNoResult so the spinner is cleared too.
	 */
	public void showNoResult(){
		noResultView.setVisibility(View.VISIBLE);
		chapterList.setVisibility(View.GONE);
		loadAllView.setVisibility(View.GONE);
	}
	public void hideNoResult(){
		noResultView.setVisibility(View.GONE);
		chapterList.setVisibility(View.VISIBLE);
		loadAllView.setVisibility(View.GONE);
	}
	public void showLoading(){
		loadingContentView.setVisibility(View.VISIBLE);
		loadingIndicator.show();
		chapterList.setVisibility(View.GONE);
		loadAllView.setVisibility(View.GONE);
	}
	public void hideLoading(){
		loadingContentView.setVisibility(View.GONE);
		loadingIndicator.hide();
		chapterList.setVisibility(View.VISIBLE);
		loadAllView.setVisibility(View.VISIBLE);
	}
	public void setNoResultText(String text){
		noResultText.setText(text);
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch(requestCode) {
            case REQUEST_APP_SETTINGS:
                requestStorageAndDownload();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Row taps carry their Nomal_Chapter as the view tag; a tag of any other type is ignored.
        if (view.getId() == ViewIds.load_view && view.getTag()instanceof Nomal_Chapter) {
            // Touching the catalog adds the book to the shelf: through the open reader when
            // WL_Reader.instance is alive and not finishing, otherwise by marking the book and
            // saving its read record.
            if(!ShelfStore.isSelfBook(bookId) ) {
                Activity readerActivity = WL_Reader.instance;
                boolean isBookIsExits = readerActivity != null && !readerActivity.isFinishing();
				if(isBookIsExits)
				{
					WL_Reader.instance.setBookSelf(1);
				}else{
					book.setBook_self(1);
					ShelfStore.saveReadRecord(book);
				}
            }

            Nomal_Chapter item = (Nomal_Chapter) view.getTag();
            // Only chapters not yet cached are requested; the book is looked up by the chapter's
            // own book id.
            if(!ChapterStore.hasCachedChapter(ShelfStore.findBookById(item.getBid()), item.getTid())){
                downloadChapter(item.getTid());
            }
        } else if (view.getId() == ViewIds.aa_load_all) {
            if(!ShelfStore.isSelfBook(bookId)) {
                Activity readerActivity = WL_Reader.instance;
                boolean isBookIsExits = readerActivity != null && !readerActivity.isFinishing();
				if(isBookIsExits)
				{
					WL_Reader.instance.setBookSelf(1);
				}else{
					book.setBook_self(1);
					ShelfStore.saveReadRecord(book);
				}
            }
            // With no download running, the bar state picks the action: 105 opens the login
            // dialog, 106 and 107 the recharge dialog, 101 and 103 start the bulk download, and
            // 102 or 104 do nothing. A dialog already showing is not shown again, and an exception
            // while showing one is swallowed.
            if(!downloading){
                if(progressBar.getState() == 105){
                    if(loginDialog.isShowing())return;
                    try{
                    loginDialog.show();
                    }catch (Exception e){

                    }
                    return;
                }else if(progressBar.getState() == 106){
                    if(rechargeDialog.isShowing())return;
                    try{
                    rechargeDialog.show();
                    }catch (Exception e){

                    }
                    return;
                }else if(progressBar.getState() == 107){
                    if(rechargeDialog.isShowing())return;
                    try{
                    rechargeDialog.show();
                    }catch (Exception e){

                    }
                    return;
                }else if(progressBar.getState()== 101||progressBar.getState()== 103 ) {
                    downloading = true;
                    // The finished flag true means that if onEvent replaces an older thread for
                    // this book, that thread is cancelled with notify true.
                    EventBus.getDefault().post(new BookBundle(book,chapters,bookId,sourceId,true));
                }else return;
            }else{
                // Tapping while downloading cancels with notify true, so the thread posts state
                // 103 and a stop toast when it leaves its loop.
                downloading = false;
                cancelDownload(bookId, true);
            }
        } else if (view.getId() == ViewIds.zz_quanzi_noresult) {
			// Retry from the empty view: the local catalog is used when
			// ChapterStore.clearChapterCache returns true, otherwise the catalog is fetched again.
			hideNoResult();
			showLoading();
			if (ChapterStore.clearChapterCache(book)) {
				loadChapters();
			} else {
                HttpDispatcher.executeRequest(new ChapterLoadTask(BookChapterFragment.this, bookId));
			}
		}
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the saved position because the background thread may have advanced it while the
        // fragment was paused.
        readCount = UserSettings.getInstance().getLoadingPosition(bookId);
        if (null != chapters && !chapters.isEmpty()) {
            if (readCount <= 0) {
                progressBar.setState(101);
            } else if (readCount == chapters.size()) {
                progressBar.setState(104);
            } else {
                progressBar.setProgress(readCount);
                progressBar.setState(103);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(Wf_BaseBean bean) {
        // Handles both replies the fragment requests itself: the whole catalog and a single
        // chapter.
        if(bean.isSucess()){
            if(bean instanceof ListBean.BookChapteList){
                List<Bean_Chapter> chapters = ((ListBean.BookChapteList) bean).getResult();
                // The catalog is converted and saved as JSON, then loadChapters reads that saved
                // file back; an empty list or a failed save shows the empty view.
                if(chapters!=null&&chapters.size()>0){
                    String content = JsonUtil.toJson(BookConverter.toNomalChapters(chapters));
                    if (TextCrypto.saveCatalog(bookId, content)) {
                        loadChapters();
                    } else {
                        hideLoading();
                        showNoResult();
                    }
                }else{
                    hideLoading();
                    showNoResult();
                }
            }


            if(bean instanceof ListBean.BookChapterRes){
                Bean_Chapter resultChapter = ((ListBean.BookChapterRes) bean).getResult();
                ChapterInfo chapterDisplay = BookConverter.toChapterDisplay(resultChapter);
                String content = JsonUtil.toJson(chapterDisplay);
                // Saved under this fragment's bookId; success sends 110 to the handler so the list
                // redraws, failure shows a toast.
                if(TextCrypto.saveEncryptedChapter(bookId,chapterDisplay.getChapter_id(),content)){
                    Message msg = new Message();
                    msg.what = 110;    // 加载成功
                    handler.sendMessage(msg);
                }else{
                    ToastUtil.showImageToast(false, "\u4e0b\u8f7d\u51fa\u9519\uff0c\u8bf7\u91cd\u8bd5");
                }
            }
        }else{
            // Codes -300 and -200 go to the handler as 107; any other failure shows the generic
            // error toast.
            if(bean.getWf_code()==-300||bean.getWf_code()==-200){
                Message msg = new Message();
                msg.what = 107;
                handler.sendMessage(msg);
            }else{
                showErrorToast();
            }

        }
    }

    /**
     * Downloads a whole catalog in order on its own thread. Each request is asynchronous, so the
     * thread waits by polling the chapter cache every 500 ms, and request callbacks report failure
     * by posting a ReadSetting and cancelling this book's thread through the static map.
     */
    public class DownloadThread extends Thread {
        public List<Nomal_Chapter> downloadChapters;
        /**
         * One-based count of chapters confirmed cached; it becomes i + 1 after chapter index i.
         */
        public int downloadedCount = 0;
        public Nomal_Book downloadBook;
        public String downloadBookId;
        public String currentTid;
        public ChapterStore downloadHelper;
        public EventBus eventBus;
        public String sourceFlag = "1";
        public boolean running = true;

        /**
         * Set by cancel; when false the thread ends without posting, because whoever cancelled it
         * has already posted a state.
         */
        public boolean notifyOnFail = true;

        public DownloadThread(BookBundle bookBundle) {
            running = true;
            downloadBook = bookBundle.book;
            downloadChapters = bookBundle.chapters;
            downloadBookId = bookBundle.key;
            sourceFlag = bookBundle.filePath;
            downloadHelper = new ChapterStore(downloadBook);
            UserSettings.getInstance();
            eventBus = EventBus.getDefault();
        }

        public final void downloadOne(String key, String tid, String source) {
            // Same VIP split as the fragment's downloadChapter, but using this thread's store and
            // callbacks that report through EventBus instead of the fragment.
            if(downloadHelper.isChapterVip(tid)){
               fetchChapterWithToken(key,tid,source);
            }else{
               fetchChapterNoAuth(key,tid);
            }
        }

        public void fetchChapterNoAuth(final String key,String tid){
            HttpDispatcher.executeRequest(new ChapterFetchTask(new NetCallback() {
                @Override
                public void onResult(Wf_BaseBean bean) {
                    if(bean.isSucess()){
                        if(bean instanceof ListBean.BookChapterRes){
                            Bean_Chapter resultChapter = ((ListBean.BookChapterRes) bean).getResult();
                            ChapterInfo chapterDisplay = BookConverter.toChapterDisplay(resultChapter);
                            String content = JsonUtil.toJson(chapterDisplay);
                            // Saved under the novel id from the response rather than the key;
                            // success posts 110, a failed save 112.
                            if(TextCrypto.saveEncryptedChapter(resultChapter.getNovelid(),chapterDisplay.getChapter_id(),content)){
                                eventBus.post(new ReadSetting(key, false, 110));
                            }else{
                                eventBus.post(new ReadSetting(key, false, 112));
                            }
                        }
                    }
                    else{
                        // A failed response posts 103 with a toast, then cancels this book's
                        // thread with notify false so it posts no second stop state, and drops it
                        // from the map.
                        eventBus.post(new ReadSetting(key, false, 103));
                        ToastUtil.showImageToast(false, "\u4e0b\u8f7d\u7ae0\u8282\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d");
                        if (isDownloading(key)) {
                            downloadThreads.get(Long.valueOf(key))
                                    .cancel(false);
                        }
                        downloadThreads.remove(Long.valueOf(key));
                    }
                }
            },key,tid));
        }

        public void fetchChapterWithToken(final String key,String tid,String filePath){
            if(UserSettings.getInstance().isLogged()){
                String openid = UserSettings.getInstance().getUser().getOpenid();
                String token = UserSettings.getInstance().getUser().getToken();
                HttpDispatcher.executeRequest(new ChapterAuthRequest(key, tid, openid, token, "1", filePath, new NetCallback() {
                    @Override
                    public void onResult(Wf_BaseBean bean) {
                        if(bean.isSucess()){
                            if(bean instanceof ListBean.BookChapterRes){
                                Bean_Chapter resultChapter = ((ListBean.BookChapterRes) bean).getResult();
                                ChapterInfo chapterDisplay = BookConverter.toChapterDisplay(resultChapter);
                                String content = JsonUtil.toJson(chapterDisplay);
                                if(TextCrypto.saveEncryptedChapter(resultChapter.getNovelid(),chapterDisplay.getChapter_id(),content)){
                                    eventBus.post(new ReadSetting(key, false, 110));
                                }else{
                                    eventBus.post(new ReadSetting(key, false, 112));
                                }
                            }
                        }else{
                            // Codes -300 and -200 post 107 with a toast built from the currency
                            // string; other failures post 103. In both cases the thread is
                            // cancelled quietly and then removed from the map.
                            if(bean.getWf_code()==-300||bean.getWf_code()==-200){
                                eventBus.post(new ReadSetting(key, false, 107));
                                ToastUtil.showImageToast(false, getResources().getString(StringRes.tr_cobin_name)+"\u4e0d\u591f\u8fa3\uff0c\u4e0b\u8f7d\u505c\u6b62");
                                if (isDownloading(key)) {
                                    downloadThreads.get(Long.valueOf(key))
                                            .cancel(false);
                                }
                            }else{
                                eventBus.post(new ReadSetting(key, false, 103));
                                ToastUtil.showImageToast(false, "\u4e0b\u8f7d\u7ae0\u8282\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d");
                                if (isDownloading(key)) {
                                    downloadThreads.get(Long.valueOf(key))
                                            .cancel(false);
                                }
                            }
                            downloadThreads.remove(Long.valueOf(key));
                        }
                    }
                }));
            }else{
                // Not logged in: posts 105, shows a toast and stops the thread quietly.
                eventBus.post(new ReadSetting(key, false, 105));
                ToastUtil.showImageToast(false, "\u60a8\u9700\u8981\u767b\u9646\u540e\u4e0b\u8f7d\u2026\u2026");
                if (isDownloading(key)) {
                    downloadThreads.get(Long.valueOf(key))
                            .cancel(false);
                }
                downloadThreads.remove(Long.valueOf(key));
            }
        }
        @Override
        public void run() {
            // running is checked before each chapter, so a cancel takes effect before the next
            // request.
            for (int i = 0; i < downloadChapters.size(); i++) {
                if (!running)
                    break;
                Nomal_Chapter lc = downloadChapters.get(i);
                currentTid = lc.getTid();

                try {
                    // Cached chapters are counted without a request, so a restarted thread quickly
                    // catches up to where the last one stopped.
                    if (ChapterStore.hasCachedChapter(downloadBook, currentTid)) {
                        downloadedCount = i + 1;
                        // The boolean is true only for the last index, e.g. i = 49 in a catalog of
                        // 50.
                        eventBus.post(new ReadSetting(downloadBookId, downloadedCount,i == downloadChapters.size() - 1, 102));
                    } else {
                        downloadOne(downloadBookId, currentTid, sourceFlag);
                        //等待章节保存到本地
                        boolean hasCached = false;
                        // Polls until the callback's save makes the chapter appear in the cache or
                        // until cancel clears running; a callback failure cancels the thread,
                        // which ends this wait.
                        while(running){
                            hasCached = ChapterStore.hasCachedChapter(downloadBook, currentTid);
                            if(hasCached)break;
                            Thread.sleep(500);
                        }
                        // Leaving the wait without the chapter means the thread was cancelled.
                        if(!hasCached){
                            if(!notifyOnFail)return;// a chapter that failed has shown its own state
                            break;
                        }
                        downloadedCount = i + 1;
                        eventBus.post(new ReadSetting(downloadBookId, downloadedCount, i == downloadChapters.size() - 1, 102));
                    }

                    // Stored after every chapter so loadChapters and onResume can restore
                    // progress; e.g. after index 19 the position is 20.
                    UserSettings.getInstance().setLoadingPosition(downloadBookId, i + 1);
                    // When every chapter is counted, e.g. 50 of 50, a completion toast is shown
                    // and the thread removes its own map entry, so isDownloading turns false.
                    if (downloadedCount == downloadChapters.size()) {
                        ToastUtil.showImageToast(true, "" + downloadBook.getBookname() + "");
                        downloadThreads.remove(Long.valueOf(downloadBookId));
                    }
                } catch (InterruptedException e) {
                    // An interrupt during the 500 ms sleep is logged and the loop goes on to the
                    // next chapter without counting this one.
                    e.printStackTrace();
                }
            }

            // Reached after a cancel that did not return early; posts 103 with the current count
            // and, when notify was requested, a stop toast.
            if(!running){
                eventBus.post(new ReadSetting(downloadBookId, downloadedCount, false,103));
                if(notifyOnFail)ToastUtil.showImageToast(false, "" + downloadBook.getBookname() + "");
            }
        }

        /**
         * Does not interrupt the thread; run notices at its next check, at most one 500 ms sleep
         * away while waiting.
         */
        public void cancel(boolean notify){
            running = false;
            notifyOnFail = notify;
        }
    }

    /**
     * Receives bundles posted by loadChapters and the load-all button; under EventBus's onEvent
     * naming it runs on the posting thread. An existing entry, alive or not, is cancelled with the
     * bundle's finished flag as notify and replaced before the new thread starts.
     */
    public void onEvent(BookBundle rs) {
        if (!downloadThreads.containsKey(rs.book.getBookid())) {
            downloadThreads.put(rs.book.getBookid(), new DownloadThread(rs));
        } else {
            cancelDownload("" + rs.book.getBookid(), rs.finished);
            downloadThreads.put(rs.book.getBookid(), new DownloadThread(rs));
        }
        downloadThreads.get(rs.book.getBookid()).start();
    }

	/**
	 * Runs on the main thread under EventBus's onEventMainThread naming, so views can be changed
	 * here directly; events whose text does not match bookId are skipped.
	 */
	public void onEventMainThread(ReadSetting rs) {
        if(bookId == rs.text){
            // A set bold flag jumps straight to state 104 with the given progress and ends the
            // download.
            if( rs.bold ){
                progressBar.setProgress(rs.size);
                progressBar.setState(104);
                downloading = false;
            }else {
                switch (rs.color) {
                    case 110:
                        chapterAdapter.notifyDataSetChanged();
                        break;
                    case 105:
                        progressBar.setState(105);
                        downloading = false;
                        break;
                    case 106:
                    case 107:
                        progressBar.setState(107);
                        downloading = false;
                        break;
                    case 103:
                        progressBar.setState(103);
                        downloading = false;
                        break;
                    case 111: {
                        hideLoading();
                        showNoResult();
                        setNoResultText("");
                        downloading = false;
                    }//没有数据
                        break;
                    case 112:
                        //加载数据失败
                        showErrorToast();
                        break;
                    // Progress is the downloaded count: 49 of 50 keeps state 102, while 50 of 50
                    // switches to 104 and clears downloading.
                    case 102:
                        progressBar.setProgress(rs.size);
                        if (rs.size != chapters.size()) {
                            progressBar.setState(102);
                        } else {
                            progressBar.setState(104);
                            downloading = false;
                        }
                        break;
                    default:
                        break;
                }

            }
        }

	}

}
