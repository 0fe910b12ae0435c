package app.base;

/**
 * A BaseListFragment whose subclass can start again from the first page (resetPage).
 */
public abstract class PagedListFragment<T> extends BaseListFragment<T> {

	public void resetPage() {
		pageIndex = 1;
		pageCount = Integer.MAX_VALUE;
	}
}
