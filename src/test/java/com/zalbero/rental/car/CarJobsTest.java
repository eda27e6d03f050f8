/*
 * Runs the car screens end to end under Robolectric: search, the filtered car list, car details,
 * collections and reserving. Every screen talks to the backend the app is configured for.
 * TestSupport's logIn and newAccount prepare the account. Screens are built through start, which
 * also drains the app-wide record of started activities, so a later getNextStartedActivity sees
 * only what the screen under test launched. Checks wait with waitUntil because replies arrive on
 * other threads. tearDown resets the shared HTTP client and EventBus state between tests.
 */
package com.zalbero.rental.car;

import static com.zalbero.rental.TestSupport.SEEDED_PASSWORD;
import static com.zalbero.rental.TestSupport.SEEDED_PHONE;
import static com.zalbero.rental.TestSupport.click;
import static com.zalbero.rental.TestSupport.lastToast;
import static com.zalbero.rental.TestSupport.logIn;
import static com.zalbero.rental.TestSupport.newAccount;
import static com.zalbero.rental.TestSupport.showsText;
import static com.zalbero.rental.TestSupport.startNext;
import static com.zalbero.rental.TestSupport.texts;
import static com.zalbero.rental.TestSupport.waitForToast;
import static com.zalbero.rental.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.activity.ActivityDetailsActivity;
import com.zalbero.rental.activity.CarSelectActivity;
import com.zalbero.rental.activity.ConfirmOrderActivity;
import com.zalbero.rental.activity.MotorHomesActivity;
import com.zalbero.rental.activity.SearchActivity;
import com.zalbero.rental.activity.ServiceRuleActivity;
import com.zalbero.rental.adapter.fragment.MyFragmentAdapter;
import com.zalbero.rental.bean.CarsListBean;
import com.zalbero.rental.ui.my.MyCollectActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import com.zalbero.rental.view.ExpandLayout;

