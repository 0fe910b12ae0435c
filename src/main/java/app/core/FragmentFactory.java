/*
 * Maps an id from ViewIds to a new fragment: consumes_one gives ConsumeLogFragment2, consumes_two
 * ConsumeLogFragment and consumes_three VipMonthFragment. Any other id returns null, and each call
 * builds a new instance.
 */
package app.core;

import android.support.v4.app.Fragment;

import app.personal.ConsumeLogFragment;
import app.personal.ConsumeLogFragment2;
import app.personal.VipMonthFragment;
import app.reader.res.ViewIds;

public class FragmentFactory {
    public static Fragment createConsumeFragment(int id) {
        Fragment cachedFragment = null;
        if (id == ViewIds.consumes_one) {
            cachedFragment = new ConsumeLogFragment2();
        } else if (id == ViewIds.consumes_two) {
            cachedFragment = new ConsumeLogFragment();
        } else if (id == ViewIds.consumes_three) {
            cachedFragment = new VipMonthFragment();
        }
        return cachedFragment;
    }
}
