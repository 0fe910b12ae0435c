/*
 * Shows comment texts as scrolling danmu over a RelativeLayout. fetchComments loads and filters
 * the texts into comments, then replaces the running DanmuThread. That thread posts one message
 * per comment index every two seconds to DanmuHandler, which calls addDanmuView on its looper.
 * addDanmuView inflates a TextView, reserves a vertical line through pickFreeLine and slides the
 * text left, freeing the line in usedPositions when the animation ends. initDanmu must run before
 * the other methods because it creates config, handler and threads.
 */
package reader.danmu;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.request.book.BookCommentRequest;
import app.reader.res.LayoutIds;
import app.settings.UserSettings;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;

import com.prinetra.commont.bean.Bean_Comment;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.reader.WL_Reader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.mivalor.comment.net.bean.Wf_BaseBean;

/**
 * 弹幕管理器
 * 
 * 负责读取弹幕配置、弹幕行位分配
 * 
 * 
 */
public class DanmuController {
	public WL_Reader reader;

	public RelativeLayout container;
	/**
	 * Both values are computed lazily by pickFreeLine on first use and then kept; zero means not
	 * yet computed.
	 */
	public int containerHeight, lineCount;
	
	public DanmuHandler handler;

	// 各项配置
	public DanmuStyle config;

	/**
	 * Threads accumulate in creation order; threadIndex names the current one and must equal the
	 * list size when startNewThread adds the next.
	 */
	public ArrayList<DanmuThread> threads;
	public int threadIndex;

	/**
	 * Top-margin pixel offsets of the lines currently taken by a moving text.
	 */
	public Set<Integer> usedPositions;
	public ArrayList<String> comments = new ArrayList();

	public DanmuController(WL_Reader reader, RelativeLayout container) {
		this.threadIndex = 0;
		this.usedPositions = new HashSet();

		this.reader = reader;
		this.container = container;
	}

	/**
	 * Signals the current thread to stop, drops every visible text and moves threadIndex forward
	 * so the next startNewThread starts its own thread.
	 */
	public void stopCurrentThread() {
		this.threads.get(this.threadIndex).stopRunning();
		this.container.removeAllViews();

		this.threadIndex += 1;
	}

	public void initDanmu() {
		this.config = new DanmuStyle();
		this.handler = new DanmuHandler(this);
		this.threads = new ArrayList();
	}

	public final int pickFreeLine() {
		if (this.containerHeight == 0) {
			this.containerHeight = (this.container.getBottom()
					- this.container.getTop()
					- this.container.getPaddingTop() - this.container
					.getPaddingBottom());
		}
		if (this.lineCount == 0) {
			// Line height is textSize dp scaled by speed + 1: with 16 and 0.5 that is 24 dp, or 48
			// px at density 2, so a 960 px container holds 20 lines.
			this.lineCount = (this.containerHeight / ScreenUtil.dpToPx(
					this.reader, this.config.getTextSize() * (this.config.getSpeed() + 1.0F)));

			// Thrown when the container is shorter than one line, including when it has not been
			// laid out and measures zero.
			if (this.lineCount == 0) {
				throw new RuntimeException(
						"Not enough space to show text.");
			}
		}
		int line;
		// Picks a random line index and turns it into a pixel offset (index * 48 in the example
		// above); it retries on a taken line until every line is taken, after which a duplicate is
		// accepted.
		do {
			line = (int) (Math.random() * this.lineCount)
					* (this.containerHeight / this.lineCount);
		} while (this.usedPositions.contains(Integer.valueOf(line))
				&& this.usedPositions.size() < this.lineCount);

		this.usedPositions.add(Integer.valueOf(line));

		return line;
	}

	public void fetchComments(String bookId, String tid) {
		final WL_Reader wl_Reader = this.reader;
		BookCommentRequest request = new BookCommentRequest(new NetCallback() {
			@Override
			public void onResult(Wf_BaseBean response) {
				if (response.isSucess()) {
					ListBean.BookCommentList result = (ListBean.BookCommentList) response;
					List<Bean_Comment> commentBeans = result.getResult();
					// Old texts are replaced only when the new result is non-empty, so an empty or
					// failed response keeps the previous list.
					if (result.getResult() != null
							&& result.getResult().size() != 0) {
						if (DanmuController.this.comments != null
								&& DanmuController.this.comments.size() != 0) {
							DanmuController.this.comments.clear();
						}
						//过滤别人的评论
						for (Bean_Comment comment : commentBeans) {
							// A comment is skipped only when it carries a nonzero user id, someone
							// is logged in, and that id differs from the logged-in user's; when
							// logged out every comment is kept.
							if(comment.getUserid()!=0&&UserSettings.getInstance().isLogged()
									&&!UserSettings.getInstance().getUser().getUserid().equals(String.valueOf(comment.getUserid())))
								continue;
							DanmuController.this.comments.add(comment.getCmt());
						}

						if ((wl_Reader.danmuEnabled)) {
							try{
								// On the first fetch no thread exists, so threads.get throws and
								// the exception is ignored; threadIndex is not advanced then,
								// which keeps it equal to the list size.
								DanmuController.this.stopCurrentThread();
							}catch(Exception e){}
							DanmuController.this.startNewThread();
						}
					}
				}
			}
		}, tid, bookId);
		HttpDispatcher.executeRequest(request);
	}