import com.zalbero.rental.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

    /** Starts the screen and forgets the activities started before (the record is app-wide). */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass fills in the component, so callers pass an Intent carrying only extras.
        T screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        // The empty loop pops recorded starts until none remain, including starts left by earlier
        // screens and tests.
        while (shadowOf(screen).getNextStartedActivity() != null) {
        }
        return screen;
    }

    /** Car details of carid, once its name shows. */
    private static MotorHomesActivity details(Intent intent, String name) {
        final MotorHomesActivity car = start(MotorHomesActivity.class, intent);
        // The details load asynchronously, and the car's name showing up is the sign that they
        // have arrived.
        waitUntil("car details", () -> showsText(car, name));
        return car;
    }

    private static BaseQuickAdapter<?, ?> adapterOf(View list) {
        // The cast needs the list to use a BaseQuickAdapter, or it throws ClassCastException.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter();
    }

    /** Taps row i of the list once it is laid out. */
    private static void tapRow(final RecyclerView list, final int i) {
        // A view holder exists only after layout, so waiting for it first keeps the click from
        // getting null.
        waitUntil("row " + i, () -> list.findViewHolderForAdapterPosition(i) != null);
        click(list.findViewHolderForAdapterPosition(i).itemView);
    }

    private static String carid(View list, int i) {
        // getItem reads position i of the adapter's data list, which this cast treats as
        // CarsListBean rows.
        return ((CarsListBean) adapterOf(list).getItem(i)).getCarid();
    }

    /** Collects or uncollects the car on its details screen; returns the screen. */
    private static MotorHomesActivity star(String carid, String name, final String after) {
        final MotorHomesActivity car = details(new Intent().putExtra("carid", carid), name);
        // layout_star toggles the collected state, and the screen's label reports the backend's
        // answer.
        click(car, R.id.layout_star);
        // showsText matches whole texts, so waiting for one label is never satisfied by the other
        // label that contains it.
        waitUntil(after, () -> showsText(car, after));
        return car;
    }

    @After
    public void tearDown() {
        // Runs after every test so cancelled calls, interceptors and EventBus subscribers from one
        // test do not reach the next.
        TestSupport.cleanUp();
    }

    @Test
    public void searchKeepsRecentKeywordsAndListsCarsAndArticles() {
        logIn(SEEDED_PHONE, SEEDED_PASSWORD);
        final SearchActivity search = start(SearchActivity.class, new Intent());
        // An empty keyword shows a toast and leaves the results pager hidden.
        click(search, R.id.search_button);
        assertEquals("请输入搜索内容", lastToast());
        final ViewPager pager = search.findViewById(R.id.search_viewpager);
        assertEquals(View.GONE, pager.getVisibility());

        ((TextView) search.findViewById(R.id.search_edit)).setText("营地");
        click(search, R.id.search_button);
        MyFragmentAdapter pages = (MyFragmentAdapter) pager.getAdapter();
        // The result pages' views exist only after a search, so this waits for the second page's
        // view before any lookup.
        waitUntil("results", () -> pages.getItem(1).getView() != null);
        final RecyclerView cars = pages.getItem(0).getView().findViewById(R.id.recyclerView);
        final RecyclerView articles = pages.getItem(1).getView().findViewById(R.id.recyclerView);
        // Both lists fill from one reply: 4 cars and 5 articles for this keyword.
        waitUntil("cars and articles", () -> adapterOf(cars).getData().size() == 4 && adapterOf(articles).getData().size() == 5);
        assertEquals("3", carid(cars, 0));
        tapRow(cars, 0);
        // Tapping a car row passes its carid along, "3" here, matching row 0's data.
        assertEquals("3", shadowOf(search).getNextStartedActivity().getStringExtra("carid"));
        pager.setCurrentItem(1);
        tapRow(articles, 0);
        assertEquals(ActivityDetailsActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // A new search screen lists the keyword from the earlier search, which shows the history
        // outlives the screen that saved it.
        final SearchActivity again = start(SearchActivity.class, new Intent());
        final RecyclerView recent = again.findViewById(R.id.search_recent_rv);
        waitUntil("recent keyword", () -> showsText(again, "营地"));
        waitUntil("row", () -> recent.findViewHolderForAdapterPosition(0) != null);
        // The row's delete icon removes the keyword. The third screen below checks that the
        // removal was stored, not only hidden.
        click(recent.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_search_recent_iv));
        assertFalse(showsText(again, "营地"));
        assertTrue(adapterOf(start(SearchActivity.class, new Intent()).findViewById(R.id.search_recent_rv)).getData().isEmpty());
    }

    @Test
    public void carListPagesFiltersAndOpensACarWithItsDates() {
        // Times are in seconds: the start is 30 days ahead, and the end is 3 × 86400 = 259200
        // seconds later.
        final long from = System.currentTimeMillis() / 1000 + 30 * 86400L;
        final CarSelectActivity select = start(CarSelectActivity.class, new Intent()
                .putExtra("city", "110100").putExtra("backcity", "310100").putExtra("starttime", from)
                .putExtra("endtime", from + 3 * 86400L));
        // The list's id is looked up each time because a loading view stands in its place until
        // the first page arrives.
        waitUntil("page 1", () -> select.findViewById(R.id.RecyclerView) != null
                && adapterOf(select.findViewById(R.id.RecyclerView)).getData().size() == 10);
        final RecyclerView list = select.findViewById(R.id.RecyclerView);
        // Scrolling to the last of the 10 rows triggers the next page, which brings the total to
        // 12.
        list.scrollToPosition(adapterOf(list).getItemCount() - 1);
        waitUntil("page 2", () -> adapterOf(list).getData().size() == 12);

        click(select, R.id.tab_layout1);
        // Choosing item 3 in the brand dialog narrows the list to four cars. The tab then shows
        // the chosen brand, and every title starts with it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        waitUntil("奔驰 only", () -> adapterOf(list).getData().size() == 4);
        assertEquals("奔驰", ((TextView) select.findViewById(R.id.tab_text)).getText().toString());
        for (Object car : adapterOf(list).getData()) {
            assertTrue(((CarsListBean) car).getTitle().startsWith("奔驰"));
        }
        tapRow(list, 0);
        // The details intent carries the list's cities and times unchanged, plus the tapped car's
        // id.
        Intent open = shadowOf(select).getNextStartedActivity();
        assertEquals("2", open.getStringExtra("carid"));
        assertEquals("110100", open.getStringExtra("city"));
        assertEquals("310100", open.getStringExtra("backcity"));
        assertEquals(from, open.getLongExtra("starttime", 0));
        assertEquals(from + 3 * 86400L, open.getLongExtra("endtime", 0));
    }

    @Test
    public void carDetailsShowTheCarOpenSectionsAndCollect() {
        // A fresh account has no collected cars, so the first tap on car 3 collects it.
        logIn(newAccount(), SEEDED_PASSWORD);
        MotorHomesActivity car = star("3", "上汽大通RV80 B型房车 3号", "已收藏");
        List<String> shown = texts(car.getWindow().getDecorView());
        // Each of these must appear exactly as one of the screen's visible texts.
        for (String text : new String[]{"1/3", "¥540/天", "B型房车 · 5个床位 · 乘坐4人", "太阳能板"}) {
            assertTrue(text, shown.contains(text));
        }
        assertTrue(((TextView) car.findViewById(R.id.must_know_message)).getText().toString().startsWith("1. 取车时请携带"));
        android.widget.ListView photos = car.findViewById(R.id.noScroll_listView);
        assertEquals(2, photos.getAdapter().getCount());
        // a photo whose name has an x but no _WxH size shows square
        View box = photos.getAdapter().getView(1, null, photos).findViewById(R.id.the_image);
        assertEquals(box.getLayoutParams().width, box.getLayoutParams().height);
        ExpandLayout intro = car.findViewById(R.id.expand_text_layout);
        // The intro starts folded. ExpandLayout sets its flag as soon as it is asked, so the check
        // right after the click passes even while the animation runs.
        assertFalse(intro.isExpand());
        click(car, R.id.layout_text_more);
        assertTrue(intro.isExpand());
        assertEquals("收起", ((TextView) car.findViewById(R.id.text_text)).getText().toString());
        click(car, R.id.layout_service);
        assertEquals(ServiceRuleActivity.class.getName(), shadowOf(car).getNextStartedActivity().getComponent().getClassName());
        // A second details screen reads car 3 as collected, so its tap removes the car from the
        // collection.
        star("3", "上汽大通RV80 B型房车 3号", "收藏");
        assertEquals("已取消收藏", lastToast());
    }

    @Test
    public void collectionsListEditAndRemoveTheSelectedCars() {
        logIn(newAccount(), SEEDED_PASSWORD);
        // Collected in the order 3, 5, 7. The checks below show the list order as 7, 5, 3, newest
        // first.
        star("3", "上汽大通RV80 B型房车 3号", "已收藏");
        star("5", "奔驰斯宾特 拖挂房车 5号", "已收藏");
        star("7", "依维柯欧胜 C型房车 7号", "已收藏");
        final MyCollectActivity mine = start(MyCollectActivity.class, new Intent());
        final RecyclerView list = mine.findViewById(R.id.recyclerView);
        waitUntil("collections", () -> adapterOf(list).getData().size() == 3);
        assertEquals("5", carid(list, 1));
        // car 5 uncollected on the details screen opened from the list: back in it, the rows show the backend's
        tapRow(list, 1);
        // Opened for a result, so the list can reload once the details screen returns.
        ShadowActivity.IntentForResult open = shadowOf(mine).getNextStartedActivityForResult();
        final MotorHomesActivity five = details(open.intent, "奔驰斯宾特 拖挂房车 5号");
        click(five, R.id.layout_star);
        waitUntil("uncollected", () -> showsText(five, "收藏"));
        // Even a cancelled result reloads the list, which drops car 5 and leaves 7 then 3.
        shadowOf(mine).receiveResult(open.intent, Activity.RESULT_CANCELED, null);
        waitUntil("car 5 gone", () -> adapterOf(list).getData().size() == 2);
        assertEquals("7", carid(list, 0));
        // The title bar's right text switches the list into edit mode and shows each row's
        // selection area.
        click(mine, R.id.ease_title_bar_right_text);
        waitUntil("selection areas", () -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.left_select_layout).getVisibility() == View.VISIBLE);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.left_select_layout));
        // Only the selected row, car 7, is removed, so car 3 remains.
        click(mine, R.id.my_collect_delete);
        waitForToast("已取消收藏");
        waitUntil("one left", () -> adapterOf(list).getData().size() == 1);
        assertEquals("3", carid(list, 0));
        // Leaving edit mode makes a row tap open details again instead of selecting the row.
        click(mine, R.id.ease_title_bar_right_text);
        tapRow(list, 0);
        assertEquals("3", shadowOf(mine).getNextStartedActivity().getStringExtra("carid"));
    }

    @Test
    public void reserveOpensConfirmOrderWithTheHomeTabDefaults() {
        logIn(SEEDED_PHONE, SEEDED_PASSWORD);
        // The saved city becomes both the start and the return city of the order.
        MyApplication.getInstance().getBaseSharePreference().saveSelectCityID("110100");
        final MotorHomesActivity car = details(new Intent().putExtra("carid", "2"), "奔驰斯宾特 拖挂房车 2号");
        click(car, R.id.button);
        waitUntil("confirm order", () -> shadowOf(car).peekNextStartedActivity() != null);
        Intent next = shadowOf(car).peekNextStartedActivity();
        assertEquals("2", next.getStringExtra("carid"));
        assertEquals("110100", next.getStringExtra("startCityId"));
        assertEquals("110100", next.getStringExtra("endCityId"));
        assertEquals("2", next.getStringExtra("AmountDays"));
        // The defaults agree: "2" days and a span of 2 × 86400 = 172800 seconds between the end
        // and start times.
        assertEquals(2 * 86400L, next.getLongExtra("endTime", 0) - next.getLongExtra("startTime", 0));
        // startNext checks that the recorded intent names ConfirmOrderActivity and builds that
        // screen from the same intent.
        ConfirmOrderActivity confirm = startNext(car, ConfirmOrderActivity.class);
        for (String text : new String[]{"奔驰斯宾特 拖挂房车 2号", "北京", "2天", "1040.00"}) {
            assertTrue(text, showsText(confirm, text));
        }
    }
}
