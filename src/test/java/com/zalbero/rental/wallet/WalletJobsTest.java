/*
 * Walks the wallet, withdrawal, recharge, deposit and membership card screens from the 我的 tab,
 * through the real screens and the backend. Screens are opened from the intent the previous one
 * recorded, using open(), and every controller goes into the started list through track() so
 * tearDown can destroy it. Unpaid flows all end in payAndFail, which runs the payment screen and
 * expects 支付未完成. Values shown on one screen are compared with what the 我的 tab shows, so the
 * balance and card state must agree across screens.
 */
package com.zalbero.rental.wallet;

import static com.zalbero.rental.TestSupport.click;
import static com.zalbero.rental.TestSupport.find;
import static com.zalbero.rental.TestSupport.showsText;
import static com.zalbero.rental.TestSupport.text;
import static com.zalbero.rental.TestSupport.waitForText;
import static com.zalbero.rental.TestSupport.waitForToast;
import static com.zalbero.rental.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.TestSupport;
import com.zalbero.rental.activity.DepositActivity;
import com.zalbero.rental.activity.GetMyMoney;
import com.zalbero.rental.activity.IncomeActivity;
import com.zalbero.rental.activity.MemberCardActivity;
import com.zalbero.rental.activity.MemberCardIntroActivity;
import com.zalbero.rental.activity.PayActivity;
import com.zalbero.rental.activity.RechargeActivity;
import com.zalbero.rental.activity.RequestCardActivity;
import com.zalbero.rental.ui.main.activity.MainActivity;
import com.zalbero.rental.ui.my.BindCardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Wallet, withdrawal, recharge, deposit and the membership card, from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
    /**
     * Every controller from track() in this test; tearDown destroys each one.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy(); // unregisters MyFragment and IncomeActivity from the JVM-wide EventBus
        }
        TestSupport.cleanUp();
    }

    @Test
    public void walletShowsBalanceAndLedgerWithRefreshAndPaging() throws Exception {
        TestSupport.logIn(TestSupport.SEEDED_PHONE, TestSupport.SEEDED_PASSWORD);
        Activity main = openMyTab();
        IncomeActivity wallet = open(main, R.id.fragment_my_ll_income, IncomeActivity.class);
        // The wallet's balance must equal the one on the 我的 tab.
        waitForText(wallet, R.id.activity_income_tv, text(main, R.id.the_vip_money));
        final RecyclerView list = wallet.findViewById(R.id.activity_income_rv);
        // The adapter's own data list, so later reads see rows as pages load and as a refresh
        // clears them.
        final List<?> rows = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // sizeOver(rows, 9) holds once there are ten rows, a full first page.
        waitUntil("first page", sizeOver(rows, 9));
        assertEquals(10, rows.size());
        assertTrue(showsText(wallet, "账户余额(元)"));

        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // binding the last row asks for page 2
        waitUntil("second page", sizeOver(rows, 10));
        int all = rows.size();
        Object first = rows.get(0);

        final SwipeRefreshLayout srl = wallet.findViewById(R.id.activity_income_srl);
        // The refresh listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called directly, as a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        srl.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
        // Refreshing empties the rows before the first page comes back.
        assertTrue(rows.isEmpty());
        waitUntil("refreshed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !srl.isRefreshing();
            }
        });
        // After a refresh only the first page loads again, so the count lies between ten and the
        // total seen after two pages, and the first row serializes the same as before.
        assertTrue(rows.size() >= 10 && rows.size() <= all);
        assertEquals(com.alibaba.fastjson.JSON.toJSONString(first), com.alibaba.fastjson.JSON.toJSONString(rows.get(0)));
    }

    @Test
    public void withdrawalLowersTheBalanceOnWalletAndMyTab() {
        TestSupport.logIn(TestSupport.SEEDED_PHONE, TestSupport.SEEDED_PASSWORD);
        TestSupport.watchRequests();
        final Activity main = openMyTab();
        final String before = text(main, R.id.the_vip_money);
        IncomeActivity wallet = open(main, R.id.fragment_my_ll_income, IncomeActivity.class);
        waitForText(wallet, R.id.activity_income_tv, before);
        GetMyMoney withdraw = open(wallet, R.id.get_money, GetMyMoney.class);
        assertEquals(before, text(withdraw, R.id.tv_total_number));

        TextView amount = withdraw.findViewById(R.id.et_money);
        amount.setText("0.555");
        // The field keeps two decimal places, so "0.555" is cut to "0.55".
        assertEquals("0.55", amount.getText().toString());
        amount.setText(new BigDecimal(before).add(BigDecimal.ONE).toPlainString());
        // An amount one above the balance shows the over-limit notice; 全部 fills in the exact
        // balance and hides it.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.activity_get_my_money_tv_over).getVisibility());
        click(withdraw, R.id.button_all);
        assertEquals(before, amount.getText().toString());
        assertEquals(View.GONE, withdraw.findViewById(R.id.activity_get_my_money_tv_over).getVisibility());

        amount.setText("1.50");
        ((TextView) withdraw.findViewById(R.id.name_edit)).setText("李明");
        click(withdraw, R.id.bt_tixian);
        assertEquals("请填写有效支付宝账号", TestSupport.lastToast()); // one of the screen's checks
        ((TextView) withdraw.findViewById(R.id.alipay_edit)).setText("liming@example.com");
        // With a valid account filled in, the withdrawal is accepted and the screen closes.
        click(withdraw, R.id.bt_tixian);
        waitForToast("提现申请已提交");
        assertTrue(withdraw.isFinishing());
        // BigDecimal keeps the scale of the balance: a balance of 100.00 becomes 98.50, the text
        // both screens must show.
        String after = new BigDecimal(before).subtract(new BigDecimal("1.50")).toPlainString();
        waitForText(wallet, R.id.activity_income_tv, after);
        waitForText(main, R.id.the_vip_money, after);
        TestSupport.assertSentOverHttps("m=my.payments", "m=order.refund");
    }

    @Test
    public void rechargeChoiceGoesToPaymentAndStaysUnpaid() {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        Activity main = openMyTab();
        IncomeActivity wallet = open(main, R.id.fragment_my_ll_income, IncomeActivity.class);
        final RechargeActivity recharge = open(wallet, R.id.charge_now, RechargeActivity.class);
        waitUntil("options", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return showsText(recharge, "充1000元送50元");
            }
        });
        RecyclerView options = recharge.findViewById(R.id.activity_recharge_rv);
        // Position 1 of the options starts payment with type "2", id "2" and 1000.00.
        click(options.findViewHolderForAdapterPosition(1).itemView);
        Intent pay = shadowOf(recharge).peekNextStartedActivity();
        assertEquals("2", pay.getStringExtra("type"));
        assertEquals("2", pay.getStringExtra("id"));
        assertEquals("1000.00", pay.getStringExtra("money"));
        payAndFail(recharge);
        // A fresh 我的 tab still shows 0.00, since the recharge was never paid.
        assertEquals("0.00", text(openMyTab(), R.id.the_vip_money));
    }

    @Test
    public void depositDueGoesToPaymentAndStaysUnpaid() {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        Activity main = openMyTab();
        DepositActivity deposit = open(main, R.id.fragment_my_ll_pledge, DepositActivity.class);
        assertTrue(showsText(deposit, "押金未缴纳，需缴纳"));
        assertTrue(showsText(deposit, "¥5000.00"));
        click(deposit, R.id.activity_deposit_bt_pay);
        Intent pay = shadowOf(deposit).peekNextStartedActivity();
        // The deposit is paid with type "3" and 5000.00.
        assertEquals("3", pay.getStringExtra("type"));
        assertEquals("5000.00", pay.getStringExtra("money"));
        payAndFail(deposit);
        assertEquals("未缴纳", text(openMyTab(), R.id.pledge_text));
    }

    @Test
    public void applyingForTheCardKeepsTheRegionAndLeavesTheFeeUnpaid() throws Exception {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        Activity main = openMyTab();
        MemberCardIntroActivity intro = open(main, R.id.fragment_my_ll_lefttime, MemberCardIntroActivity.class);
        // The WebView is a private field of the screen, read by reflection.
        Field field = MemberCardIntroActivity.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView web = (WebView) field.get(intro);
        assertEquals("http://housecar.example/index.php?m=H5.vipcard", shadowOf(web).getLastLoadedUrl());
        assertFalse(web.isShown()); // the loading view stands in its place until the page has loaded
        // Finishing the page by hand through the WebViewClient puts the WebView in place of the
        // loading view.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isShown());

        final RequestCardActivity apply = open(intro, R.id.apply_card_btn, RequestCardActivity.class);
        ((TextView) apply.findViewById(R.id.request_card_name)).setText("张三");
        ((TextView) apply.findViewById(R.id.request_card_phone)).setText("1380000");
        ((TextView) apply.findViewById(R.id.request_card_address)).setText("漕溪北路1号");
        click(apply, R.id.request_card_submit);
        assertEquals("请输入正确的手机号码", TestSupport.lastToast()); // one of the screen's checks
        ((TextView) apply.findViewById(R.id.request_card_phone)).setText("13811112222");

        // Region opens a wheel dialog, found by its fragment tag once it is shown.
        click(apply, R.id.request_card_region);
        waitUntil("region wheels", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apply.getSupportFragmentManager().findFragmentByTag("WheelDialogFragment") != null;
            }
        });
        View wheels = ((DialogFragment) apply.getSupportFragmentManager().findFragmentByTag("WheelDialogFragment"))
                .getDialog().getWindow().getDecorView();
        // Choosing province then city and committing writes both names into the region field,
        // separated by a space.
        click(find(wheels.findViewById(R.id.dialog_fragment_wheel_layout_wv_province), "上海"));
        click(find(wheels.findViewById(R.id.dialog_fragment_wheel_layout_wv_city), "徐汇区"));
        click(wheels, R.id.dialog_fragment_wheel_layout_tv_commit);
        assertEquals("上海 徐汇区", text(apply, R.id.request_card_region));

        click(apply, R.id.request_card_submit);
        waitForToast("申请已提交，请支付开卡费用");
        Intent pay = shadowOf(apply).peekNextStartedActivity();
        // The card fee is paid with type "4" and 1999.00.
        assertEquals("4", pay.getStringExtra("type"));
        assertEquals("1999.00", pay.getStringExtra("money"));
        payAndFail(apply);

        // A new apply screen fills in the region and address entered before.
        RequestCardActivity again = track(Robolectric.buildActivity(RequestCardActivity.class).setup());
        assertEquals("上海 徐汇区", text(again, R.id.request_card_region));
        assertEquals("漕溪北路1号", text(again, R.id.request_card_address));
        assertEquals("申请开通", text(openMyTab(), R.id.the_vip_text_text)); // still no card
    }

    @Test
    public void boundCardShowsItsDatesDaysAndNotes() {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        TestSupport.watchRequests();
        Activity main = openMyTab();
        MemberCardIntroActivity intro = open(main, R.id.fragment_my_ll_lefttime, MemberCardIntroActivity.class);
        BindCardActivity bind = open(intro, R.id.bind_card_btn, BindCardActivity.class);
        assertTrue(intro.isFinishing());
        ((TextView) bind.findViewById(R.id.vip_card_number)).setText("880000000000");
        ((TextView) bind.findViewById(R.id.vip_card_holder)).setText("张三");
        click(bind, R.id.bind_card_button);
        assertEquals("请输入正确的会员卡号", TestSupport.lastToast()); // one of the screen's checks
        ((TextView) bind.findViewById(R.id.vip_card_number)).setText("8800000000002");
        click(bind, R.id.bind_card_button);
        waitForToast("绑定成功");
        assertTrue(bind.isFinishing());
        waitForText(main, R.id.the_vip_text, "365"); // RefreshMyEvent reloads the 我的 tab

        final MemberCardActivity card = open(main, R.id.fragment_my_ll_lefttime, MemberCardActivity.class);
        // The card screen shows 365 days, and its validity period starts today in yyyy.MM.dd form.
        waitForText(card, R.id.all_days, "365天");
        String today = new java.text.SimpleDateFormat("yyyy.MM.dd").format(new java.util.Date());
        assertTrue(text(card, R.id.activity_member_card_tv_time).startsWith(today + " － "));
        assertTrue(text(card, R.id.textView).startsWith("旅居卡有效期内可免费租用指定房车"));
        // The link on the card screen opens the wallet.
        open(card, R.id.activity_member_card_tv, IncomeActivity.class);
        TestSupport.assertSentOverHttps("m=my.bindcard", "m=my.vipdetail");
    }

    @Test
    public void emptyWalletAndPaidDepositOfferNothingToPay() {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        final IncomeActivity wallet = open(openMyTab(), R.id.fragment_my_ll_income, IncomeActivity.class);
        waitUntil("wallet loaded", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The SwipeRefreshLayout has no parent while the loading view stands in for it, so
                // a parent marks the end of loading.
                return wallet.findViewById(R.id.activity_income_srl).getParent() != null; // loading view gone
            }
        });
        click(wallet, R.id.get_money);
        assertEquals("您没有可提现的余额！", TestSupport.lastToast());
        // String.valueOf(null) gives "null", so the check also passes when nothing was started at
        // all.
        assertFalse(String.valueOf(shadowOf(wallet).peekNextStartedActivity()).contains("GetMyMoney"));

        // Switches to another account, whose deposit shows as paid, with no pay button shown.
        TestSupport.logIn("13900000000", TestSupport.SEEDED_PASSWORD);
        DepositActivity deposit = open(openMyTab(), R.id.fragment_my_ll_pledge, DepositActivity.class);
        assertTrue(showsText(deposit, "押金已缴纳"));
        assertTrue(showsText(deposit, "¥5000.00"));
        assertFalse(deposit.findViewById(R.id.activity_deposit_bt_pay).isShown());
    }

    /** Starts the PayActivity that the screen started, pays and sees the billing stand-in answer unpaid. */
    private void payAndFail(Activity from) {
        // Consumes the intent the screen started, which must be for PayActivity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // Built from that intent, the payment screen keeps the type and amount the screen sent.
        PayActivity pay = track(Robolectric.buildActivity(PayActivity.class, next).setup());
        click(pay, R.id.pay_submit);
        waitForToast("支付未完成");
        // An unpaid answer leaves the payment screen open.
        assertFalse(pay.isFinishing());
    }

    private Activity openMyTab() {
        final Activity main = track(Robolectric.buildActivity(MainActivity.class).setup());
        click(main, R.id.main_tab_my);
        waitUntil("my tab", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // pledge_text is missing while the loading view shows, and empty until the profile
                // arrives, so both are checked.
                TextView pledge = main.findViewById(R.id.pledge_text); // absent while the loading view shows
                return pledge != null && pledge.length() > 0;
            }
        });
        return main;
    }

    /** Clicks the view and starts the activity it started, as the system would. */
    private <T extends Activity> T open(Activity from, int id, Class<T> type) {
        click(from, id);
        Intent next = shadowOf(from).getNextStartedActivity();
        // next is null when the click started nothing; the failure message then shows null.
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, was " + next);
        }
        // Builds the started screen from the intent, as the system would, and tracks it for
        // tearDown.
        return track(Robolectric.buildActivity(type, next).setup());
    }

    private <T extends Activity> T track(ActivityController<T> controller) {
        started.add(controller);
        return controller.get();
    }

    private static Callable<Boolean> sizeOver(final List<?> list, final int size) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Strictly greater: sizeOver(list, 10) needs at least eleven rows.
                return list.size() > size;
            }
        };
    }

}
