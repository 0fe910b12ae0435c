/*
 * Static page that inflates the messages layout and sets an empty title, with no data loading.
 */
package app.author.chapter;

import app.base.BaseFragment;
import app.reader.res.ResourceIds2;

public class MessageFragment extends BaseFragment {
	
	@Override
	public int getLayoutId() {
		return ResourceIds2.ac_messages_item;
	}
	@Override
	public void initViews() {
		super.initViews();
		setTitle("");
	}
	

}
