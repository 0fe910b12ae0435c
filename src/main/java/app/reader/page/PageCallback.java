/*
 * Callbacks a page turner makes: scroll updates and a middle tap.
 */
package app.reader.page;

/**
 * What a page turner reports to the reader.
 */
public interface PageCallback {

    void onScrollUpdate();

    /**
     * A tap in the middle of the page.
     */
    void onCenterTap();
}
