/*
 * Mirrors styleable entries for two custom views. Each int[] lists the attributes to pass to
 * obtainStyledAttributes, and each int beside it is an index into the TypedArray that call
 * returns. For example, BookcoverImageview_round reads its attribute from an array obtained with
 * BookcoverImageview.
 */
package app.reader.res;

/**
 * 自定义控件属性常量类，取值来自 R.styleable
 */
public final class ResourceIds3 {
	public static final int[] BookcoverImageview = R.styleable.BookcoverImageview;
	public static final int BookcoverImageview_round = R.styleable.BookcoverImageview_round;
	public static final int[] Custom_Round_Image_View = R.styleable.Custom_Round_Image_View;
	public static final int Custom_Round_Image_View_left_bottom_radius = R.styleable.Custom_Round_Image_View_left_bottom_radius;
	public static final int Custom_Round_Image_View_left_top_radius = R.styleable.Custom_Round_Image_View_left_top_radius;
	public static final int Custom_Round_Image_View_radius = R.styleable.Custom_Round_Image_View_radius;
	public static final int Custom_Round_Image_View_right_bottom_radius = R.styleable.Custom_Round_Image_View_right_bottom_radius;
	public static final int Custom_Round_Image_View_right_top_radius = R.styleable.Custom_Round_Image_View_right_top_radius;
}
