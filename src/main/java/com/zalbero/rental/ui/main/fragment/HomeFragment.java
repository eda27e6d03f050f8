/*
 * Drives the rental home screen: a two-column car grid whose header holds a banner, pick-up and
 * return city and time pickers, four shortcut tiles and three help entries. Startup first settles
 * a city, either the stored selection or a one-shot location fix whose name the server turns into
 * an ID, and once a city is known calls getBanner, which clears the grid and calls getData for
 * page one of cars. Pull-to-refresh and load-more share the page counter, and each car request
 * turns both back on when it ends. The header views must exist before setInitialDate and initMap
 * run, as both write into them. Chosen cities and pick-up and return times stay in fields until
 * the search button passes them on.
 */
package com.zalbero.rental.ui.main.fragment;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.activity.CarSelectActivity;
import com.zalbero.rental.activity.CommonHelperActivity;
import com.zalbero.rental.activity.MemberCardActivity;
import com.zalbero.rental.activity.MemberCardIntroActivity;
import com.zalbero.rental.activity.MotorHomesActivity;
import com.zalbero.rental.activity.SearchActivity;
import com.zalbero.rental.activity.SelectRentCityActivity;
import com.zalbero.rental.adapter.HomeListAdapter;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.BaseFragment;
import com.zalbero.rental.base.BaseMethod;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.base.Z_RequestParams;
import com.zalbero.rental.bean.BannerBean;
import com.zalbero.rental.bean.HomeCarsBean;
import com.zalbero.rental.bean.HomeIconBean;
import com.zalbero.rental.holder.NetworkImageHolderView;
import com.zalbero.rental.ui.main.activity.MapActivity;
import com.zalbero.rental.ui.main.activity.SelectCityActivity;
import com.zalbero.rental.ui.ucenter.activity.LoginActivity;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.LocationService;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.UIUtils;
import com.zalbero.rental.utils.http.NetUtils;
import com.zalbero.rental.utils.permissions.PermissionUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click handler for the header views wired in initHeadView and for the two views
 * bound by annotation, and as the adapter's load-more callback.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.fragment_home_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.fragment_home_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.city_text)
    TextView tv_city;
    @BindView(R.id.select_cityLayout)
    LinearLayout ll_city;
    /**
     * Request code for the city list opened from the city label, after a failed location fix and
     * after a rejected city lookup; all three results land in the same onActivityResult branch.
     */
    private final int CHOOSECITYCODE = 35;

    /**
     * Switches the refresh layout between loading, error and data states; the full loading view
     * appears only when getData or getBanner is passed -1.
     */
    private VaryViewHelper helper;
    private HomeListAdapter adapter;

    /**
     * A single decoration instance, so it can be removed by identity when page one comes back
     * empty and added again on a later non-empty page one.
     */
    private MyItemDecoration mid = new MyItemDecoration();


    Unbinder unbinder;

    /**
     * True while the decoration is attached; it keeps a repeated page-one load from stacking a
     * second decoration and doubling the spacing.
     */
    private boolean isAdded;
    /**
     * One-based page number sent with the car request; it is advanced before a load-more request
     * and stepped back when a page returns no cars.
     */
    private int page = 1;
    private LinearLayout layout_one;
    private LinearLayout layout_two;
    private LinearLayout layout_three;
    private LinearLayout layout_four;
    private ConvenientBanner banner;
    /**
     * Reused by every screen launched from onClick; each case overwrites it before use.
     */
    private Intent intent;
    /**
     * Empty-state footer shown when page one has no cars; kept so initFootView can tell whether it
     * is still attached.
     */
    View footView;

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }


    @Override
    public void initData() {
        // Created before any request is sent, because every network callback below switches its
        // state.
        helper = new VaryViewHelper(mSwipeRefreshLayout);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.background_blue);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe and load-more are both disabled until the request ends, so a refresh and a
                // load-more can't run at once and move page out of step; getData's callbacks turn
                // both back on.
                mSwipeRefreshLayout.setEnabled(false);
                adapter.setEnableLoadMore(false);
                // Clearing the list and footers and resetting page to 1 makes the reply land on an
                // empty grid as page one; -2 skips the full-screen loading view because the
                // refresh spinner is already showing.
                adapter.getData().clear();
                page = 1;
                adapter.removeAllFooterView();
                adapter.notifyDataSetChanged();
                getData(-2);

            }
        });
        // Two columns, matching the left and right spacing MyItemDecoration gives odd and even
        // positions.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        adapter = new HomeListAdapter();
        adapter.setLoadMoreView(getLoadMoreView());
        // Passing the RecyclerView lets the adapter call onLoadMoreRequested when the list is
        // scrolled to its end.
        adapter.setOnLoadMoreListener(this, mRecyclerView);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opening a car needs a login; without one the user is sent to the login screen
                // instead.
                if(BaseMethod.getInstance().isLogin()){
                    Intent intent = new Intent(getActivity(), MotorHomesActivity.class);
                    // The item is cast to HomeCarsBean, the type getData adds to the adapter.
                    intent.putExtra("carid", ((HomeCarsBean)adapter.getItem(position)).getCarid());
                    startActivity(intent);
                }else {
                    showToast("尚未登录账号");
                    startActivity(LoginActivity.class);
                }

            }
        });
        // Order matters: initHeadView needs the adapter built above to add its header,
        // setInitialDate and initMap write into header views, and initMap starts the chain that
        // loads banners and cars.
        initHeadView();
        setInitialDate();
        getDetailData();
        initMap();
    }

    /**
     * Adds the empty footer only if none exists or the previous one was detached, since
     * removeAllFooterView leaves footView set but without a parent; this keeps repeated empty
     * pages from stacking footers.
     */
    private void initFootView() {
        if(footView == null || footView.getParent() == null){
            footView = View.inflate(getActivity(), R.layout.layout_empty, null);
            adapter.addFooterView(footView );
        }
    }

    private ImageView exchange_icon;
    private TextView text_depart;
    private TextView text_objective;
    private LinearLayout layout_depart;
    private LinearLayout layout_objective;
    private Button choose_button;
    private TextView date_left;
    private TextView time_left;
    private LinearLayout layout_time_left;
    private TextView date_right;
    private TextView time_right;
    private LinearLayout layout_time_right;
    private final int STARTRENTCITY = 1;
    private final int ENDRENTCITY = 2;
    private DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    /**
     * Pick-up date as "yyyy-MM-dd" once the date dialog sets it; onTimeSet parses it in that
     * format.
     */
    private String startDate;
    /**
     * Return date as "yyyy-MM-dd", written by the date dialog when timeType is "2".
     */
    private String endDate;
    private TextView altogether_days;
    /**
     * Pick-up and return moments in seconds since the epoch, as setInitialDate derives them from
     * currentTimeMillis / 1000; choose_button sends these as starttime and endtime.
     */
    private long leftStamp;
    private long rightStamp;
    /**
     * Tells the shared date and time dialogs which end they are editing: "1" for pick-up, "2" for
     * return.
     */
    private String timeType = "1";
    private RelativeLayout relativeLayout1;
    private RelativeLayout relativeLayout2;
    private RelativeLayout relativeLayout3;

    private TextView text1,text2,text3,text4;
    private ImageView icon1,icon2,icon3,icon4;

    /**
     * Inflates the search header, wires every interactive view to onClick, adds the header to the
     * adapter, and builds one date dialog and one time dialog shared by the pick-up and return
     * rows. The date dialog always opens the time dialog once a date is set, so each choice is a
     * date followed by a time.
     */
    private void initHeadView() {
        View headView = View.inflate(getActivity(), R.layout.fragment_home_headview, null);
        banner = headView.findViewById(R.id.fragment_home_banner);
        choose_button = headView.findViewById(R.id.choose_button);
        exchange_icon = headView.findViewById(R.id.exchange_icon);
        text_depart = headView.findViewById(R.id.text_depart);
        text_objective = headView.findViewById(R.id.text_objective);
        date_left = headView.findViewById(R.id.date_left);
        time_left = headView.findViewById(R.id.time_left);
        altogether_days = headView.findViewById(R.id.altogether_days);
        date_right = headView.findViewById(R.id.date_right);
        time_right = headView.findViewById(R.id.time_right);
        layout_depart = headView.findViewById(R.id.layout_depart);
        layout_objective = headView.findViewById(R.id.layout_objective);
        layout_time_left = headView.findViewById(R.id.layout_time_left);
        layout_time_right = headView.findViewById(R.id.layout_time_right);
        layout_one = headView.findViewById(R.id.layout_one);
        layout_two = headView.findViewById(R.id.layout_two);
        //地图
        layout_three = headView.findViewById(R.id.layout_three);
        //会员卡
        layout_four = headView.findViewById(R.id.layout_four);
        relativeLayout1 = headView.findViewById(R.id.relativeLayout1);
        relativeLayout2 = headView.findViewById(R.id.relativeLayout2);
        relativeLayout3 = headView.findViewById(R.id.relativeLayout3);

        text1 = headView.findViewById(R.id.home_text1);
        text2 = headView.findViewById(R.id.home_text2);
        text3 = headView.findViewById(R.id.home_text3);
        text4 = headView.findViewById(R.id.home_text4);
        icon1 = headView.findViewById(R.id.home_icon1);
        icon2 = headView.findViewById(R.id.home_icon2);
        icon3 = headView.findViewById(R.id.home_icon3);
        icon4 = headView.findViewById(R.id.home_icon4);

        layout_depart.setOnClickListener(this);
        exchange_icon.setOnClickListener(this);
        layout_objective.setOnClickListener(this);
        layout_time_left.setOnClickListener(this);
        layout_time_right.setOnClickListener(this);
        choose_button.setOnClickListener(this);
        layout_one.setOnClickListener(this);
        layout_two.setOnClickListener(this);
        layout_three.setOnClickListener(this);
        layout_four.setOnClickListener(this);
        relativeLayout1.setOnClickListener(this);
        relativeLayout2.setOnClickListener(this);
        relativeLayout3.setOnClickListener(this);

        // The header becomes adapter position 0, which MyItemDecoration relies on to skip it.
        adapter.addHeaderView(headView);
        Calendar c = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                String month2;
                // DatePicker months are zero-based, so months 0 to 8 become "01" to "09" after
                // adding one, e.g. 2 gives "03"; days up to 9 get a leading zero the same way,
                // e.g. 5 gives "05".
                if(month < 9){
                    month2 = "0" + (month + 1);
                }else {
                    month2 = String.valueOf(month+ 1);
                }

                String date;
                if (dayOfMonth<= 9){
                    date = "0"+dayOfMonth;
                }else {
                    date = String.valueOf(dayOfMonth);
                }

                // The row shows only month and day, while the stored date keeps the year so
                // onTimeSet can parse it back.
                String DateStr2 = month2 + "-" + date;

                if (TextUtils.equals(timeType, "1")) {
                    startDate = String.valueOf(year) + "-" + month2 + "-" + date;
                    date_left.setText(DateStr2);
                } else {
                    endDate = String.valueOf(year) + "-" + month2 + "-" + date;
                    date_right.setText(DateStr2);
                }
                // Chains straight into the time dialog; the time handler completes the stamps from
                // the date stored just above.
                timePickerDialog.show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Dates before today can't be picked; the dialog also opens on today because it was built
        // from the same Calendar.
        datePickerDialog.getDatePicker().setMinDate(c.getTime().getTime());
        // Opens on the current hour and minute; the final true selects the 24-hour view.
        timePickerDialog = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                if (TextUtils.equals(timeType, "1")) {
                    // Minutes get a leading zero and hours don't: hour 9 and minute 5 show as
                    // "9:05".
                    time_left.setText(BaseMethod.getWeekOfDate(BaseMethod.getTime(startDate, "yyyy-MM-dd")) + "  " + hourOfDay + ":" + (minute < 10 ? "0" + minute : minute));
                    // A new pick-up resets the return to two days later at the same clock time, so
                    // the return never lags behind it; the day is parsed to seconds and 2 * 24 *
                    // 60 * 60 = 172800 seconds is added.
                    long rightTime = Long.parseLong(BaseMethod.getTime(startDate, "yyyy-MM-dd")) + 2 * 24 * 60 * 60L;
                    date_right.setText(BaseMethod.getDateTime("" + rightTime, "MM-dd"));
                    time_right.setText(BaseMethod.getWeekOfDate("" + rightTime) + "  " + hourOfDay + ":" + (minute < 10 ? "0" + minute : minute));
                    altogether_days.setText("2");
                    // The stamp uses the full date and time, unlike the day-only value above,
                    // which serves only the display.
                    leftStamp = Long.parseLong(BaseMethod.getTime(startDate + " " + hourOfDay + ":" + minute, "yyyy-MM-dd HH:mm"));
                    rightStamp = leftStamp + 2 * 24 * 60 * 60L;
                } else {
                    // Return branch: the new stamp is checked against the pick-up stamp before any
                    // row changes.
                    rightStamp = Long.parseLong(BaseMethod.getTime(endDate + " " + hourOfDay + ":" + minute, "yyyy-MM-dd HH:mm"));
                    // A return less than 3600 seconds after pick-up is refused: pick-up at 10:00
                    // and return at 10:30 the same day differ by 1800, so the return falls back to
                    // pick-up plus two days and the count shows 2.
                    if (rightStamp < leftStamp + 60 * 60L) {
                        showToast("最短用车时间为一个小时");
                        long rightTime = leftStamp + 2 * 24 * 60 * 60L;
                        rightStamp = rightTime;
                        date_right.setText(BaseMethod.getDateTime("" + rightTime, "MM-dd"));
                        time_right.setText(BaseMethod.getWeekOfDate("" + rightTime) + "  " + BaseMethod.getDateTime("" + rightTime, "HH:mm"));
                        altogether_days.setText("2");
                        return;
                    }
                    int days;
                    // Days round up: a gap of 172800 seconds gives exactly 2, while 90000 seconds
                    // (25 hours) gives 1 plus a partial day, so 2.
                    if ((rightStamp - leftStamp) % (24 * 60 * 60L) == 0) {
                        days = (int) (rightStamp - leftStamp) / (24 * 60 * 60);
                    } else {
                        days = (int) (rightStamp - leftStamp) / (24 * 60 * 60) + 1;
                    }
                    altogether_days.setText("" + days);
                    // The weekday comes from endDate alone, the clock part from the dialog's hour
                    // and minute.
                    time_right.setText(BaseMethod.getWeekOfDate(BaseMethod.getTime(endDate, "yyyy-MM-dd")) + "  " + hourOfDay + ":" + (minute < 10 ? "0" + minute : minute));
                }
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
    }

    /**
     * Only the search bar and the city label are bound by annotation; every other case here comes
     * from the listeners set in initHeadView.
     */
    @Override
    @OnClick({R.id.fragment_home_ll_search, R.id.select_cityLayout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_home_ll_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.choose_button:
                intent = new Intent(getActivity(), CarSelectActivity.class);
                // An empty startid means no pick-up city was picked since the last city change, so
                // the stored selected city ID is sent; backcity stays null until a return city is
                // chosen.
                intent.putExtra("city", TextUtils.isEmpty(startid) ? MyApplication.getInstance().getBaseSharePreference().readSelectCityID() : startid);
                intent.putExtra("backcity", endid);
                intent.putExtra("starttime", leftStamp);
                intent.putExtra("endtime", rightStamp);
                startActivity(intent);
                break;
            case R.id.exchange_icon:
                // Swapping needs a return city; with one set, the pick-up side takes endid and the
                // return side takes the old pick-up, falling back to the stored city ID, and the
                // two labels swap too.
                if (!TextUtils.isEmpty(endid)) {
                    String id = endid;
                    endid = TextUtils.isEmpty(startid) ? MyApplication.getInstance().getBaseSharePreference().readSelectCityID() : startid;
                    startid = id;
                    CharSequence name = text_objective.getText();
                    text_objective.setText(text_depart.getText());
                    text_depart.setText(name);
                }
                break;
            case R.id.layout_one:
                intent = new Intent(getActivity(), CarSelectActivity.class);
                // The two shortcut tiles open the car list with a purpose extra of "1" or "4".
                intent.putExtra("purpose", "1");
                startActivity(intent);
                break;
            case R.id.layout_two:
                intent = new Intent(getActivity(), CarSelectActivity.class);
                intent.putExtra("purpose", "4");
                startActivity(intent);
                break;
            case R.id.layout_three:
                startActivity(MapActivity.class);
                break;
            case R.id.layout_four:
                // A stored VIP status of "1" goes straight to the member card; any other value,
                // including null, shows the introduction screen.
                if(TextUtils.equals("1", MyApplication.getInstance().getBaseSharePreference().readVipStatus())){
                    startActivity(MemberCardActivity.class);
                }else {
                    startActivity(MemberCardIntroActivity.class);
                }
                break;
            case R.id.layout_time_left:
                // timeType is set before the dialog opens so both callbacks fill the right row.
                timeType = "1";
                datePickerDialog.show();
                break;
            case R.id.layout_time_right:
                // The return row needs a pick-up date to compare against.
                if (TextUtils.isEmpty(startDate)) {
                    showToast("请先选择出发时间");
                    return;
                }
                timeType = "2";
                datePickerDialog.show();
                break;
            case R.id.layout_depart:
                intent = new Intent(getActivity(), SelectRentCityActivity.class);
                intent.putExtra("title", "选择取车城市");
                intent.putExtra("id", startid);
                // The current id goes with the request; the reply arrives in onActivityResult
                // under STARTRENTCITY.
                startActivityForResult(intent, STARTRENTCITY);
                break;
            case R.id.layout_objective:
                intent = new Intent(getActivity(), SelectRentCityActivity.class);
                intent.putExtra("title", "选择还车城市");
                intent.putExtra("id", endid);
                startActivityForResult(intent, ENDRENTCITY);
                break;
            case R.id.relativeLayout1:
                intent = new Intent(getActivity(), CommonHelperActivity.class);
                intent.putExtra("title", "租车问题");
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.relativeLayout2:
                intent = new Intent(getActivity(), CommonHelperActivity.class);
                intent.putExtra("title", "营地攻略");
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            case R.id.relativeLayout3:
                intent = new Intent(getActivity(), CommonHelperActivity.class);
                intent.putExtra("title", "房车助手");
                intent.putExtra("type","3");
                startActivity(intent);
                break;
            case R.id.select_cityLayout:
                intent = new Intent(getActivity(), SelectCityActivity.class);
                // This label opens the list with type "3", while a failed location fix uses "0"
                // and a failed city lookup "1"; all share CHOOSECITYCODE.
                intent.putExtra("type", "3");
                startActivityForResult(intent, CHOOSECITYCODE);
                break;
            default:
                break;
        }
    }

    /**
     * With fewer than 10 cars in the list, load-more ends at once without a request; otherwise
     * page is advanced and the next page fetched. Swipe refresh stays off until the request
     * finishes, so a pull can't reset page mid-load.
     */
    @Override
    public void onLoadMoreRequested() {
        mSwipeRefreshLayout.setEnabled(false);
        if (adapter.getData().size() < 10) {
            adapter.loadMoreEnd(false);
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            page++;
            getData(-2);
        }
    }

    /**
     * Posts the stored selected city ID and the current page and appends the returned cars. An
     * argument of -1 shows the full-screen loading view first, and the callers here pass -2 to
     * skip it. Both callbacks end by stopping the spinner and turning refresh and load-more back
     * on, even when the reply can't be parsed.
     */
    private void getData(int i) {
        if (-1 == i) {
            helper.showLoadingView();
        }
        OkHttpUtils.post().url("http://api.carhire.example/api.php?m=car&v=1.1")
                .tag(this)
                .params(S_RequestParams.getIndexHomeCars(MyApplication.getInstance().getBaseSharePreference().readSelectCityID(), String.valueOf(page)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The error view retries the same page, as page is left unchanged.
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getData(-2);
                            }
                        });
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        helper.showDataView();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only errno "0" counts as success; rst holds the car list.
                            if (TextUtils.equals(object.getString("errno"), "0")) {
                                List<HomeCarsBean> list = FastJsonUtils.getObjectsList(object.getString("rst"), HomeCarsBean.class);
                                if (list != null && list.size() > 0) {
                                    // On page one any empty-state footer from an earlier empty
                                    // load is removed and the spacing decoration is attached once.
                                    if (page == 1) {
                                        adapter.removeAllFooterView();
                                        if (!isAdded) {
                                            mRecyclerView.addItemDecoration(mid);
                                            isAdded = true;
                                        }
                                    }
                                    helper.showDataView();
                                    adapter.addData(list);
                                    adapter.loadMoreComplete();
                                } else {
                                    // An empty page is undone: page 3 empty leaves page at 2 and
                                    // ends load-more, while page 1 empty drops page to 0, removes
                                    // the grid spacing and shows the empty footer.
                                    page--;
                                    if (page == 0) {
                                        isAdded = false;
                                        mRecyclerView.removeItemDecoration(mid);
                                        initFootView();
                                    } else {
                                        adapter.loadMoreEnd(false);
                                    }
                                }
                            } else {
                                // A non-zero errno shows the server message and leaves the list
                                // and page as they were.
                                showToast(object.getString("errmsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                    }
                });
    }


    /**
     * With a stored city it shows that name, resets the time rows and loads banners then cars;
     * without one it shows loading and starts a location fix whose result arrives in mListener.
     */
    private void initMap() {
        if (!TextUtils.isEmpty(MyApplication.getInstance().getBaseSharePreference().readSelectCityID())) {
            String cityName;
            // The last character is compared with the city suffix; when it matches, the name is
            // cut to length - 1, so a three-character name displays as two.
            if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readSelectCity().substring(MyApplication.getInstance().getBaseSharePreference().readSelectCity().length() - 1), "市")) {
                cityName = MyApplication.getInstance().getBaseSharePreference().readSelectCity().substring(0, MyApplication.getInstance().getBaseSharePreference().readSelectCity().length() - 1);
            } else {
                cityName = MyApplication.getInstance().getBaseSharePreference().readSelectCity();
            }
            tv_city.setText(cityName);
            ll_city.setVisibility(View.VISIBLE);
            text_depart.setText(cityName);
            setInitialDate();
            page = 1;
            getBanner(-1);
        } else {
            helper.showLoadingView();
            // The location service comes from the application object; the listener is registered
            // before start so the first fix reaches it.
            locationService = ((MyApplication) getActivity().getApplication()).locationService;
            locationService.registerListener(mListener);
            locationService.start();
        }
    }


    /**
     * 定位回调监听
     */
    private BDLocationListener mListener = new BDLocationListener() {

        // GPS and network fixes go to locationSuccess; a null location and every other type go to
        // locationFailure. Each call ends by unregistering and stopping the service, so only one
        // fix is handled.
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                locationFailure();

            } else if (location.getLocType() == BDLocation.TypeGpsLocation) {
                locationSuccess(location);
                LogUtils.e("=============", "GPS定位结果");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                LogUtils.e("=============", "网络定位成功");
                locationSuccess(location);
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                LogUtils.e("=============", "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                locationFailure();
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                LogUtils.e("=============", "网络不同导致定位失败，请检查网络是否通畅");
                locationFailure();
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                LogUtils.e("=============", "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                locationFailure();
            } else {
                LogUtils.e("=============", "WHATEVER，就是失败了");
                locationFailure();
            }
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
            LogUtils.e("=============", "停止定位了");
        }

    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the grant results to PermissionUtils with request code 0; a grant starts location
        // the same way initMap does, and cancelling its dialog falls back to choosing a city by
        // hand.
        PermissionUtils.perMissionLocationResult(getActivity(), 0, grantResults, new PermissionUtils.OnRequestCarmerCall() {
            @Override
            public void onSuccess() {
                locationService = ((MyApplication) getActivity().getApplication()).locationService;
                locationService.registerListener(mListener);
                locationService.start();
            }

            @Override
            public void onDilogCancal() {
                locationFailure();
            }
        });
    }

    /**
     * Type "0" opens the city list after a failed fix; the choice comes back under CHOOSECITYCODE.
     */
    private void locationFailure() {
        Intent intent = new Intent(getActivity(), SelectCityActivity.class);
        intent.putExtra("type", "0");
        startActivityForResult(intent, CHOOSECITYCODE);
    }

    private void locationSuccess(BDLocation location) {
        // The raw city name is saved first because getcityCode reads it back from preferences for
        // the label and the selected name.
        MyApplication.getInstance().getBaseSharePreference().saveLocationCity(location.getCity());
        getcityCode(location.getCity());
    }

    private LocationService locationService;

    /**
     * Asks the server for the located city's ID. On errno "0" the same ID is stored as location
     * city, location province and selected city, the located name becomes the selected name, the
     * labels update and loading moves on to banners and cars with page reset to 1. Any other errno
     * opens the city list with type "1". A failed request shows the error view, whose retry
     * repeats the lookup for the same city.
     */
    private void getcityCode(final String city) {
        OkHttpUtils.post().url("http://api.carhire.example/api.php?m=linkage.cityID&v=1.1")
                .tag(this)
                .params(Z_RequestParams.getCityId(city))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        helper.showErrorView(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getcityCode(city);
                            }
                        });
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (TextUtils.equals("0", object.optString("errno"))) {
                                MyApplication.getInstance().getBaseSharePreference().saveLocationCityId(object.getString("id"));
                                MyApplication.getInstance().getBaseSharePreference().saveLocationProvId(object.getString("id"));
                                MyApplication.getInstance().getBaseSharePreference().saveSelectCityID(object.getString("id"));
                                MyApplication.getInstance().getBaseSharePreference().saveSelectCity(MyApplication.getInstance().getBaseSharePreference().readLocationCity());
                                String cityName;
                                if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readLocationCity().substring(MyApplication.getInstance().getBaseSharePreference().readLocationCity().length() - 1), "市")) {
                                    cityName = MyApplication.getInstance().getBaseSharePreference().readLocationCity().substring(0, MyApplication.getInstance().getBaseSharePreference().readLocationCity().length() - 1);
                                } else {
                                    cityName = MyApplication.getInstance().getBaseSharePreference().readLocationCity();
                                }
                                tv_city.setText(cityName);
                                ll_city.setVisibility(View.VISIBLE);
                                text_depart.setText(cityName);
                                page = 1;
                                getBanner(-1);
                            } else {
                                Intent intent = new Intent(getActivity(), SelectCityActivity.class);
                                intent.putExtra("type", "1");
                                startActivityForResult(intent, CHOOSECITYCODE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Rental city IDs returned by SelectRentCityActivity; a null or empty startid means the stored
     * selected city is used instead.
     */
    private String endid;
    private String startid;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case STARTRENTCITY:
                // Only result code 10000 with data counts as a choice; any other result keeps the
                // current one.
                if (resultCode == 10000 && data != null) {
                    startid = data.getStringExtra("id");
                    text_depart.setText(data.getStringExtra("name"));
                }
                break;
            case ENDRENTCITY:
                if (resultCode == 10000 && data != null) {
                    endid = data.getStringExtra("id");
                    text_objective.setText(data.getStringExtra("name"));
                }
                break;
            case CHOOSECITYCODE:
                // Unlike the two rental cases, the city name is read from preferences rather than
                // from data, and startid is cleared so the pick-up side follows the newly selected
                // city.
                if (resultCode == 10000 && data != null) {
                    String cityName;

                    if (TextUtils.equals(MyApplication.getInstance().getBaseSharePreference().readSelectCity().substring(MyApplication.getInstance().getBaseSharePreference().readSelectCity().length() - 1), "市")) {
                        cityName = MyApplication.getInstance().getBaseSharePreference().readSelectCity().substring(0, MyApplication.getInstance().getBaseSharePreference().readSelectCity().length() - 1);
                    } else {
                        cityName = MyApplication.getInstance().getBaseSharePreference().readSelectCity();
                    }
                    tv_city.setText(cityName);
                    ll_city.setVisibility(View.VISIBLE);
                    startid = null;
                    text_depart.setText(cityName);
                    page = 1;
                    // -2 skips the full-screen loading view; page was just reset so the cars start
                    // at page one.
                    getBanner(-2);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Banner items handed to the banner view; each banner response clears and refills it in place.
     */
    private List<BannerBean> bannerList = new ArrayList<>();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // a fix that has not come yet no longer reaches this fragment
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    /**
     * Loads the home banner, then hands on to the car list: a response with banners refills
     * bannerList and the banner view, and every other reply, plus a network error, keeps the
     * current banner. Each of these paths clears the grid and calls getData(-2); only an
     * unparsable reply stops the chain before the cars load. -1 shows the loading view first.
     */
    private void getBanner(int i) {
        if (-1 == i) {
            helper.showLoadingView();
        }
        OkHttpUtils.post().url("http://api.carhire.example/api.php?m=data.ad&v=1.1")
                .tag(this)
                .params(S_RequestParams.getBanner("1"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The network error path resets page to 1 itself; the success paths rely
                        // on the caller having done so.
                        helper.showDataView();
                        adapter.getData().clear();
                        page = 1;
                        adapter.notifyDataSetChanged();
                        getData(-2);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        helper.showDataView();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (TextUtils.equals("0", object.getString("errno"))) {
                                List<BannerBean> banners = FastJsonUtils.getObjectsList(object.getString("rst"), BannerBean.class);
                                if (banners != null && banners.size() > 0) {
                                    // Cleared before adding so a new response replaces the old
                                    // banners instead of appending to them.
                                    bannerList.clear();
                                    bannerList.addAll(banners);
                                    initBanner();
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                    getData(-2);
                                } else {
                                    adapter.getData().clear();
                                    adapter.notifyDataSetChanged();
                                    getData(-2);
                                }
                            } else {
                                // a refused banner leaves it as it is; the cars load all the same
                                adapter.getData().clear();
                                adapter.notifyDataSetChanged();
                                getData(-2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Binds bannerList through a new NetworkImageHolderView per page, with two indicator drawables
     * for the dot states, centred horizontally.
     */
    private void initBanner() {

        banner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {
                return new NetworkImageHolderView();
            }
        }, bannerList)
                .setPageIndicator(new int[]{R.drawable.shape_banner_nor, R.drawable.shape_banner_yes})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int i) {

                    }
                });
    }


    /**
     * Gives each grid cell 14dp on its outer edge and 7dp on its inner edge, so the gap between
     * the columns adds up to 14dp like the outer margins, plus 14dp below each cell.
     */
    private class MyItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            int i = parent.getChildAdapterPosition(view);
            // position 0 is the header view
            if (i != 0) {
                outRect.bottom = UIUtils.dp2px(14);
                // With the header at 0, the first car is position 1 (odd, left column) and the
                // second is position 2 (even, right column).
                if (parent.getChildAdapterPosition(view) % 2 == 1) {
                    //左列
                    outRect.left = UIUtils.dp2px(14);
                    outRect.right = UIUtils.dp2px(7);
                } else {
                    //右列
                    outRect.left = UIUtils.dp2px(7);
                    outRect.right = UIUtils.dp2px(14);
                }
            }
        }
    }

    /**
     * Fills both time rows from the current time: pick-up now and return 172800 seconds (two days)
     * later at the same clock time, with a count of 2, and sets leftStamp and rightStamp to match.
     */
    private void setInitialDate() {
        // Stamps are kept in seconds, the unit the time dialog and the car search also use.
        long timeStamp = System.currentTimeMillis() / 1000L;
        startDate = BaseMethod.getDateTime("" + timeStamp, "MM-dd");
        date_left.setText(startDate);
        time_left.setText(BaseMethod.getWeekOfDate("" + timeStamp) + " " + BaseMethod.getDateTime("" + timeStamp, "HH:mm"));
        long rightTime = timeStamp + 2 * 24 * 60 * 60L;
        date_right.setText(BaseMethod.getDateTime("" + rightTime, "MM-dd"));
        time_right.setText(BaseMethod.getWeekOfDate("" + rightTime) + "  " + BaseMethod.getDateTime("" + rightTime, "HH:mm"));
        altogether_days.setText("2");
        leftStamp = timeStamp;
        rightStamp = leftStamp + 2 * 24 * 60 * 60L;
    }


    // 首页banner下面四个小图标
    private void getDetailData() {
        // Being offline only shows a toast; the request is still sent.
        if(!NetUtils.isConnected(getActivity())){
            showToast("请检查网络");
        }
        OkHttpUtils.post().url("http://api.carhire.example/api.php?m=data.indexIcon").tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // The four header tiles are filled in order from the first four entries of
                    // rst, titles first and then icons loaded through Glide from the full image
                    // URL.
                    if(object.getString("errno").equals("0")){
                        List<HomeIconBean> list = FastJsonUtils.getObjectsList(object.getString("rst"),HomeIconBean.class);
                        text1.setText(list.get(0).getTitle());
                        text2.setText(list.get(1).getTitle());
                        text3.setText(list.get(2).getTitle());
                        text4.setText(list.get(3).getTitle());

                        Glide.with(getActivity())
                                .load(BaseContent.getCompleteImageUrl(list.get(0).getIcon()))
                                .into(icon1);
                        Glide.with(getActivity())
                                .load(BaseContent.getCompleteImageUrl(list.get(1).getIcon()))
                                .into(icon2);
                        Glide.with(getActivity())
                                .load(BaseContent.getCompleteImageUrl(list.get(2).getIcon()))
                                .into(icon3);
                        Glide.with(getActivity())
                                .load(BaseContent.getCompleteImageUrl(list.get(3).getIcon()))
                                .into(icon4);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
