/*
 * Shows one book's detail header: cover, author avatar, title, author, serial status, word count,
 * last update time, and the ticket, red-packet and like counts. bindView records the bound book
 * and row view in fields. addDelta and showSupport later reuse those fields to refresh the counts
 * without a rebind, so they do nothing until a bind has happened. Each shown count is the server
 * total parsed from the book's novelcounts JSON plus a delta kept locally. Taps on the like,
 * ticket and red-packet areas all go to the listener given to the constructor.
 */
package app.home.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinetra.commont.bean.Base_Bean;
import com.prinetra.commont.bean.Bean_Book;
import com.prinetra.commont.bean.Bean_Counts;

import app.bookshop.util.BookText;
import h.t.data.ImageOptions;
import app.model.IntPair;
import app.reader.res.BoolRes;
import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.ViewIds;
import app.settings.UserSettings;
import app.adapter.BaseViewAdapter;
import app.util.JsonUtil;
import app.util.TimeFormatUtil;

public class BookInfoAdapter extends BaseViewAdapter<Base_Bean> {
	/**
	 * Last book passed to bindView. Together with view, it is what addDelta and showSupport
	 * update; both fields are public and reassigned on every bind.
	 */
	public Bean_Book book;
	public View view;
	/**
	 * Local additions on top of the server totals, kept across binds so a rebind still shows them.
	 * yuepiaocount and rewardcount grow through addDelta; supportcount is only ever 0 or 1.
	 */
	public int yuepiaocount=0;
	public int rewardcount=0;
	  public int supportcount=0;
	//累加新增的月票数和红包数并刷新显示
	public void addDelta(IntPair delta){
		// Adds the pair's first value to the ticket delta and its second to the red-packet delta,
		// then rewrites both labels from the parsed totals. Example: allyuepiao 120 and a first
		// value of 3 give yuepiaocount 3 and a label of formatCount(123) followed by 票. Calls made
		// before any bind are ignored.
		if(book!=null&&view!=null){
	      yuepiaocount+=delta.getFirst();
	      rewardcount+=delta.getSecond();
	      // The holder was stored as the view's tag in createView, so this cast relies on the view
	      // having come from this adapter.
	      ViewHolder holder=(ViewHolder) view.getTag();
	      Bean_Counts cou=JsonUtil.parseObject(book.getNovelcounts(), Bean_Counts.class);
	      holder.yuepiaocountview.setText(BookText.formatCount(cou.getAllyuepiao()+yuepiaocount)+"票");
	        holder.rewardcountview.setText(BookText.formatCount(cou.getAllredpack()+rewardcount)+"个红包");
		}
	}
	//点赞后刷新点赞数和点赞状态
	public void showSupport(){
		if(book!=null&&view!=null){
		 // Sets the like delta to 1 instead of adding to it, so repeated calls still show the
		 // server total plus one.
		 supportcount=1;	
		 ViewHolder holder=(ViewHolder) view.getTag();
		 Bean_Counts cou=JsonUtil.parseObject(book.getNovelcounts(), Bean_Counts.class);
		 holder.supportcountview.setText(BookText.formatCount(cou.getAllsupport()+supportcount)+"人赞过");
		 // Time in epoch seconds. A stored support flag later than this marks the book as liked
		 // even if the book object said otherwise. The liked text and icon are applied here but
		 // never reverted.
		 int now=(int)(System.currentTimeMillis()/1000);
		 if(UserSettings.getInstance().getSupportFlag(book.getNovelid())>now){
			 book.setSupport(true);
		 }
		 if(book.isSupport()){
			 holder.supporttv.setText("已赞");
			 holder.supportim.setImageResource(DrawableRes.bookliked);
		 }
		}
		
	}
	/**
	 * The listener goes to the base adapter; createView attaches it to the like, ticket and
	 * red-packet areas.
	 */
	public BookInfoAdapter(OnClickListener listener) {
		super(listener);
	}

