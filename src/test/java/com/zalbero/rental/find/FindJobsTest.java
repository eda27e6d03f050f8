/*
 * Robolectric tests that drive the find tab of MainActivity and the screens it opens, with
 * TestSupport between the app and its stub backend. Each test starts a fresh MainActivity through
 * openFindTab and waits for the consult list to fill. It then taps views and reads the intent each
 * tap started from the Robolectric shadow. Failure cases call TestSupport.replyTo with a request
 * fragment and a canned reply before a load, and stopIntercepting lifts it. The main field is
 * shared by the helpers, and tearDown calls TestSupport.cleanUp after every test.
 */
package com.zalbero.rental.find;

import static com.zalbero.rental.TestSupport.click;
import static com.zalbero.rental.TestSupport.lastToast;
import static com.zalbero.rental.TestSupport.showsText;
import static com.zalbero.rental.TestSupport.startNext;
import static com.zalbero.rental.TestSupport.waitForToast;
import static com.zalbero.rental.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbero.rental.R;
import com.zalbero.rental.TestSupport;
import com.zalbero.rental.activity.ActivityDetailsActivity;
import com.zalbero.rental.activity.CommonActivityActivity;
import com.zalbero.rental.activity.CommonFindActivity;
import com.zalbero.rental.adapter.ActivityDetailsAdapter;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.bean.FindFragmentBean;
import com.zalbero.rental.ui.main.activity.MainActivity;
import com.zalbero.rental.ui.main.fragment.FindFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The find tab: the tab's lists, the section lists, article details and comments. */
@RunWith(RobolectricTestRunner.class)
public class FindJobsTest {

    /**
     * Set by every openFindTab call, so a test that opens the tab again replaces the activity
     * whose started intents tapRow reads.
     */
    private MainActivity main;

