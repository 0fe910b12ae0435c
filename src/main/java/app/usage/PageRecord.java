/*
 * Pairs a page name with how long it was shown, in whole seconds.
 */
package app.usage;

public final class PageRecord {
    public String pageName;
    public long duration;

    public PageRecord(String pageName, long duration) {
        this.pageName = pageName;
        this.duration = duration;
    }
}
