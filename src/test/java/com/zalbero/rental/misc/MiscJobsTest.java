/*
 * Robolectric tests for the screens opened from the 我的 tab (messages, feedback, about, service
 * rules), plus the colour picker dialog fragment. Each screen test builds MainActivity, taps the
 * tab and an entry through openFromMyTab, and gets the started screen back from
 * TestSupport.startNext. Content that arrives later is polled with waitUntil and a Callable, while
 * values already on screen are asserted at once. tearDown runs TestSupport.cleanUp after every
 * test, so the tests share no state.
 */
package com.zalbero.rental.misc;

import static com.zalbero.rental.TestSupport.click;
import static com.zalbero.rental.TestSupport.showsText;
import static com.zalbero.rental.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.TestSupport;
import com.zalbero.rental.activity.ServiceRuleActivity;
import com.zalbero.rental.fragment.Dialog.CardPickerDialogFragment;
import com.zalbero.rental.ui.main.activity.MainActivity;
import com.zalbero.rental.ui.my.AboutUsActivity;
import com.zalbero.rental.ui.my.MyFeedbackActivity;
import com.zalbero.rental.ui.my.MyMessageActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** Messages, feedback, about, service rules (all from the 我的 tab) and the colour picker dialog. */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {

    /** Opens the 我的 tab of the app, taps the entry and starts the screen it opens. */
    private static <T extends Activity> T openFromMyTab(final int entry, Class<T> screen) {
        // setup() drives the activity through create, start and resume, so its views exist before
        // the first click.
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_my);
        // Logged in, the tab covers its entries with a loading view until the profile has come.
        click(main, entry);
        return TestSupport.startNext(main, screen);
    }

    /**
     * Returns null while the list has no bound holder at that position, for example before the
     * data has loaded, so the waits below can poll it instead of failing.
     */
    private static View row(Activity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Holds only once the newest AlertDialog is showing and its message equals the given text
     * exactly; a missing or hidden dialog counts as not yet.
     */
    private static void waitForDialog(final String message) {
        waitUntil("dialog " + message, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                return dialog != null && dialog.isShowing() && message.equals(shadowOf(dialog).getMessage().toString());
            }
        });
    }

    @After
    public void tearDown() {
        TestSupport.cleanUp();
    }

    @Test
    public void messageTappedShowsItsTextAndIsMarkedRead() {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        final MyMessageActivity activity = openFromMyTab(R.id.fragment_my_message, MyMessageActivity.class);
        waitUntil("messages", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(activity, 0) != null;
            }
        });
        assertEquals("五一房车露营季开启", ((TextView) row(activity, 0).findViewById(R.id.tv_sysmsgTitle)).getText().toString());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.item_message_iv_isread).getVisibility());
        click(row(activity, 0));
        waitForDialog("五一期间预订房车享9折优惠，详情见发现页活动。");
        waitUntil("read marker gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(activity, 0).findViewById(R.id.item_message_iv_isread).getVisibility() != View.VISIBLE;
            }
        });
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.item_message_iv_isread).getVisibility());
    }

    @Test
    public void feedbackRefusesEmptyTextAndSendsText() {
        // An empty submit must leave the screen open with a toast; a filled one shows the thanks
        // toast and finishes the activity.
        TestSupport.logIn(TestSupport.SEEDED_PHONE, TestSupport.SEEDED_PASSWORD);
        MyFeedbackActivity activity = openFromMyTab(R.id.layout_four, MyFeedbackActivity.class);
        click(activity, R.id.feedback_submit);
        assertEquals("请输入反馈内容", TestSupport.lastToast());
        assertFalse(activity.isFinishing());
        ((TextView) activity.findViewById(R.id.feedback_content)).setText("希望增加更多城市");
        click(activity, R.id.feedback_submit);
        TestSupport.waitForToast("感谢您的反馈");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsAppVersionAndNewerOneWithInstructions() {
        // No login is needed here. The current version is asserted without waiting, but the newer
        // version is polled because it shows up later.
        final AboutUsActivity activity = openFromMyTab(R.id.fragment_my_about, AboutUsActivity.class);
        assertTrue(showsText(activity, "当前版本：1.0"));
        waitUntil("newest version", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return showsText(activity, "发现新版本：2");
            }
        });
        assertTrue(showsText(activity, "1. 新增房车营地地图\n2. 优化订单结算流程"));
    }

    @Test
    public void serviceRuleOpensItsText() {
        // Waits until row 3 is bound, so at least four rules are shown before row 0 is checked.
        // Row 0's item view is itself the TextView.
        final ServiceRuleActivity activity = openFromMyTab(R.id.layout_two, ServiceRuleActivity.class);
        waitUntil("rules", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return row(activity, 3) != null;
            }
        });
        assertEquals("租车须知", ((TextView) row(activity, 0)).getText().toString());
        click(row(activity, 0));
        waitForDialog("租车人须年满22周岁，持有效驾驶证满1年。");
    }

    @Test
    public void cardPickerAnswersTheTappedColourAndCloses() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CardPickerDialogFragment picker = new CardPickerDialogFragment();
        // A one-element array lets the anonymous callback store a value that the test can read
        // afterwards.
        final int[] picked = {0};
        picker.setOnThemeListener(new CardPickerDialogFragment.OnThemeCallBack() {
            @Override
            public void onClickTheme(int colorRes) {
                picked[0] = colorRes;
            }
        });
        picker.show(main.getSupportFragmentManager(), "picker");
        // Idling the main looper runs the pending show transaction, so getDialog() is not null on
        // the next line.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.getDialog().isShowing());
        click(picker.getDialog().findViewById(R.id.theme_blue));
        assertEquals(R.color.blue, picked[0]);
        // The tap both reported the colour and removed the fragment.
        assertFalse(picker.isAdded());
    }
}
