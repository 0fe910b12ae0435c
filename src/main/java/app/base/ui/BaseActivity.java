package app.base.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's own activities (the support FragmentActivity; the page fragments are
 * app.base.BaseFragment).
 */
public class BaseActivity extends FragmentActivity {
}
