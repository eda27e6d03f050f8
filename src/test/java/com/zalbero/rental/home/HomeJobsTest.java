/*
 * Robolectric tests for the home tab of MainActivity against the stub backend: the city from a
 * location fix or from stored preferences, the car list with paging and refresh, date and time
 * pickers, pick-up and return cities, quick icons, help articles and map camps. start seeds the
 * stored city before building MainActivity, and the system property stub.location.city sets the
 * city the fix reports. Started screens are read as intents with next, and answer builds the asked
 * screen, taps a row and hands its result back to the same main, so chained choices act on one
 * home tab. clearLocation resets TestSupport and the property after each test.
 */
package com.zalbero.rental.home;

import static com.zalbero.rental.TestSupport.click;
import static com.zalbero.rental.TestSupport.showsText;
import static com.zalbero.rental.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.TestSupport;
import com.zalbero.rental.activity.ActivityDetailsActivity;
import com.zalbero.rental.activity.CarSelectActivity;
import com.zalbero.rental.activity.CommonHelperActivity;
import com.zalbero.rental.activity.MemberCardActivity;
import com.zalbero.rental.activity.MemberCardIntroActivity;
import com.zalbero.rental.activity.MotorHomesActivity;
import com.zalbero.rental.activity.SelectRentCityActivity;
import com.zalbero.rental.base.BaseSharePreferences;
import com.zalbero.rental.bean.CityBean;
import com.zalbero.rental.ui.main.activity.MainActivity;
import com.zalbero.rental.ui.main.activity.MapActivity;
import com.zalbero.rental.ui.main.activity.SelectCityActivity;
import com.zalbero.rental.ui.main.fragment.HomeFragment;
import com.zalbero.rental.ui.ucenter.activity.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/** The home tab, from MainActivity's 首页 tab through the real screens and the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Two days in seconds, 172800; the car-choice intent carries start and end in seconds, and the
     * default end is the start plus this.
     */
    private static final long TWO_DAYS = 2 * 24 * 60 * 60L;
    /**
     * Each start call replaces this activity; next, choose, pick and text all act on the latest
     * one.
     */
    private MainActivity main;

    @After
    public void clearLocation() {
        TestSupport.cleanUp();
        // The property is process-wide, so it is cleared here to keep one test's located city out
        // of the next.
        System.clearProperty("stub.location.city");
    }

    private static BaseSharePreferences prefs() {
        // The app's preference store; tests seed the stored city through it and read back what a
        // choice saved.
        return MyApplication.getInstance().getBaseSharePreference();
    }

    /** Starts the app on the home tab, with a city kept from an earlier start when name is given. */
    private MainActivity start(String name, String id) {
        // With a null name nothing is written, so the city comes from the location property or
        // from what an earlier start in the same test saved.
        if (name != null) {
            prefs().saveSelectCity(name);
            prefs().saveSelectCityID(id);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    private RecyclerView list(Activity activity) {
        // MainActivity's home list has its own id; every other screen used here has recyclerView.
        return activity.findViewById(activity instanceof MainActivity ? R.id.fragment_home_rv : R.id.recyclerView);
    }

    private BaseQuickAdapter<?, ?> adapter(Activity activity) {
        return (BaseQuickAdapter<?, ?>) list(activity).getAdapter();
    }

    private void waitForRows(final Activity activity, final int rows) {
        waitUntil(rows + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The null check lets polling start before the list is in the view tree.
                return list(activity) != null && adapter(activity).getData().size() == rows;
            }
        });
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Taps the row at the adapter position, scrolling it into view first. */
    private void tapRow(Activity activity, int position) {
        // Scrolling and idling the main looper lay the row out; findViewHolderForAdapterPosition
        // finds no holder for a row that is not laid out.
        list(activity).scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        click(list(activity).findViewHolderForAdapterPosition(position).itemView);
    }

    /** The city choice that the home tab opens once the location has been handled (MainActivity's permission request comes first). */
    private Intent asked() {
        // peekNextStartedActivity leaves the intent queued, so next below can still take it and
        // check it is SelectCityActivity; an intent without a component does not end the wait.
        waitUntil("the city choice", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(main).peekNextStartedActivity();
                return next != null && next.getComponent() != null;
            }
        });
        return next(main, SelectCityActivity.class);
    }

    private Intent next(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent, so each call checks the activity started
        // after the previous one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Starts the screen the home tab asked for, lets it answer and hands its result back. */
    private <T extends Activity> T answer(Intent asked, Class<T> type, int position) {
        // The screen gets the home tab's own intent, so it sees the extras the tab passed, such as
        // type or title.
        T screen = Robolectric.buildActivity(type, asked).setup().get();
        // Every screen answered here lists five cities.
        waitForRows(screen, 5);
        tapRow(screen, position);
        // Tapping a city must finish the screen; its result code and intent are then fed to main
        // as if the screen had returned.
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(asked, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Idling runs the work the result starts, such as loading the new city's cars.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private void refresh() throws Exception {
        // The refresh listener is a private field of SwipeRefreshLayout, so reflection reaches it
        // to call onRefresh as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.fragment_home_srl))).onRefresh();
    }

    private HomeFragment home() {
        // Returns the first HomeFragment among main's fragments; with none the test fails.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    private Intent choose() {
        // The choose button starts CarSelectActivity, whose extras carry the cities and the start
        // and end times.
        click(main, R.id.choose_button);
        return next(main, CarSelectActivity.class);
    }

    /** Picks a date and time in the home tab's dialogs; returns the hour the time dialog offered. */
    private int pick(int picker, Calendar at) {
        // Clicking the picker opens the date dialog, and confirming it opens the time dialog, so
        // each is taken in turn from ShadowDialog's latest dialog.
        click(main, picker);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based like DatePickerDialog's month, so it is passed unchanged.
        date.updateDate(at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        date.onClick(date, DialogInterface.BUTTON_POSITIVE);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The hour is read before updateTime overwrites it, so the return value is what the tab
        // offered.
        int offered = shadowOf(time).getHourOfDay();
        time.updateTime(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        time.onClick(time, DialogInterface.BUTTON_POSITIVE);
        // Idling lets the tab apply the picked time before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return offered;
    }

    // The located city fills the home tab; the next start keeps it.
    @Test
    public void locatedCityFillsHomeTabWithBannerIconsAndCars() {
        // With the fix reporting 北京市, the tab shows 北京, loads 10 stub cars and sends city id
        // 110100.
        System.setProperty("stub.location.city", "北京市");
        start(null, null);
        waitForRows(main, 10);
        assertEquals("北京", text(R.id.city_text));
        assertEquals("北京", text(R.id.text_depart));
        ViewGroup banner = main.findViewById(R.id.fragment_home_banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        for (String icon : new String[]{"自驾旅游", "营地露营", "房车营地", "旅居卡"}) {
            assertTrue(icon, showsText(main, icon));
        }
        Intent choose = choose();
        assertEquals("110100", choose.getStringExtra("city"));
        long start = choose.getLongExtra("starttime", 0);
        assertTrue(start > 0);
        // No return time has been picked, so the end is the start plus TWO_DAYS.
        assertEquals(start + TWO_DAYS, choose.getLongExtra("endtime", 0));

        // The second start has no location, yet 北京 shows, so the city the first start stored is
        // reused.
        System.clearProperty("stub.location.city");
        start(null, null);
        waitForRows(main, 10);
        assertEquals("北京", text(R.id.city_text));
    }

    // A failed fix or an unknown city asks for a city; the choice is kept and loads.
    @Test
    public void cityChoiceAfterFailedFixOrUnknownCityOrTap() {
        // An unknown located city (拉萨市) asks for a city with type "1", no fix asks with type "0",
        // and a tap on the city layout asks with type "3".
        System.setProperty("stub.location.city", "拉萨市");
        start(null, null);
        // This request is left unanswered; the next start builds a new MainActivity.
        assertEquals("1", asked().getStringExtra("type"));

        System.clearProperty("stub.location.city");
        start(null, null);
        Intent asked = asked();
        assertEquals("0", asked.getStringExtra("type"));
        // Row 1 is 上海 with id 310100, which is saved and loads three cars; row 2 later is 成都 with
        // two.
        answer(asked, SelectCityActivity.class, 1);
        assertEquals("上海", prefs().readSelectCity());
        assertEquals("310100", prefs().readSelectCityID());
        waitForRows(main, 3);
        assertEquals("上海", text(R.id.city_text));
        assertTrue(choose().getLongExtra("starttime", 0) > 0);

        click(main, R.id.select_cityLayout);
        asked = next(main, SelectCityActivity.class);
        assertEquals("3", asked.getStringExtra("type"));
        answer(asked, SelectCityActivity.class, 2);
        waitForRows(main, 2);
        assertEquals("成都", text(R.id.city_text));
    }

    // Cars page by 10, refresh starts over, a tap opens the car or the login screen.
    @Test
    public void carsPageRefreshAndOpen() throws Exception {
        // Cars come 10 per page: onLoadMoreRequested is called directly and page 2 adds 2 for 12,
        // then refresh drops back to the first 10.
        start("北京", "110100");
        waitForRows(main, 10);
        home().onLoadMoreRequested();
        waitForRows(main, 12);
        refresh();
        waitForRows(main, 10);

        // Without a login the tap shows a toast and starts LoginActivity instead of the car
        // screen.
        tapRow(main, 1);
        TestSupport.waitForToast("尚未登录账号");
        next(main, LoginActivity.class);
        // After logging in with the seeded account, the same row opens MotorHomesActivity with
        // carid "1".
        TestSupport.logIn(TestSupport.SEEDED_PHONE, TestSupport.SEEDED_PASSWORD);
        tapRow(main, 1);
        assertEquals("1", next(main, MotorHomesActivity.class).getStringExtra("carid"));
    }

    // A city without cars shows the empty footer, again after each refresh.
    @Test
    public void cityWithoutCarsShowsEmptyFooterAfterRefresh() throws Exception {
        // 三亚 (460200) has no cars in the stub; the second pass refreshes, checks the footer is
        // gone at once, then waits for it to return.
        start("三亚", "460200");
        for (int i = 0; i < 2; i++) {
            if (i > 0) {
                refresh();
                assertTrue(!showsText(main, "当前城市暂无房车"));
            }
            waitUntil("the empty footer", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    if (list(main) != null) {
                        // The footer sits after the rows, so each poll scrolls to position 1 to
                        // bring it into view before showsText looks.
                        list(main).scrollToPosition(1);
                    }
                    return showsText(main, "当前城市暂无房车");
                }
            });
        }
    }

    // Dates with their checks, pick-up and return cities and their swap, then 选车 with cities and times;
    // choosing another home city makes it the pick-up city.
    @Test
    public void datesRentalCitiesAndChoose() {
        // The time dialog offers the hour at start; reading the clock on both sides of start lets
        // the check pass when the hour turns over in between.
        int hourBefore = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        start("北京", "110100");
        int hourAfter = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        waitForRows(main, 10);
        // at becomes tomorrow at 10:00:00.000, the first pick-up time.
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, 1);
        at.set(Calendar.HOUR_OF_DAY, 10);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        int offered = pick(R.id.layout_time_left, at);
        assertTrue(offered == hourBefore || offered == hourAfter);
        // Times are compared in seconds, as the intent carries them.
        long start = at.getTimeInMillis() / 1000;
        // With no return picked yet the span shows 2 days.
        assertEquals("2", text(R.id.altogether_days));

        // The same day at 10:30 is only 30 minutes after pick-up, so the return is rejected with a
        // toast and the end stays start + TWO_DAYS.
        at.set(Calendar.MINUTE, 30);
        pick(R.id.layout_time_right, at);
        TestSupport.waitForToast("最短用车时间为一个小时");
        assertEquals(start + TWO_DAYS, choose().getLongExtra("endtime", 0));

        // at is now three days from today at 12:30, since the minute stays 30: 50.5 hours after
        // pick-up, shown as 3 days.
        at.add(Calendar.DAY_OF_MONTH, 2);
        at.set(Calendar.HOUR_OF_DAY, 12);
        pick(R.id.layout_time_right, at);
        assertEquals("3", text(R.id.altogether_days));

        click(main, R.id.layout_depart);
        Intent asked = next(main, SelectRentCityActivity.class);
        assertEquals("选择取车城市", asked.getStringExtra("title"));
        // Row 1 is 上海; reopening the picker shows that row selected and row 0 not.
        answer(asked, SelectRentCityActivity.class, 1);
        assertEquals("上海", text(R.id.text_depart));
        click(main, R.id.layout_depart);
        // This screen is only inspected, never answered, so the pick-up city stays 上海.
        SelectRentCityActivity again = Robolectric.buildActivity(SelectRentCityActivity.class,
                next(main, SelectRentCityActivity.class)).setup().get();
        waitForRows(again, 5);
        assertTrue(((CityBean) adapter(again).getData().get(1)).isSelected());
        assertTrue(!((CityBean) adapter(again).getData().get(0)).isSelected());

        click(main, R.id.layout_objective);
        asked = next(main, SelectRentCityActivity.class);
        assertEquals("选择还车城市", asked.getStringExtra("title"));
        // Row 3 is 杭州 (330100), which becomes the return city.
        answer(asked, SelectRentCityActivity.class, 3);
        assertEquals("杭州", text(R.id.text_objective));
        Intent choose = choose();
        assertEquals("310100", choose.getStringExtra("city"));
        assertEquals("330100", choose.getStringExtra("backcity"));
        assertEquals(start, choose.getLongExtra("starttime", 0));
        assertEquals(at.getTimeInMillis() / 1000, choose.getLongExtra("endtime", 0));

        // The swap icon exchanges both the shown city names and the ids sent to CarSelectActivity.
        click(main, R.id.exchange_icon);
        assertEquals("杭州", text(R.id.text_depart));
        assertEquals("上海", text(R.id.text_objective));
        choose = choose();
        assertEquals("330100", choose.getStringExtra("city"));
        assertEquals("310100", choose.getStringExtra("backcity"));

        // Choosing home city row 0, 北京, also makes it the pick-up city in place of 杭州.
        click(main, R.id.select_cityLayout);
        answer(next(main, SelectCityActivity.class), SelectCityActivity.class, 0);
        assertEquals("北京", text(R.id.text_depart));
        assertEquals("110100", choose().getStringExtra("city"));
    }

    // The two quick icons and the member card by the stored VIP state; the map icon.
    @Test
    public void quickIconsMemberCardAndMap() {
        start("北京", "110100");
        waitForRows(main, 10);
        // layout_one and layout_two both open car choice, with purpose "1" and "4".
        click(main, R.id.layout_one);
        assertEquals("1", next(main, CarSelectActivity.class).getStringExtra("purpose"));
        click(main, R.id.layout_two);
        assertEquals("4", next(main, CarSelectActivity.class).getStringExtra("purpose"));
        click(main, R.id.layout_four);
        next(main, MemberCardIntroActivity.class);
        // The card icon opens the intro screen until the stored VIP status is "1", then the card
        // screen.
        prefs().saveVipStatus("1");
        click(main, R.id.layout_four);
        next(main, MemberCardActivity.class);
        click(main, R.id.layout_three);
        next(main, MapActivity.class);
    }

    // A help row opens its article list, a row opens the article; a type without articles is empty.
    @Test
    public void helpArticles() {
        start("北京", "110100");
        waitForRows(main, 10);
        // relativeLayout2 opens the help list with type "2", which the stub fills with three
        // articles.
        click(main, R.id.relativeLayout2);
        Intent asked = next(main, CommonHelperActivity.class);
        assertEquals("2", asked.getStringExtra("type"));
        CommonHelperActivity helper = Robolectric.buildActivity(CommonHelperActivity.class, asked).setup().get();
        waitForRows(helper, 3);
        assertTrue(showsText(helper, "营地攻略"));
        assertTrue(showsText(helper, "京郊五大房车营地推荐"));
        tapRow(helper, 0);
        // The first article opens with id "10" and type "2".
        Intent article = next(helper, ActivityDetailsActivity.class);
        assertEquals("10", article.getStringExtra("id"));
        assertEquals("2", article.getStringExtra("type"));

        // Type "9" has no articles, so the empty view shows.
        final CommonHelperActivity empty = Robolectric.buildActivity(CommonHelperActivity.class,
                new Intent().putExtra("title", "房车助手").putExtra("type", "9")).setup().get();
        waitUntil("the empty view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return showsText(empty, "暂无数据");
            }
        });
    }

    // The camps as markers with their names on the map.
    @Test
    public void mapShowsCamps() {
        final MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
        // The marker list is fetched once and then polled, so the wait depends on markers being
        // added to this same list.
        final List<MarkerOptions> markers = ((MapView) map.findViewById(R.id.map_view)).getMap().getMarkers();
        waitUntil("4 camps", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return markers.size() == 4;
            }
        });
        // The first camp marker is 北京密云房车营地 at 40.41, 116.84, checked to within 1e-6 degrees.
        assertEquals("北京密云房车营地", markers.get(0).getTitle());
        assertEquals(40.41, markers.get(0).getPosition().latitude, 1e-6);
        assertEquals(116.84, markers.get(0).getPosition().longitude, 1e-6);
        assertTrue(showsText(map, "三亚海棠湾营地"));
    }
}
