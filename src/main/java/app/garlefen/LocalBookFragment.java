/*
 * Scans the device's media store for text, PDF, EPUB and CHM files and lists each one as a book.
 * Tapping a row opens the file in a reader, or for a .txt file asks whether to add it to the
 * shelf. requestData reports a success straight away without a network call. On commit, the dialog
 * stores the book in LocalBookStore, converts it to a Nomal_Book and records it in ShelfStore.
 * AddShelfTask then runs on a new thread, reads the whole file into a single chapter and caches
 * it. selectedBook carries the choice from onClick to the dialog, and book carries it from the
 * dialog to the task, so a tap must come before a commit.
 */
package app.garlefen;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.dbbean.Nomal_Book;
import com.prinetra.commont.dbbean.Nomal_Chapter;
import com.prinetra.main.WL_NomalActivity;
import com.prinetra.reader.otherread.ReadEPubActivity;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.base.BaseListFragment;
import app.book.store.BookConverter;
import app.book.store.LocalBookStore;
import app.book.store.ShelfStore;
import app.home.adapter.LocalBookAdapter;
import app.http2.callback.NetCallback;
import app.reader.res.ViewIds;
import app.storage.StorageConfig;
import app.ui.dialog.ConfirmDialog;
import app.util.FileSizeFormatter;
import app.util.JsonUtil;
import app.util.ToastUtil;
import app.util.TransitionUtil;
import reader.draw.ChapterInfo;
import reader.view.TextCrypto;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class LocalBookFragment extends BaseListFragment<Base_Bean> {
  public MultiTypeAdapter<Base_Bean> adapter;
  /**
   * Built in onCommit; AddShelfTask reads its book id to name the cache and check the shelf.
   */
  public Nomal_Book book;
  /**
   * Set on each row tap. Its novelid holds the file's full path, which serves as both the store
   * key and the file to open.
   */
  public Bean_Book selectedBook;
  public ConfirmDialog confirmDialog;

  @Override public ActivityBaseAdapter<Base_Bean> createAdapter() {
    adapter = new MultiTypeAdapter<>(getActivity());
    adapter.registerViewType(0, new LocalBookAdapter(this));
    return adapter;
  }

  @Override public void clearData() {
    adapter.clearItems();
  }

  /** The scan lists every file at once: there is no second page. */
  @Override public boolean isPagingEnabled() {
    return false;
  }

  /**
   * No request is made. A bean with code 1 and page size 1 is delivered at once in place of a
   * server response, and the scan itself happens in parseResult.
   */
  @Override public void requestData(int page, NetCallback callback) {
    Base_Bean bean = new Base_Bean();
    bean.setCode(1);
    bean.setWf_pagesize(1);
    callback.onResult(bean);
  }

  @Override public void addData(List<Base_Bean> entities) {
    adapter.addItems(entities);
  }

  @Override public List<Base_Bean> parseResult(Wf_BaseBean bean) {
    List<Base_Bean> data = new ArrayList<>();
    String[] Proj = { "_id", "_data", "_size" };
    Cursor cur;
    String download = StorageConfig.downloadDir;
    // Matches files whose path does not contain the app's download directory and ends in one of
    // the four extensions. For example, "/sdcard/Books/tale.txt" matches, but a file inside the
    // download directory does not.
    cur = getActivity().getContentResolver()
        .query(Uri.parse("content://media/external/file"), Proj,
            "_data not like ? and (_data like ? or _data like ? or _data like ? or _data like ? )",
            new String[] { "%" + download + "%", "%.txt", "%.pdf", "%.epub", "%.chm" }, null);
    if (cur != null && cur.moveToFirst()) {
      cur.getColumnIndex("_id");
      int pathColumn = cur.getColumnIndex("_data");
      int sizeColumn = cur.getColumnIndex("_size");
      do {
        // Get the field values
        String path = cur.getString(pathColumn);
        // The book name is the text after the last slash, without its extension.
        int i = path.lastIndexOf("/");
        String bookName = path.substring(i + 1);
        // The extension is cut only when the dot is past index 0. So "Tale.v2.txt" becomes
        // "Tale.v2", while ".txt" keeps its name.
        if (bookName.lastIndexOf(".") > 0) {
          bookName = bookName.substring(0, bookName.lastIndexOf("."));
        }

        Bean_Book book = new Bean_Book();
        book.setBookname(bookName);
        book.setFromSD(true);
        // The intro field holds the formatted file size, and novelid holds the path.
        book.setBookintro(FileSizeFormatter.format(cur.getLong(sizeColumn)));
        book.setNovelid(path);
        // Zero-size files are read but not listed.
        if (cur.getLong(sizeColumn) > 0) data.add(book);
      } while (cur.moveToNext());
      cur.close();
    }

    return data;
  }

  /**
   * Reads the file line by line in the detected encoding and joins the lines with "\r\n", with no
   * separator before the first line. For example, lines "a" and "b" give "a\r\nb". If any
   * exception is caught, the text read up to that point is returned, which may be empty.
   */
  public String readTextFile(String name) {
    StringBuffer buffer = new StringBuffer();
    File file = new File(name);
    try {
      int n = 0;
      FileInputStream fis = new FileInputStream(file);
      String encoding = FileSizeFormatter.detectEncoding(name);
      InputStreamReader ir = new InputStreamReader(fis, encoding);
      BufferedReader br = new BufferedReader(ir);
      String line;
      while ((line = br.readLine()) != null) {
        buffer.append(n == 0 ? new String(line.getBytes(), "utf-8")
            : new String(("\r\n" + line).getBytes(), "utf-8"));
        n++;
      }

      ir.close();
      fis.close();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return buffer.toString();
  }

  @Override public void onClick(View view) {
    super.onClick(view);
    if (view.getId() == ViewIds.nomal_contain_inner) {
      selectedBook = (Bean_Book) view.getTag();
      // A file already in LocalBookStore under the same path is rejected with a toast before any
      // reader or dialog opens.
      if (LocalBookStore.containsBook(selectedBook.getNovelid())) {
        ToastUtil.showImageToast(false, "书籍已存在");
        return;
      }

      // Only .txt files go to the shelf dialog. .pdf and .chm files open WL_NomalActivity with
      // sub-types 30 and 29 and the file Uri, and .epub files open ReadEPubActivity.
      if (selectedBook.getNovelid().endsWith(".txt")) {
        // Checking isShowing stops a second tap from showing the dialog again.
        if (!confirmDialog.isShowing()) confirmDialog.show();
      } else if (selectedBook.getNovelid().endsWith(".pdf")) {
        Intent readerIntent = new Intent(getActivity(), WL_NomalActivity.class);
        TransitionUtil.setSubType(readerIntent, 30);
        readerIntent.setData(Uri.fromFile(new File(selectedBook.getNovelid())));
        startActivity(readerIntent);
        TransitionUtil.applyEnterTransition(getActivity());
      } else if (selectedBook.getNovelid().endsWith(".epub")) {
        ReadEPubActivity.startRead(getActivity(), selectedBook.getNovelid());
      } else if (selectedBook.getNovelid().endsWith(".chm")) {
        Intent readerIntent = new Intent(getActivity(), WL_NomalActivity.class);
        TransitionUtil.setSubType(readerIntent, 29);
        readerIntent.setData(Uri.fromFile(new File(selectedBook.getNovelid())));
        startActivity(readerIntent);
        TransitionUtil.applyEnterTransition(getActivity());
      }
    }
  }

  @Override public void initViews() {
    super.initViews();
    setTitle("扫描本地书籍");

    // saveBook runs before findBook so that the lookup returns the stored entry. read_tid "1"
    // matches the tid that AddShelfTask gives the single chapter.
    confirmDialog = new ConfirmDialog(getActivity()) {
      @Override public void onCommit() {
        LocalBookStore.saveBook(selectedBook);
        book = BookConverter.toNomalBookFromLocal(LocalBookStore.findBook(selectedBook.getNovelid()));
        book.setBook_self(1);
        book.setRead_tid("1");
        ShelfStore.saveReadRecord(book);
        // Reading and caching the file happen on a new thread, not inside the dialog callback.
        new Thread(new AddShelfTask()).start();
      }
    };
    confirmDialog.setTitleText("是否加入书架？");
  }

  /**
   * Stores the whole text as chapter "1", marked as both first and last, with previous and next
   * ids "0". The chapter is saved as JSON through TextCrypto under the book id.
   */
  public class AddShelfTask implements Runnable {

    @Override public void run() {
      ChapterInfo chapterInfo = new ChapterInfo("1", "");

      String content = readTextFile(selectedBook.getNovelid());
      chapterInfo.setChapter_content(content);
      chapterInfo.setFirstChapter(true);
      chapterInfo.setLastChapter(true);

      final Nomal_Chapter nomal_chapter = new Nomal_Chapter();
      nomal_chapter.setBid(book.getBookid() + "");
      nomal_chapter.setTid("1");
      nomal_chapter.setTitle("");
      nomal_chapter.setNextTid("0");
      nomal_chapter.setPreTid("0");
      chapterInfo.setNomal_chapter(nomal_chapter);
      String cacheString = JsonUtil.toJson(chapterInfo);

      boolean saveSuccess = TextCrypto.saveTextCache(book.getBookid() + "", chapterInfo.getChapter_id(), cacheString);

      // Success is reported only when the cache save worked and the book is found on the shelf;
      // otherwise a failure toast is shown.
      if (ShelfStore.containsBook(book.getBookid()) && saveSuccess) {
        ToastUtil.showImageToast(true, "加入书架成功！");
      } else {
        ToastUtil.showImageToast(false, "加入书架失败！");
      }
    }
  }
}
