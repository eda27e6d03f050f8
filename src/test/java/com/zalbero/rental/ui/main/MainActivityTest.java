/*
 * Clicks each of MainActivity's four bottom tabs in turn and checks that the fragment shown
 * matches the tab: find, cart, my, then home.
 */
package com.zalbero.rental.ui.main;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;

import com.zalbero.rental.R;
import com.zalbero.rental.TestSupport;
import com.zalbero.rental.ui.main.activity.MainActivity;
import com.zalbero.rental.ui.main.fragment.CartFragment;
import com.zalbero.rental.ui.main.fragment.FindFragment;
import com.zalbero.rental.ui.main.fragment.HomeFragment;
import com.zalbero.rental.ui.main.fragment.MyFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @After
    public void tearDown() {
        TestSupport.cleanUp();
    }

    @Test
    public void switchesThroughTheFourTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // tabs and shown are parallel arrays; entry i of one belongs to entry i of the other.
        int[] tabs = {R.id.main_tab_find, R.id.main_tab_cart, R.id.main_tab_my, R.id.main_tab_home};
        Class<?>[] shown = {FindFragment.class, CartFragment.class, MyFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            TestSupport.click(activity.findViewById(tabs[i]));
            Fragment visible = null;
            // The manager's list can hold null slots, which are skipped; the last visible fragment
            // found is taken.
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible()) {
                    visible = fragment;
                }
            }
            // isInstance is false for null, so the test also fails when no fragment is visible.
            assertTrue(shown[i].isInstance(visible));
        }
    }
}
