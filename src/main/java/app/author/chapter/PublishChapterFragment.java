/*
 * Publishes the chapter passed in the intent, either right away or at a chosen time. initViews
 * fills the title, the previous chapter title and the author note from the chapter and the local
 * book record, and creates the calendar and progress dialog that later clicks need. The timing
 * toggle seeds a time one day ahead. The time row opens a date picker and then a time picker, each
 * updating the year-to-minute fields and the label. OK turns the chosen time into seconds and
 * sends the create request, closing the page on success.
 */
package app.author.chapter;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import app.author.data.AuthorBook;
import app.author.db.AuthorBookDao;
import app.author.request.CreateChapterRequest;
import app.base.BaseFragment;
import app.helper.DialogHelper;
import app.http2.HttpDispatcher;
import app.http2.callback.NetCallback;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.ui.dialog.ProgressDialog;
import app.util.ToastUtil;

import com.prinetra.commont.bean.Bean_Chapter;
import com.prinetra.commont.bean.UserBeans;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.mivalor.comment.net.bean.Wf_BaseBean;

public class PublishChapterFragment extends BaseFragment{
	public Bean_Chapter chapter;
	public TextView titleView;
	public TextView lastTitleView;
	public TextView authorSayView;
	public ImageView timingToggle;
	public TextView timeView;
	public String title;
	public String chapterContent;
	
	public String authorIntro;
	public String publishTime;
	public String timing;
	public ProgressDialog loadingDialog;
	/**
	 * Null until initViews runs. The toggle, picker and OK handlers all use it.
	 */
	public Calendar calendar=null;
	/**
	 * month is zero-based, matching both Calendar and DatePickerDialog.
	 */
	public int year,month,day,hour,minute;
	
	@Override
	public int getLayoutId() {
		return ResourceIds2.ac_publish_chapter;
	}
	

	/**
	 * Parses the text and takes the first 10 digits of the millisecond value. A 13-digit value
	 * such as 1234567890123 becomes "1234567890", which is whole seconds. Returns null if parsing
	 * fails.
	 */
	public String toTimestamp(String time) {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		String timenow = null;
		try {
			Date date = dateformat.parse(time);
			Long t2 = date.getTime();
			timenow = String.valueOf(t2).substring(0, 10);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return timenow;
    }
	
	public void showTimePicker(){
		boolean is24HourFormat=true;
        TimePickerDialog dialog = new TimePickerDialog(
                getActivity(), 
                new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						hour=hourOfDay;
						PublishChapterFragment.this.minute=minute;
						 updateTimeText();
					}
                }, 
                hour, minute, is24HourFormat);
        dialog.show();
	}
	
	public void updateTimeText(){
		// Calendar.set is lenient by default, so an out-of-range day rolls into the next month
		// before the label is formatted.
		calendar.set(year, month, day, hour, minute);
      String value=new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime());
      timeView.setText(value);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(v.getId()==ViewIds.ac_publish_timing){
			// The toggle's selected state means timed publishing is on. The OK handler reads that
			// state.
			if(v.isSelected()){
				v.setSelected(false);
				findView(ViewIds.ac_publish_timeview).setVisibility(View.GONE);
			}else{
				v.setSelected(true);
				findView(ViewIds.ac_publish_timeview).setVisibility(View.VISIBLE);
				year=calendar.get(Calendar.YEAR);
				month=calendar.get(Calendar.MONTH);
				// Seeds the date one day ahead. Leniency turns the day after a month's last day
				// into the next month's first day.
				day=calendar.get(Calendar.DAY_OF_MONTH)+1;
				hour=calendar.get(Calendar.HOUR_OF_DAY);
				minute=calendar.get(Calendar.MINUTE);
				updateTimeText();
			}
		}else if(v.getId()==ViewIds.ac_publish_timeview){
           DatePickerDialog timePickerDialog = new DatePickerDialog(
						getActivity(), new DatePickerDialog.OnDateSetListener() {

							@Override
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								PublishChapterFragment.this.year=year;
								PublishChapterFragment.this.month=monthOfYear;
								PublishChapterFragment.this.day=dayOfMonth;
								
								updateTimeText();
								// The time picker opens only after a date is chosen, so both parts
								// are set in sequence.
								showTimePicker();
							}
						}, year, month, day);
				timePickerDialog.show();
		}else if(v.getId()==ViewIds.ac_publish_ok){
			String msg="";
			// Needs title and chapterContent to be non-null. initViews copies them from the
			// chapter.
			if(title.isEmpty()|| chapterContent.isEmpty()){
				ToastUtil.showImageToast(false, msg);
				return;
			}
			// The progress dialog is shown before sending, and both reply branches dismiss it.
			DialogHelper.showDialog(loadingDialog);
			//check time
			if(timingToggle.isSelected()){
				timing="";
				// Rebuilds the time from the stored fields, so the timestamp matches the last
				// picker choice.
				calendar.set(year, month, day, hour, minute);
				String value=new SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.getTime());
				publishTime=toTimestamp(value);
			}else{
				timing="";
				// Immediate publishing sends a single space as the time.
				publishTime=" ";
			}
			HttpDispatcher.executeRequest(new CreateChapterRequest(UserSettings.getInstance().getUser().getOpenid(), chapter.getNovelid(), title, chapterContent, authorIntro, timing, publishTime, new NetCallback() {
				
				@Override
				public void onResult(Wf_BaseBean base) {
					if(base.isSucess()){
						DialogHelper.dismissDialog(loadingDialog);
						ToastUtil.showImageToast(true, "");
						// A successful publish closes the hosting activity.
						getActivity().finish();
					}else{
						DialogHelper.dismissDialog(loadingDialog);
						try{
							// The cast fails for other reply types. The catch then shows a failure
							// toast without a message.
							String errorMsg=((UserBeans.User_LoginRes)base).getMessage();
							ToastUtil.showImageToast(false, errorMsg);
						}catch(Exception e){
							ToastUtil.showImageToast(false, "");
						}
					}
				}
			}));
			
		
			
		}
	}
	
	

	@Override
	public void readArguments(Intent intent) {
		super.readArguments(intent);
		// The chapter has to be present, since initViews dereferences it straight away.
		chapter=(Bean_Chapter) intent.getSerializableExtra("key_object_nomal");
	}
	
	@Override
	public void initViews() {
		super.initViews();
		setTitle("");
		setClickListener(ViewIds.ac_publish_timing);
		setClickListener(ViewIds.ac_publish_timeview);
		setClickListener(ViewIds.ac_publish_ok);
		titleView=(TextView) findView(ViewIds.ac_publish_title);
		lastTitleView=(TextView) findView(ViewIds.ac_publish_lasttitle);
		authorSayView=(TextView) findView(ViewIds.ac_publish_authorsay);
		timingToggle=(ImageView) findView(ViewIds.ac_publish_timing);
		
		title=chapter.getTitle();
		chapterContent=chapter.getChaptercontent();
		authorIntro=chapter.getAuthorintro();
		
		titleView.setText(title);
		// Looks up the local book by the chapter's novel id. If there is no match, the
		// previous-chapter label stays unchanged.
		AuthorBook book=AuthorBookDao.findBookByStringId(chapter.getNovelid());
		if(book!=null){
			lastTitleView.setText(book.getPreChapter());
		}
		
		authorSayView.setText(authorIntro);
		timeView=(TextView) findView(ViewIds.ac_publish_timeset);
		// Starts at the current time, which the timing toggle later reads to seed the fields.
		calendar=Calendar.getInstance();
		loadingDialog=new ProgressDialog(getActivity());
		loadingDialog.setMessage("");
	}
	
	
	

}
