/*
 * Lets a child veto the sliding menu's horizontal moves.
 */
package app.ui.widget.sliding.control;

/**
 * A view inside the sliding menu that tells whether a horizontal drag may move the menu.
 */
public interface PageControl {
    boolean canSlideLeft();

    boolean canSlideRight();
}
