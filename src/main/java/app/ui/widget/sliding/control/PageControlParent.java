/*
 * Registers the one PageControl the sliding menu consults.
 */
package app.ui.widget.sliding.control;

/**
 * The sliding menu that asks its PageControl before it moves.
 */
public interface PageControlParent {
    void setPageControl(PageControl pageControl);
}
