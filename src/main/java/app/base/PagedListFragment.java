package app.base;

/**
 * A BaseListFragment that loads its first page when the subclass says so (onRefresh) instead of
 * as soon as its views exist.
 */
public abstract class PagedListFragment<T> extends BaseListFragment<T> {

	@Override
	public void loadFirstPage() {
	}

	public void resetPage() {
		pageIndex = 1;
	}
}
