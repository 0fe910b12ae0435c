package app.base;

/**
 * A page fragment whose title goes to the host's title bar (setTitle); nothing beyond BaseFragment.
 */
public abstract class TitleFragment extends BaseFragment {
}