	/**
	 * Clearing the occupied lines first lets the text take any line, even one a moving text still
	 * uses.
	 */
	public void resetAndShow(String text) {
		this.usedPositions.clear();
		addDanmuView(text);
	}
	
	public final void addDanmuView(String text) {
		TextView view = (TextView) LayoutInflater.from(this.reader)
				.inflate(LayoutIds.aa_reader_danmu_tv, this.container, false);
		view.setText(text);

		// The slide starts at the container's inner right edge and ends at minus the screen width,
		// so the text fully leaves on the left.
		int fromX = this.container.getRight() - this.container.getLeft()
				- this.container.getPaddingLeft();
		int startLine = pickFreeLine();
		// The chosen line rides on the view so onAnimationEnd can release it from usedPositions.
		view.setTag(Integer.valueOf(startLine));

		// -2 is WRAP_CONTENT and rule 10 is RelativeLayout.ALIGN_PARENT_TOP, so topMargin alone
		// sets the line.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
		params.addRule(10);
		params.topMargin = startLine;
		view.setLayoutParams(params);
		view.setGravity(Gravity.LEFT);

		// 设置移动距离
		Animation slideAnimation = DanmuAnimator.createSlideAnimation(this.reader,fromX,
				-ScreenUtil.getScreenWidth(this.reader));

		// 执行动画
		slideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				DanmuController.this.container.removeView(view);
				int usedLine = ((Integer) view.getTag()).intValue();
				DanmuController.this.usedPositions.remove(Integer.valueOf(usedLine));
			}
		});
		view.startAnimation(slideAnimation);

		this.container.addView(view);
	}

	public void startNewThread() {
		this.threads.add(new DanmuThread());
		// All lines are released before the new thread starts showing texts.
		this.usedPositions.clear();
		this.threads.get(this.threadIndex).start();
	}

	public class DanmuHandler extends Handler {
		/**
		 * A weak reference lets the controller be collected while messages are still queued; once
		 * it is cleared, messages do nothing.
		 */
		public WeakReference<DanmuController> reader;

		/**
		 * The handler binds to the looper of the thread that runs initDanmu, which must be the UI
		 * thread because addDanmuView changes views.
		 */
		public DanmuHandler(DanmuController reader) {
			this.reader = new WeakReference(reader);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				DanmuController danmuReader = (DanmuController) this.reader.get();
				if (danmuReader == null || danmuReader.comments == null)
					return;

				// arg1 is a comment index. It is checked again because comments may have been
				// replaced by a shorter list after the message was queued.
				int commentIndex = msg.arg1;
				if (commentIndex >= danmuReader.comments.size())
					return;

				String comment = (String) danmuReader.comments
						.get(commentIndex);
				if (comment == null || comment.isEmpty()) {
					return;
				}
				DanmuController.showComment(danmuReader, comment);
			}
		}
	}

	public class DanmuThread extends Thread {
		/**
		 * volatile so that a stop written from another thread is seen by the loop.
		 */
		public volatile boolean isRunning = true;
	
		public void stopRunning() {
			this.isRunning = false;
		}
	
		/**
		 * 运行线程，依次取出评论展示
		 */
		@Override
		public void run()  {
			// The count is read once, so texts added later are not shown by this thread; after
			// stopRunning the loop exits when the current sleep ends, without sending another
			// message.
			int commentCount = DanmuController.this.comments
					.size();
			for (int i = 0; (i < commentCount) && (this.isRunning); i++) {
				DanmuController.getHandler(DanmuController.this)
						.obtainMessage(2, i, 0).sendToTarget();
				SystemClock.sleep(2000L);
			}
		}
	
	}

	public static DanmuHandler getHandler(
			DanmuController danmuController) {
		return danmuController.handler;
	}

	public static void showComment(
			DanmuController danmuController, String comment) {
		danmuController.addDanmuView(comment);
	}

	public static WL_Reader getReader(
			DanmuController danmuController) {
		return danmuController.reader;
	}
}