    /** Starts the app and opens the 发现 tab; returns the tab's root view. */
    private View openFindTab() {
        // setup() runs the activity through create, start and resume, so the tab bar exists before
        // the click that shows the find tab.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_tab_find);
        // Returns the view of the first FindFragment among the manager's fragments; with none, the
        // test fails with the error below.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) return f.getView();
        }
        throw new AssertionError("no find tab");
    }

    private static ListView list(View tab, int id) {
        return (ListView) tab.findViewById(id);
    }

    /**
     * Only the consult list is polled; callers read the rental and member lists and the banner as
     * soon as this returns.
     */
    private static void waitForLists(final View tab) {
        // While loading, the lists are out of the tab (the loading view stands in their place).
        waitUntil("find lists", () -> list(tab, R.id.listView_consult) != null
                && list(tab, R.id.listView_consult).getAdapter().getCount() > 0);
    }

    /**
     * Items are cast to FindFragmentBean, so id must name one of the find-tab lists and i must be
     * below that list's count.
     */
    private static FindFragmentBean row(View tab, int id, int i) {
        return (FindFragmentBean) list(tab, id).getAdapter().getItem(i);
    }

    /** Taps row i of a find-tab list and returns the intent it started. */
    private Intent tapRow(View tab, int id, int i) {
        ListView lv = list(tab, id);
        // The row view is built straight from the adapter with no recycled view, so the click does
        // not depend on the list having laid out its children; position and id are both passed as
        // i.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
        // getNextStartedActivity removes the intent it returns, so each tapRow sees only the
        // activity its own tap started.
        return shadowOf(main).getNextStartedActivity();
    }

    private static BaseQuickAdapter<?, ?> adapterOf(android.app.Activity screen) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** Lets the main looper's clock run on, so pending layout passes happen. */
    private static void settle() {
        // idleFor moves the main looper's clock 100 ms ahead and runs the tasks due by then, which
        // lets RecyclerView layouts and view holders appear.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
    }

    /** Scrolls a list to its end, where the load-more row asks for the next page. */
    private static void scrollToEnd(RecyclerView rv) {
        // Jumping to the last adapter position brings the load-more row into view, and settle runs
        // the layout that makes the adapter ask for the next page.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        settle();
    }

    @After
    public void tearDown() {
        TestSupport.cleanUp();
    }

    /**
     * Expected values come from the stub backend: two banner pages, three news rows, and fixed
     * first titles for the rental and member lists.
     */
    @Test
    public void findTabShowsBannerActivitiesAndNewsAndOpensArticles() {
        View tab = openFindTab();
        waitForLists(tab);
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.fragment_home_banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("春季房车自驾游北京出发", row(tab, R.id.listView_rental, 0).getTitle());
        assertEquals("旅居卡会员专享折扣", row(tab, R.id.listView_member, 0).getTitle());
        assertEquals(3, list(tab, R.id.listView_consult).getAdapter().getCount());
        // settle lets the rows lay out, so showsText finds the title on screen and not only in the
        // adapter.
        settle();
        assertTrue(showsText(main, "春季房车自驾游北京出发"));

        // The type extra follows the list the row came from: these taps give "1" for rental, "2"
        // for member and "4" for news, while id carries the row's id, as the news row's getAid
        // check shows.
        Intent rental = tapRow(tab, R.id.listView_rental, 0);
        assertEquals(ActivityDetailsActivity.class.getName(), rental.getComponent().getClassName());
        assertEquals("1", rental.getStringExtra("id"));
        assertEquals("1", rental.getStringExtra("type"));
        // The details extra is a page address whose end carries the row id, here 1.
        assertTrue(rental.getStringExtra("details").endsWith("H5.detail&id=1"));
        Intent member = tapRow(tab, R.id.listView_member, 1);
        assertEquals("5", member.getStringExtra("id"));
        assertEquals("2", member.getStringExtra("type"));
        Intent news = tapRow(tab, R.id.listView_consult, 0);
        assertEquals("4", news.getStringExtra("type"));
        assertEquals(row(tab, R.id.listView_consult, 0).getAid(), news.getStringExtra("id"));
    }

    @Test
    public void failedFindTabLoadShowsErrorViewAndRetries() {
        TestSupport.replyTo("", null); // every request fails on the network
        View tab = openFindTab();
        // The timeout toast marks the failed first load, and the error text is then checked on
        // screen.
        waitForToast("网络请求超时");
        assertTrue(showsText(main, "加载失败，点击重试"));
        // Interception ends before the retry, so the next request reaches the stub backend and the
        // lists fill.
        TestSupport.stopIntercepting();
        // The error view stands where the tab's content was; a tap asks again.
        click(((ViewGroup) tab).getChildAt(1));
        waitForLists(tab);
        settle();
        assertTrue(showsText(main, "春季房车自驾游北京出发"));

        // A refused banner leaves the lists to load all the same.
        TestSupport.replyTo("m=data.ad", TestSupport.REFUSED);
        // A second openFindTab builds a new MainActivity, so this load runs from scratch with only
        // the banner request refused.
        waitForLists(openFindTab());
        TestSupport.stopIntercepting();
        // The lists failing alone get the error view too.
        ShadowToast.reset();
        // Only requests containing m=news.newsInfo fail now, so the banner can load while the
        // lists cannot.
        TestSupport.replyTo("m=news.newsInfo", null);
        tab = openFindTab();
        waitForToast("网络请求超时");
        TestSupport.tapRetry(tab);
        waitForLists(tab);
    }

    /**
     * layout_find1 and layout_activity_member open CommonActivityActivity with three rows each,
     * and layout_find3 opens CommonFindActivity, whose news come in pages of ten.
     */
    @Test
    public void sectionListsPageRefreshAndOpenTheirArticles() throws Exception {
        View tab = openFindTab();
        waitForLists(tab);
        click(tab, R.id.layout_find1);
        final CommonActivityActivity rental = startNext(main, CommonActivityActivity.class);
        waitUntil("rental activities", () -> adapterOf(rental).getData().size() == 3);
        assertTrue(showsText(rental, "租车活动"));
        assertTrue(showsText(rental, "五一房车露营季"));
        click(tab, R.id.layout_activity_member);
        final CommonActivityActivity member = startNext(main, CommonActivityActivity.class);
        waitUntil("member activities", () -> adapterOf(member).getData().size() == 3);
        assertEquals("旅居卡会员专享折扣", ((FindFragmentBean) adapterOf(member).getItem(0)).getTitle());
        // settle runs the layout pass; without it findViewHolderForAdapterPosition below finds no
        // holder to click.
        settle();
        // Row 1 of the member screen gives the same id "5" and type "2" as row 1 of the tab's
        // member list.
        click(((RecyclerView) member.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView);
        Intent open = shadowOf(member).getNextStartedActivity();
        assertEquals("5", open.getStringExtra("id"));
        assertEquals("2", open.getStringExtra("type"));

        click(tab, R.id.layout_find3);
        final CommonFindActivity news = startNext(main, CommonFindActivity.class);
        waitUntil("news page 1", () -> adapterOf(news).getData().size() == 10);
        final BaseQuickAdapter<?, ?> adapter = adapterOf(news);
        RecyclerView rv = (RecyclerView) news.findViewById(R.id.recyclerView);
        // Worked paging: page 1 holds 10 news, the first scroll loads page 2 with one more for 11,
        // and the second scroll finds no further page and shows the end text while the count stays
        // 11.
        scrollToEnd(rv);
        waitUntil("news page 2", () -> adapter.getData().size() == 11);
        scrollToEnd(rv);
        waitUntil("the end of the news", () -> showsText(news, "没有更多了"));
        assertEquals(11, adapter.getData().size());

        // A pull to refresh starts again from page 1.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) news.findViewById(R.id.swipeRefreshLayout);
        // The refresh listener is a private field, so reflection reads it and onRefresh is called
        // directly in place of a pull gesture.
        java.lang.reflect.Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(swipe)).onRefresh();
        // The adapter is emptied synchronously inside onRefresh, before page 1 comes back.
        assertEquals(0, adapter.getData().size());
        // Waiting for isRefreshing to turn false as well checks that the spinner stopped, not only
        // that rows returned.
        waitUntil("news refreshed", () -> adapter.getData().size() == 10 && !swipe.isRefreshing());
        // The list was last scrolled to its end, so it goes back to position 0 and settles before
        // the first holder is looked up.
        rv.scrollToPosition(0);
        settle();
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        open = shadowOf(news).getNextStartedActivity();
        // The news row opens with its aid as id and type "4", the same pair the tab's news list
        // sends.
        assertEquals(((FindFragmentBean) adapter.getItem(0)).getAid(), open.getStringExtra("id"));
        assertEquals("4", open.getStringExtra("type"));
    }

    /**
     * Both section screens fetch with m=news.more: a refused first page, a malformed reply and a
     * refused second page each end in a retry.
     */
    @Test
    public void sectionListsOfferARetryForARefusedPage() {
        waitForLists(openFindTab());
        TestSupport.replyTo("m=news.more", TestSupport.REFUSED);
        click(main, R.id.layout_find1);
        final CommonActivityActivity rental = startNext(main, CommonActivityActivity.class);
        // "请求被拒绝" is the toast for a refused request.
        waitForToast("请求被拒绝");
        // The retry is tapped inside the screen's decor view, after which the three rental rows
        // load.
        TestSupport.tapRetry(rental.getWindow().getDecorView());
        waitUntil("rental activities", () -> adapterOf(rental).getData().size() == 3);

        TestSupport.replyTo("m=news.more", "<html>");
        click(main, R.id.layout_find3);
        final CommonFindActivity news = startNext(main, CommonFindActivity.class);
        TestSupport.tapRetry(news.getWindow().getDecorView()); // a malformed reply gets the error view too
        waitUntil("news page 1", () -> adapterOf(news).getData().size() == 10);
        final BaseQuickAdapter<?, ?> adapter = adapterOf(news);
        // Only a further page is refused now; page 1's ten rows are already in the adapter.
        TestSupport.replyTo("m=news.more", TestSupport.REFUSED);
        scrollToEnd((RecyclerView) news.findViewById(R.id.recyclerView));
        TestSupport.tapRetry(news.getWindow().getDecorView());
        // Page 2 holds one row, so exactly 11 rows after the retry shows the retry asked for page
        // 2 again.
        waitUntil("news page 2, not 3", () -> adapter.getData().size() == 11);
    }

    @Test
    public void commentsShowWithoutAPageAndAFailedPageIsAskedAgain() {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        // Eleven comments are posted before the screen opens, one more than the first page of ten,
        // so a second page exists with one comment.
        for (int i = 1; i <= 11; i++) {
            // The first two arguments match the id and type given to the details screen below,
            // which then counts all eleven.
            TestSupport.post(BaseContent.GO_COMMENT, Z_RequestParams.getCommentParams("2", "1", "第" + i + "条评论"));
        }
        final ActivityDetailsActivity details = Robolectric.buildActivity(ActivityDetailsActivity.class,
                new Intent().putExtra("id", "2").putExtra("type", "1")).setup().get();
        // no page to wait for: the comments show
        waitUntil("the comments", () -> showsText(details, "评论·11"));
        final RecyclerView rv = (RecyclerView) details.findViewById(R.id.article_details_recycleview);
        final ActivityDetailsAdapter adapter = (ActivityDetailsAdapter) rv.getAdapter();
        // The first page holds 10 comments although the header reads 11.
        assertEquals(10, adapter.getData().size());
        // Page 2's request fails on the network, so the load-more row needs a retry tap.
        TestSupport.replyTo("m=news.commentList", null);
        scrollToEnd(rv);
        TestSupport.tapRetry(rv);
        waitUntil("page 2", () -> adapter.getData().size() == 11);
        // Collecting the contents in a set checks that the two pages together hold eleven
        // different comments, none repeated.
        java.util.Set<String> shown = new java.util.HashSet<>();
        for (com.zalbero.rental.bean.CommentBean comment : adapter.getData()) {
            shown.add(comment.getContents());
        }
        assertEquals(11, shown.size());
    }

    @Test
    public void articleCommentsFromTheBoxAndTheDialog() throws Exception {
        TestSupport.logIn(TestSupport.newAccount(), TestSupport.SEEDED_PASSWORD);
        View tab = openFindTab();
        waitForLists(tab);
        Intent open = tapRow(tab, R.id.listView_rental, 0);
        // The details screen is built from the intent the tab row started, so it gets the same id,
        // type and details extras.
        final ActivityDetailsActivity details = Robolectric.buildActivity(ActivityDetailsActivity.class, open).setup().get();
        // The page is the list header; Robolectric's WebView loads nothing, so the test finishes its load.
        final java.lang.reflect.Field web = ActivityDetailsActivity.class.getDeclaredField("webview");
        web.setAccessible(true);
        // The webview field is only set once the screen has made its page, hence the wait before
        // reading it.
        waitUntil("the article page", () -> web.get(details) != null);
        android.webkit.WebView page = (android.webkit.WebView) web.get(details);
        // onPageFinished is called with the details address the intent carried.
        shadowOf(page).getWebViewClient().onPageFinished(page, open.getStringExtra("details"));
        settle();
        RecyclerView rv = (RecyclerView) details.findViewById(R.id.article_details_recycleview);
        final ActivityDetailsAdapter adapter = (ActivityDetailsAdapter) rv.getAdapter();
        // The count is parsed as a number so later checks can expect before + 1 and before + 2.
        final int before = Integer.parseInt(adapter.getCommentNum());
        assertTrue(showsText(details, "评论·" + before));
        assertTrue(showsText(details, "今年还有名额吗？"));

        TextView box = (TextView) details.findViewById(R.id.activity_activity_details_tv_content);
        View send = details.findViewById(R.id.activity_activity_details_tv_send);
        // Sending with an empty box shows a toast and posts nothing.
        click(send);
        assertEquals("请输入评论内容！", lastToast());
        box.setText("从输入框发的评论");
        click(send);
        waitForToast("评论成功");
        // A sent comment goes to index 0 at the top of the list, the count rises by one and the
        // box is emptied.
        assertEquals("从输入框发的评论", adapter.getData().get(0).getContents());
        assertEquals(String.valueOf(before + 1), adapter.getCommentNum());
        assertEquals("", box.getText().toString());

        // The dialog starts from the box's draft and hands the text back to the screen to send.
        box.setText("草稿");
        click(box);
        // The dialog is found by its tag; tapping the box opens it holding the box's text.
        DialogFragment dialog = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment");
        TextView input = (TextView) dialog.getDialog().findViewById(R.id.dialog_fragment_comment_et);
        assertEquals("草稿", input.getText().toString());
        input.setText("草稿二");
        // Cancelling the dialog copies its edited text back into the box, as the 草稿二 check shows.
        dialog.getDialog().cancel();
        settle();
        assertEquals("草稿二", box.getText().toString());
        click(box);
        dialog = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment");
        input = (TextView) dialog.getDialog().findViewById(R.id.dialog_fragment_comment_et);
        input.setText("从弹窗发的评论");
        click(dialog.getDialog().findViewById(R.id.dialog_fragment_comment_tv_send));
        // The count reaching before + 2 shows the dialog's send went through; the box is cleared
        // afterwards as with a direct send.
        waitUntil("the dialog's comment", () -> adapter.getCommentNum().equals(String.valueOf(before + 2)));
        assertEquals("从弹窗发的评论", adapter.getData().get(0).getContents());
        assertEquals("", box.getText().toString());
        assertTrue(showsText(details, "评论·" + (before + 2)));
        assertTrue(showsText(details, "从弹窗发的评论"));
    }
}