	@Override
	public View createView(Base_Bean t, int position, View convertView,
			ViewGroup parent) {
		// Inflates a new row on each call without using convertView. Every child view is cached in
		// a ViewHolder and stored as the view's tag, where bindView, addDelta and showSupport read
		// it back.
		View view=inflate2(ResourceIds2.tr_listitem_bookinfo);
		ViewHolder holder=new ViewHolder();
		holder.imageview=(ImageView) view.findViewById(ViewIds.tr_book_image);
		holder.title=(TextView) view.findViewById(ViewIds.nomal_title);
		holder.authorname=(TextView) view.findViewById(ViewIds.nomal_author);
		holder.state=(TextView) view.findViewById(ViewIds.nomal_status);
		holder.updatetime=(TextView) view.findViewById(ViewIds.nomal_time);
		holder.supportlayout=view.findViewById(ViewIds.wl_bookinfo_support);
	
		holder.julientuijianlayout=view.findViewById(ViewIds.wl_bookinfo_ticket);
		holder.hongbao=view.findViewById(ViewIds.wl_bookinfo_redpack);
		holder.yuepiaocountview=(TextView) view.findViewById(ViewIds.wl_bookifo_ticket_tv);
		holder.supportcountview=(TextView) view.findViewById(ViewIds.wl_bookifo_support_tv);
		holder.rewardcountview=(TextView) view.findViewById(ViewIds.wl_bookifo_repack_tv);
		holder.supporttv=(TextView) view.findViewById(ViewIds.bookinfo_support_tv);
		holder.supportim=(ImageView) view.findViewById(ViewIds.bookinfo_support_im);
		holder.author_avatar=(ImageView)view.findViewById(ViewIds.nomal_author_avatar);
		holder.yuepiao_image=(ImageView)view.findViewById(ViewIds.wl_bookinfo_ticket_image);
		holder.yuepiaoname=(TextView) view.findViewById(ViewIds.wl_bookinfo_ticket_name);
		holder.wordcount=(TextView) view.findViewById(ViewIds.nomal_count_);
		holder.supportlayout.setOnClickListener(listener);
		holder.julientuijianlayout.setOnClickListener(listener);
		holder.hongbao.setOnClickListener(listener);
		view.setTag(holder);
		return view;
	}

	@Override
	public void bindView(Base_Bean t, int position, View view) {
		Bean_Book book=(Bean_Book) t;
		// Remembering the book and view here is what lets addDelta and showSupport refresh this
		// row later; with several rows, only the last bound one is kept.
		this.book=book;
		this.view=view;
		ViewHolder holder=(ViewHolder) view.getTag();
		//设置封面
		String url=book.getBookimage();
		helper.displayImage(url, holder.imageview, ImageOptions.bookCoverOptions);
		//设置头像
		helper.displayImage(BookText.getAvatarUrl(book.getAuthorid()), holder.author_avatar, ImageOptions.userAvatarOptions);
		String time="更新:"+TimeFormatUtil.formatDateTime(book.getLastchaptertime());
			//设置更新时间
		 holder.updatetime.setText(time)	;
		//设置书名
		holder.title.setText(book.getBookname());
		holder.authorname.setText(book.getAuthorname());
	
		//更新状态
		BookText.setSerialStatus(book.getIslianzai(), holder.state);
		setTextSafely(holder.wordcount, BookText.formatWords(book.getContentbyte()));
		// The counts, like label and like state are set only when novelcounts is non-empty;
		// otherwise these views are left untouched.
		if(!book.getNovelcounts().isEmpty()){
		   Bean_Counts cou=JsonUtil.parseObject(book.getNovelcounts(), Bean_Counts.class);
		   holder.yuepiaocountview.setText(BookText.formatCount(cou.getAllyuepiao()+yuepiaocount)+"票");
		    holder.supportcountview.setText(BookText.formatCount(cou.getAllsupport()+supportcount)+"人赞过");
		    holder.rewardcountview.setText(BookText.formatCount(cou.getAllredpack()+rewardcount)+"个红包");
		    // Same check as showSupport: a support flag later than the current epoch second marks
		    // the book as liked.
		    int now=(int)(System.currentTimeMillis()/1000);
		    if(UserSettings.getInstance().getSupportFlag(book.getNovelid())>now){
		    	book.setSupport(true);
		    }
		    if(book.isSupport()){
		    	
		    	holder.supporttv.setText("已赞");
		    	holder.supportim.setImageResource(DrawableRes.bookliked);
		    }
		
		}
		// A boolean resource picks which of the two ticket labels and icons is shown.
		if(getActivity().getResources().getBoolean(BoolRes.globel_fenbaner)){
		  holder.yuepiaoname.setText("守护票");
		  holder.yuepiao_image.setImageResource(DrawableRes.booktickets);
		}else{
			holder.yuepiaoname.setText("投月票");
			  holder.yuepiao_image.setImageResource(DrawableRes.bookticket);
		}
	}
	/**
	 * Child views of one row, looked up once in createView so that binds and count refreshes avoid
	 * repeated findViewById calls.
	 */
	public class ViewHolder{
		public ImageView imageview ;// 书籍封面;
		public TextView title ;//书名;
		public TextView authorname;//作者名
		public TextView state;//状态
		public TextView supporttv,yuepiaoname;
		public TextView updatetime;//更新时间
		public View julientuijianlayout;
		public ImageView supportim,yuepiao_image;
		public TextView yuepiaocountview;
		public  TextView supportcountview,wordcount;
		public  TextView rewardcountview;
		public ImageView author_avatar;
		public View hongbao;
		public View supportlayout;
	}

}
