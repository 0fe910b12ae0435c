/*
 * Callback contract through which a soft keyboard's visibility and measured height are reported.
 */
package app.keyboard;

/**
 * 软键盘监听
 */

public interface KeyboardListener {

    void onKeyboardChanged(boolean visible, int height);

}
