/*
 * Pull-to-refresh header whose content starts at zero height and is grown by setVisiableHeight.
 * setState swaps between a scaled arrow image and an animated GIF view and sets the hint text. It
 * keeps the last state in the state field, so the text changes only on a real transition. On each
 * non-loading call the arrow is rebuilt from a resource and shrunk by the scale factor.
 */
package app.adapter.refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reader.res.DrawableRes;
import app.reader.res.ResourceIds2;
import app.reader.res.StringRes;
import app.reader.res.ViewIds;

import pl.droidsonroids.gif.GifImageView;

public class RefreshHeader extends LinearLayout {

	public ImageView			arrowView;

	public GifImageView			loadingGif;

	public TextView				hintView;

	public LinearLayout			headerLayout;

	public int					state			= 0;

	public m.a.a.b				gifDrawable;

	/**
	 * Factor applied to the arrow bitmap in setState; 0.1 turns a 200-pixel-wide image into one 20
	 * pixels wide.
	 */
	public float				scale			= 0.1f;

	public RefreshHeader(Context context) {
		super(context);
		initView(context);
	}

	private float getScala() {
		return scale;
	}

	public final Bitmap toBitmap(Drawable drawable) {
		// Only works for a BitmapDrawable; any other Drawable type makes the cast throw
		// ClassCastException.
		return ((BitmapDrawable) drawable).getBitmap();
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public final void initView(Context context) {
		// Zero initial height hides the header, and bottom gravity keeps its contents pinned to
		// the lower edge while the height grows.
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
		headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
				ResourceIds2.wf_listview_header, null);
		addView(headerLayout, lp);
		setGravity(Gravity.BOTTOM);
		arrowView = (ImageView) findViewById(ViewIds.xlistview_header_arrow);
		hintView = (TextView) findViewById(ViewIds.xlistview_header_hint_textview);
		loadingGif = (GifImageView) findViewById(ViewIds.nomal_loading_gif);
		gifDrawable = (m.a.a.b) loadingGif.getDrawable();
		gifDrawable.stop();
	}

	public final Drawable scaleDrawable(Drawable drawable, float scale) {
		//得到drawable的宽高
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		//将drawable转换成bitmap
		Bitmap oldbmp = toBitmap(drawable);
		// 创建操作图片用的Matrix对象
		Matrix matrix = new Matrix();
		// 设置缩放比例
		matrix.postScale(scale, scale);
		// 建立新的bitmap，其内容是对原bitmap的缩放后的图
		if (w > 0 && h > 0) {
			// The source rectangle is the drawable's intrinsic size. When either dimension is zero
			// or negative the method returns null, which clears the arrow image in setState.
			Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, w, h, matrix,
					true);
			//把bitmap转换成drawable并返回
			return new BitmapDrawable(getResources(), newbmp);
		}
		return null;
	}

	public int getVisiableHeight() {
		// Returns the size from the last layout pass, so it lags behind a setVisiableHeight call
		// until the view is laid out again.
		return headerLayout.getHeight();
	}

	public void setScala(float scala) {
		this.scale = scala;
	}

	/**
	 * 设置状态
	 * 
	 * 0 正常，1 准备，2 加载中（运行动画）
	 * 
	 * @param state
	 */
	public void setState(int state) {
		// The visibility and drawable work runs on every call, even when the state is unchanged;
		// only the hint text below depends on a transition.
		if (state == 2) {
			arrowView.setVisibility(View.INVISIBLE);
			loadingGif.setVisibility(View.VISIBLE);
			gifDrawable.f();
		} else {
			arrowView.setVisibility(View.VISIBLE);

			Drawable drawable = getResources().getDrawable(
					DrawableRes.down_loading);
			Drawable newDrawable = scaleDrawable(drawable, getScala());

			arrowView.setImageDrawable(newDrawable);
			loadingGif.setVisibility(View.GONE);
			gifDrawable.stop();
		}
		// Unknown values such as 3 are still stored in this.state but leave the hint text
		// unchanged.
		if (state == this.state) {
			return;
		}
		if (state == 1) {
			if (this.state != 1) {
				hintView.setText(StringRes.wf_listview_header_hint_ready);
			}
		} else if (state == 2) {
			hintView.setText(StringRes.wf_listview_header_hint_loading);
		} else if (state == 0) {
			hintView.setText(StringRes.wf_listview_header_hint_normal);
		}
		this.state = state;
	}

	/**
	 * 设置可视高度
	 * 
	 * @param height
	 */
	public void setVisiableHeight(int height) {
		// Negative heights are clamped to 0, which fully hides the header.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) headerLayout.getLayoutParams();
		lp.height = height;
		headerLayout.setLayoutParams(lp);
	}

}
