/*
 * Drives real rental screens under Robolectric against the backend at server.example: booking a
 * car and paying, the paged order list, and the details of an order. Each test logs in or creates
 * an account through TestSupport, starts screens with start(), and follows each screen to the next
 * through the intents it records. The started list is shared by every start() call in a test and
 * emptied of live screens in destroy(). Background work is awaited with waitUntil and waitForToast
 * polls rather than fixed sleeps.
 */
package com.zalbero.rental.order;

import static com.zalbero.rental.TestSupport.click;
import static com.zalbero.rental.TestSupport.logIn;
import static com.zalbero.rental.TestSupport.showsText;
import static com.zalbero.rental.TestSupport.startNext;
import static com.zalbero.rental.TestSupport.texts;
import static com.zalbero.rental.TestSupport.waitForToast;
import static com.zalbero.rental.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.TestSupport;
import com.zalbero.rental.activity.ConfirmOrderActivity;
import com.zalbero.rental.activity.MotorHomesActivity;
import com.zalbero.rental.activity.OrderDetailsActivity;
import com.zalbero.rental.activity.PayActivity;
import com.zalbero.rental.adapter.FragmentCartAdapter;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.bean.OrderBean;
import com.zalbero.rental.bean.OrderDetailBean;
import com.zalbero.rental.ui.main.activity.MainActivity;
import com.zalbero.rental.ui.ucenter.activity.LoginActivity;
import com.zalbero.rental.utils.MD5Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Pay, the order list and order details, through the real screens and the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Every controller from start() in the current test, in start order, so destroy() can take
     * each one down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void destroy() {
        // Their fragments stay registered on the JVM-wide EventBus until destroyed.
        for (ActivityController<?> controller : started) {
            // Going through pause and stop before destroy runs the same callbacks the system
            // would, so anything a screen registers in onPause or onStop is released too.
            controller.pause().stop().destroy();
        }
        TestSupport.cleanUp();
    }

    @Test
    public void paysThroughTheChosenChannelAndTheOrderStaysUnpaid() {
        logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        // Hours since the epoch plus 720 (30 days), times 3600, gives a start in seconds on a
        // whole hour; if now is exactly hour N, start is (N + 720) * 3600, and endtime adds 2 *
        // 86400, which the confirm screen shows as 2天.
        long start = (System.currentTimeMillis() / 3600000 + 24 * 30) * 3600;
        // As the home tab's 上海 → 杭州 choice reaches the car through the car list (HomeJobsTest).
        final Activity car = start(MotorHomesActivity.class, new Intent().putExtra("carid", "14")
                .putExtra("city", "310100").putExtra("backcity", "330100").putExtra("starttime", start)
                .putExtra("endtime", start + 2 * 86400)).get();
        waitUntil("the car", () -> showsText(car, "奔驰斯宾特 拖挂房车 14号"));
        // The empty loop pops every recorded start, so the peek below sees only what the button
        // click starts.
        while (shadowOf(car).getNextStartedActivity() != null) { // the record is app-wide: the login's MainActivity
        }
        click(car, R.id.button);
        // The button's action finishes asynchronously, so the test waits for the started intent
        // before opening the confirm screen from it.
        waitUntil("confirm order", () -> shadowOf(car).peekNextStartedActivity() != null);
        Activity confirm = startNext(car, ConfirmOrderActivity.class);
        assertEquals("上海", ((TextView) confirm.findViewById(R.id.from_city)).getText().toString());
        assertEquals("杭州", ((TextView) confirm.findViewById(R.id.goto_city)).getText().toString());
        assertTrue(texts(confirm.getWindow().getDecorView()).containsAll(Arrays.asList(
                "奔驰斯宾特 拖挂房车 14号", "2天", "1520.00")));
        // Submitting starts the payment screen at once; its amount must match the 1520.00 total
        // shown above.
        click(confirm, R.id.submit_order);
        PayActivity pay = startNext(confirm, PayActivity.class);
        assertTrue(showsText(pay, "¥1520.00"));
        // The payment reply is 支付未完成 for this channel and, below, for the second one, so the order
        // never becomes paid.
        click(pay, R.id.pay_alipay);
        click(pay, R.id.pay_submit);
        waitForToast("支付未完成");
        // Paying again asks the channel for the same order.
        click(pay, R.id.pay_wechat);
        // Clears the recorded toasts so the second wait cannot be met by the first 支付未完成.
        ShadowToast.reset();
        click(pay, R.id.pay_submit);
        waitForToast("支付未完成");

        // A new MainActivity on the orders tab; the new account has exactly this one order.
        MainActivity main = mainOnOrders().get();
        waitUntil("the order list", () -> rows(main).size() == 1);
        assertTrue(showsText(main, "已预订"));
        assertTrue(showsText(main, "还车城市: 杭州"));
        clickRow(main, 0);
        final OrderDetailsActivity details = startNext(main, OrderDetailsActivity.class);
        // The status loads after the screen opens, so it is awaited before the other texts are
        // checked.
        waitUntil("the order", () -> showsText(details, "未支付"));
        assertTrue(showsText(details, "已预订"));
        // The action button stays hidden on an unpaid order.
        assertEquals(View.GONE, details.findViewById(R.id.button).getVisibility());
    }

    @Test
    public void payShowsWhatTheServerRefuses() {
        // No one is logged in here, so the server's refusal reaches the user as a toast.
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("type", "3").putExtra("money", "5000.00")).get();
        assertTrue(showsText(pay, "¥5000.00"));
        click(pay, R.id.pay_submit);
        waitForToast("请先登录");
    }

    @Test
    public void orderListAsksToLogInThenPagesAndOpensAnOrder() throws Exception {
        ActivityController<MainActivity> screen = mainOnOrders();
        MainActivity main = screen.get();
        View login = main.findViewById(R.id.fragment_cart_login);
        assertEquals(View.VISIBLE, login.getVisibility());
        click(login);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is told which tab to return to, the same index 2 that mainOnOrders()
        // opens.
        assertEquals(2, next.getIntExtra("mainIndex", 0));

        String phone = TestSupport.newAccount();
        // Logs in over HTTP with the MD5Util.toMD5_32 form of the password and keeps the rst
        // object, whose uid and uuid authorise the order calls below.
        JSONObject user = api("login", "phone", phone, "password", MD5Util.toMD5_32(TestSupport.SEEDED_PASSWORD))
                .getJSONObject("rst");
        String start = String.valueOf(System.currentTimeMillis() / 1000 + 86400 * 40);
        // Eleven one-day orders 40 days ahead: one more than the first page holds, so the list
        // must fetch a second page to show them all.
        for (int i = 0; i < 11; i++) {
            api("pay.order", "uid", user.getString("uid"), "uuid", user.getString("uuid"), "type", "1", "carid", "3",
                    "starttime", start, "endtime", String.valueOf(Long.parseLong(start) + 86400), "takecity", "110100",
                    "backcity", "110100");
        }
        logIn(phone, TestSupport.SEEDED_PASSWORD);
        // Back from the login screen: the tab sees the new login state.
        screen.pause().resume();
        // The first page holds ten rows even though eleven orders exist.
        waitUntil("the first page", () -> rows(main).size() == 10);
        assertEquals(View.GONE, login.getVisibility());
        // Scrolling to position 10, just past the first page, makes the list ask for the next
        // page.
        list(main).scrollToPosition(10);
        waitUntil("the second page", () -> rows(main).size() == 11);
        // The oid of the top row must travel in the intent that opens its details.
        String oid = rows(main).get(0).getOid();
        clickRow(main, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(oid, open.getStringExtra("oid"));
    }

    @Test
    public void orderDetailsShowsTheOrderAndSettlesIt() {
        logIn(TestSupport.SEEDED_PHONE, TestSupport.SEEDED_PASSWORD);
        MainActivity main = mainOnOrders().get();
        // The seeded account owns the order with oid 1; position() gives -1 until the list shows
        // it.
        waitUntil("the order list", () -> position(main, "1") >= 0);
        clickRow(main, position(main, "1"));
        final OrderDetailsActivity details = startNext(main, OrderDetailsActivity.class);
        waitUntil("the order", () -> showsText(details, "进行中"));
        List<String> shown = texts(details.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("依维柯欧胜 C型房车 1号", "3天", "北京", "微信", "第1天用车费用")));

        ListView fees = (ListView) details.findViewById(R.id.order_list);
        OrderDetailBean row = (OrderDetailBean) fees.getAdapter().getItem(0);
        // A fee row opens a dialog; its text is checked against the row's own end time and
        // duration, formatted as the screen formats them.
        fees.performItemClick(fees.getChildAt(0), 0, 0);
        String fee = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(fee, fee.contains("结束时间: " + BaseMethod.getDateTime(row.getEndtime(), "MM月dd日 HH:mm") + "\n"));
        assertTrue(fee, fee.contains("用车时长: " + row.getTimeslong() + "小时"));

        // The title bar's right button offers a call; confirming it starts a tel: intent for the
        // same number.
        click(details, R.id.ease_title_bar_right);
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("400-800-1234", shadowOf(call).getMessage().toString());
        click(call.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("tel:400-800-1234", shadowOf(details).getNextStartedActivity().getData().toString());

        click(details, R.id.button);
        AlertDialog settle = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定结算么?", shadowOf(settle).getMessage().toString());
        // Confirming settlement toasts 已提交结算 and closes the details screen.
        click(settle.getButton(AlertDialog.BUTTON_POSITIVE));
        waitForToast("已提交结算");
        assertTrue(details.isFinishing());
        // The list still open underneath reloads, and order 1 shows status "20", displayed as 结算中.
        waitUntil("the list to show 结算中", () -> position(main, "1") >= 0
                && "20".equals(rows(main).get(position(main, "1")).getStatue()));
        assertTrue(showsText(main, "结算中"));
    }

    /**
     * The intent is pointed at the given class within the app, setup() runs create, start and
     * resume, and the controller is kept for destroy().
     */
    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type,
                intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        started.add(controller);
        return controller;
    }

    /**
     * Index 2 opens MainActivity on the orders tab.
     */
    private ActivityController<MainActivity> mainOnOrders() {
        return start(MainActivity.class, new Intent().putExtra("mainIndex", 2));
    }

    /** The order list; it is out of the window while the loading view stands in for it. */
    private static RecyclerView list(MainActivity main) {
        return (RecyclerView) main.findViewById(R.id.fragment_cart_rv);
    }

    /**
     * Gives an empty list while the RecyclerView is out of the window, so polls can call it before
     * the first load ends.
     */
    private static List<OrderBean> rows(MainActivity main) {
        return list(main) == null ? new ArrayList<OrderBean>() : ((FragmentCartAdapter) list(main).getAdapter()).getData();
    }

    /**
     * Row index of the order with that oid, or -1 when absent; it rereads rows() on each pass, so
     * it reflects the adapter as it is now.
     */
    private static int position(MainActivity main, String oid) {
        for (int i = 0; i < rows(main).size(); i++) {
            if (oid.equals(rows(main).get(i).getOid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The target row may be off screen; scrolling and then idling the main looper lays it out, and
     * without that findViewHolderForAdapterPosition returns null and the click fails.
     */
    private static void clickRow(MainActivity main, int position) {
        RecyclerView rv = list(main);
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /** Posts straight to the stub backend, as the app would. */
    private static JSONObject api(String m, String... keysAndValues) throws Exception {
        // keysAndValues alternates key, value; an odd count makes the last key read past the end
        // of the array.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A blocking OkHttp POST of the form to api.php with the method in m; the reply body must
        // be a JSON object or the constructor throws.
        String reply = new OkHttpClient().newCall(new Request.Builder().url("http://server.example/api.php?m=" + m)
                .post(form.build()).build()).execute().body().string();
        return new JSONObject(reply);
    }
}
