/*
 * Carries a book id and a topic id between screens as the string extras "bid" and "tid".
 * writeToIntent puts both into an Intent, and fromIntent reads them back into a new instance.
 */
package reader.draw;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

/**
 * 用来处理 Intent传递参数和接收参数的实体
 */
public class IntentIds {

	public String topicId = "";
	public String bookId = "";
	public static String TID_KEY = "tid";
	public static String BID_KEY = "bid";

	public IntentIds(String bookID, String topicID) {
		super();
		this.topicId = topicID;
		this.bookId = bookID;
	}

	public String getBookId() {
		// Null and empty ids both come back as "", so callers need no null check.
		return TextUtils.isEmpty(bookId) ? "" : bookId;
	}

	public String getTopicId() {
		return TextUtils.isEmpty(topicId) ? "" : topicId;
	}

	public static IntentIds fromIntent(Intent data) {
		// A null Intent yields null rather than an instance. Absent extras give null fields, which
		// the getters return as "".
		if (data == null) {
			return null;
		}
		String bookID = data.getStringExtra(BID_KEY);
		String topicID = data.getStringExtra(TID_KEY);
		return new IntentIds(bookID, topicID);
	}

	public void writeToIntent(Intent target) {
		if (target == null) {
			Log.e(IntentIds.class.getSimpleName(),
					"writeToIntent and your intent is null");
			return;
		}
		target.putExtra(BID_KEY, this.bookId);
		target.putExtra(TID_KEY, this.topicId);
	}

}
