/*
 * Gives three style ids public constant names, copied when the class loads from this package's
 * R.style.
 */
package app.reader.res;

/**
 * 样式资源常量类，取值来自 R.style
 */
public final class StyleRes {
	public static final int shared_Dialog_Fullscreen = R.style.shared_Dialog_Fullscreen;
	public static final int wf_fullsreen_dialog = R.style.wf_fullsreen_dialog;
	public static final int wf_fullsreen_dialog_animal = R.style.wf_fullsreen_dialog_animal;
}
