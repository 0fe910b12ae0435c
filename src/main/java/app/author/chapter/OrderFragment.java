/*
 * Shows one book's subscription rows and switches between two lists from a title-bar popup.
 * readArguments takes the book id and name. initViews hooks into the host activity's title bar and
 * builds the popup and arrow animations. Picking a popup entry sets isCurrentMonth and refreshes,
 * and parseResult then takes either items or deleted items from the same reply, so both choices
 * send the same request.
 */
package app.author.chapter;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.adapter2.ActivityBaseAdapter;
import app.adapter2.MultiTypeAdapter;
import app.author.adapter.MonthTitleAdapter;
import app.author.adapter.OrderDetailAdapter;
import app.author.data.ChapterList;
import app.author.request.SubscribeDaysRequest;
import app.base.BaseListFragment;
import app.context.AppContext;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.reader.util.DensityUtil;
import app.settings.UserSettings;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.ListBean;
import com.prinetra.main.WL_NomalActivity;

import java.util.ArrayList;
import java.util.List;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class OrderFragment extends BaseListFragment<Base_Bean>{
	
	public MultiTypeAdapter<Base_Bean>   adapter;
	public String bid;
	public String bookName;
	public TextView timeView;
	public TextView totalView;
	public TextView pcView;
	public TextView mobileView;
	public TextView clientView;
	
	/**
	 * True selects getItems() and false selects getDeletedItems() in parseResult. It starts true,
	 * so the first load shows items.
	 */
	public boolean isCurrentMonth=true;
	
	public Animation showAnimation;
	public Animation hideAnimation;
	public ImageView arrowView;
    public LinearLayout titleContainer;
	public PopupWindow popup;
	public View popupView;
	
	
	@Override
	public ActivityBaseAdapter<Base_Bean> createAdapter() {
		adapter=new MultiTypeAdapter<Base_Bean>(getActivity());
		OrderDetailAdapter itemAdapter=new OrderDetailAdapter(this);
		adapter.registerViewType(0, itemAdapter);
		// 4: month header rows
		adapter.registerViewType(4, new MonthTitleAdapter(this));
		return adapter;
	}
	@Override
	public void clearData() {
		adapter.clearItems();
	}

	@Override
	public void requestData(int page, NetCallback listener) {
		// The request depends only on the openid and bid. The month choice is applied afterwards
		// in parseResult.
		HttpDispatcher.executeRequest(new SubscribeDaysRequest(UserSettings.getInstance().getUser().getOpenid(), bid, listener));
	}

	@Override
	public void addData(List<Base_Bean> beans) {
		adapter.addItems(beans);
	}

	@Override
	public List<Base_Bean> parseResult(Wf_BaseBean base) {
		// Reveals the content area once the first reply is parsed.
		containerView.setVisibility(View.VISIBLE);
		ArrayList<Base_Bean> dlist=new ArrayList<Base_Bean>();
		ListBean.DingyueList bean=(ListBean.DingyueList) base;
		List<? extends Base_Bean> list;
		ChapterList totalbean=bean.getResult();
		// The flag picks one of the two lists from the same ChapterList result.
		if(isCurrentMonth){
			list=totalbean.getItems();
		}else{
			list=totalbean.getDeletedItems();
		}
		dlist.addAll(list);
		return dlist;
	}
	
	public void dismiss(){
		popup.dismiss();
	}
	
	public void showPopup(View parent){
        // The arrow flips as the popup opens. The dismiss listener set in initViews flips it back.
        arrowView.startAnimation(showAnimation);
        popup.showAsDropDown(parent, 0, 0);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.update();
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==ViewIds.zz_nav_topcenter){
			showPopup(titleContainer);
			// Returns early so a title tap never reaches the month checks below.
			return;
		}
		if(v.getId()==ViewIds.ac_order_nowmonth){
			isCurrentMonth=true;
			setTitle(""+bookName+"");
			// The refresh reloads through requestData and parseResult using the new flag. The
			// popup then closes.
			onRefresh();
			dismiss();
		}else if(v.getId()==ViewIds.ac_order_premonth){
			isCurrentMonth=false;
			setTitle(""+bookName+"");
			onRefresh();
			dismiss();
		}
	}
	
	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		bid=intent.getStringExtra("key_author_edit_bid");
		bookName=intent.getStringExtra("key_author_edit_bookname");
	}
	
	@Override
	public void initViews() {
		super.initViews();
		setTitle(""+bookName+"");
		// The cast requires the host to be WL_NomalActivity. The arrow and title container are
		// found in the activity's layout, not the fragment's.
		WL_NomalActivity act=(WL_NomalActivity) getActivity();
		arrowView=(ImageView) act.findViewById(ViewIds.aa_nav_down);
		arrowView.setVisibility(View.VISIBLE);
		titleContainer=(LinearLayout) act.findViewById(ViewIds.zz_nav_topcenter);
		titleContainer.setOnClickListener(this);
		View content=inflateView(ResourceIds2.ac_order_details);
		containerView.addView(content);
		timeView=(TextView) containerView.findViewById(ViewIds.ac_order_time);
		totalView=(TextView) containerView.findViewById(ViewIds.ac_order_total);
		pcView=(TextView) containerView.findViewById(ViewIds.ac_order_pc);
		mobileView=(TextView) containerView.findViewById(ViewIds.ac_order_moble);
		clientView=(TextView) containerView.findViewById(ViewIds.ac_order_client);
		timeView.setText("");
		totalView.setText("");
		pcView.setText("");
		mobileView.setText("");
		clientView.setText("");
		
      // Rotates the arrow about its center from 0 to -180 degrees over 180 ms. fillAfter keeps it
      // flipped until hideAnimation runs.
      showAnimation=new RotateAnimation(0f, -180f, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		showAnimation.setDuration(180);
		showAnimation.setFillAfter(true);
		hideAnimation=new RotateAnimation(-180f, 0f, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		hideAnimation.setDuration(180);
		hideAnimation.setFillAfter(true);
		popupView=LayoutInflater.from(getActivity()).inflate(ResourceIds2.ac_centertop_popmenu, null);
		// The popup spans the full width and is 140 dp high.
		popup=new PopupWindow(popupView,LayoutParams.MATCH_PARENT,DensityUtil.dpToPx(AppContext.getContext(), 140));
		popupView.findViewById(ViewIds.ac_order_nowmonth).setOnClickListener(this);
		popupView.findViewById(ViewIds.ac_order_premonth).setOnClickListener(this);
		popup.setBackgroundDrawable(new BitmapDrawable(null, ""));
		// Runs on every dismissal, whether from a menu pick or an outside touch, so the arrow
		// always returns to 0 degrees.
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				arrowView.startAnimation(hideAnimation);
			}
		});
	}
	
	
	

	@Override
	public boolean isPagingEnabled() {
		return false;
	}

}
