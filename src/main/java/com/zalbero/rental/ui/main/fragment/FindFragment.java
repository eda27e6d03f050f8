/*
 * Shows a discovery screen with an image banner above three lists of entries, loaded from the
 * server in a fixed chain. initClick wires the header and section rows and creates the
 * loading/error/data switcher; initData sets up the three adapters and their item clicks, then
 * calls getBanner. The banner's reply triggers getData, which fills list1, list2 and list3 and
 * hands each to its adapter. A network error in either step shows an error view whose retry
 * restarts from getBanner. The item-click handlers read the same list fields that getData
 * replaces, so a tap indexes the list most recently loaded.
 */
package com.zalbero.rental.ui.main.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.zalbero.rental.R;
import com.zalbero.rental.activity.ActivityDetailsActivity;
import com.zalbero.rental.activity.CommonActivityActivity;
import com.zalbero.rental.activity.CommonFindActivity;
import com.zalbero.rental.adapter.ActivityFindAdapter;
import com.zalbero.rental.adapter.ConsultFindAdapter;
import com.zalbero.rental.base.BaseFragment;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.bean.BannerBean;
import com.zalbero.rental.bean.FindFragmentBean;
import com.zalbero.rental.holder.NetworkImageHolderView;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.LogUtils;
import com.zalbero.rental.utils.recycle.VaryViewHelper;
import com.zalbero.rental.view.NoScrollListView;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class FindFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.fragment_home_banner)
    ConvenientBanner fragmentHomeBanner;
    @BindView(R.id.layout_find1)
    LinearLayout layoutFind1;
    @BindView(R.id.layout_find2)
    LinearLayout layoutFind2;
    @BindView(R.id.layout_find3)
    LinearLayout layoutFind3;
    @BindView(R.id.layout_activity_rental)
    LinearLayout layoutActivityRental;
    @BindView(R.id.listView_rental)
    NoScrollListView listViewRental;
    @BindView(R.id.layout_activity_member)
    LinearLayout layoutActivityMember;
    @BindView(R.id.listView_member)
    NoScrollListView listViewMember;
    @BindView(R.id.layout_activity_consult)
    LinearLayout layoutActivityConsult;
    @BindView(R.id.listView_consult)
    NoScrollListView listViewConsult;
    @BindView(R.id.layout_helper)
    LinearLayout layoutHelper;
    /**
     * Switches layoutHelper between the loading, error and data views. It is created in initClick
     * and used by both network callbacks, so it must exist before getBanner runs.
     */
    private VaryViewHelper helper;
    /**
     * These hold the entries for the rental, member and news lists, and the item-click handlers
     * index them by position. getData replaces each list object outright rather than filling it.
     */
    private List<FindFragmentBean> list1 = new ArrayList<>();
    private List<FindFragmentBean> list2 = new ArrayList<>();
    private List<FindFragmentBean> list3 = new ArrayList<>();
    /**
     * The same list object is kept for the fragment's lifetime: getBanner clears and refills it,
     * then initBanner hands it to the banner again.
     */
    private List<BannerBean> bannerList = new ArrayList<>();
    /**
     * afAdapter1 backs the rental list and afAdapter2 the member list; they are the same type and
     * differ only in the data getData gives them.
     */
    private ActivityFindAdapter afAdapter1, afAdapter2;
    private ConsultFindAdapter cfAdapter;


    @Override
    public void initClick() {
        fragmentHomeBanner.setFocusable(true);
        fragmentHomeBanner.setFocusableInTouchMode(true);
        fragmentHomeBanner.requestFocus();
        // It is created here rather than in initData, because initData ends by calling getBanner,
        // which shows the loading view at once.
        helper = new VaryViewHelper(layoutHelper);

        // The three header shortcuts and the three section headers all go through onClick below.
        layoutFind1.setOnClickListener(this);
        layoutFind2.setOnClickListener(this);
        layoutFind3.setOnClickListener(this);
        layoutActivityRental.setOnClickListener(this);
        layoutActivityMember.setOnClickListener(this);
        layoutActivityConsult.setOnClickListener(this);

    }

    @Override
    public void initData() {
        afAdapter1 = new ActivityFindAdapter();
        afAdapter2 = new ActivityFindAdapter();
        cfAdapter = new ConsultFindAdapter();
        listViewRental.setAdapter(afAdapter1);
        listViewMember.setAdapter(afAdapter2);
        listViewConsult.setAdapter(cfAdapter);

        // Position i comes from the list view and is used on list1 directly; this matches because
        // getData gave afAdapter1 that same list.
        listViewRental.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                intent.putExtra("id", list1.get(i).getAid());
                intent.putExtra("details", list1.get(i).getDetail());
                // Each list passes its own type value: "1" here, "2" for the member list and "4"
                // for the news list. The id and details extras come from the tapped entry.
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
        listViewMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                intent.putExtra("id", list2.get(i).getAid());
                intent.putExtra("details", list2.get(i).getDetail());
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        listViewConsult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(), ActivityDetailsActivity.class);
                intent.putExtra("id", list3.get(i).getAid());
                intent.putExtra("details", list3.get(i).getDetail());
                intent.putExtra("type", "4");
                startActivity(intent);
            }
        });
        getBanner();
    }

    /**
     * Each header shortcut opens the same screen as its matching section header. find1 and the
     * rental section open CommonActivityActivity with one title, and find2 and the member section
     * open it with the other. find3 and the news section open CommonFindActivity.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.layout_find1:
                intent = new Intent(getActivity(), CommonActivityActivity.class);
                intent.putExtra("title", "租车活动");
                startActivity(intent);
                break;
            case R.id.layout_find2:
                intent = new Intent(getActivity(), CommonActivityActivity.class);
                intent.putExtra("title", "会员活动");
                startActivity(intent);
                break;
            case R.id.layout_find3:
                startActivity(CommonFindActivity.class);
                break;
            case R.id.layout_activity_rental:
                intent = new Intent(getActivity(), CommonActivityActivity.class);
                intent.putExtra("title", "租车活动");
                startActivity(intent);
                break;
            case R.id.layout_activity_member:
                intent = new Intent(getActivity(), CommonActivityActivity.class);
                intent.putExtra("title", "会员活动");
                startActivity(intent);
                break;
            case R.id.layout_activity_consult:
                startActivity(CommonFindActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public int getStatusBarColor() {
        return R.color.white;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_find;
    }

    /**
     * Runs once the banner's reply has arrived, whatever it held, so the three lists load after
     * the banner.
     */
    private void getData() {
        OkHttpUtils.post().url("http://api.rental.example/api.php?m=news.newsInfo&v=1.1").tag(this)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络请求超时");
                // A failure here retries from getBanner, not from getData, so the banner is
                // fetched again before the lists.
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBanner();
                    }
                });
            }

            @Override
            public void onResponse(String response, int id) {
                // The data view is shown before parsing. An errno other than "0" or a malformed
                // reply therefore still replaces the loading view and leaves whatever lists were
                // there.
                helper.showDataView();
                LogUtils.e("=====ddd====", response);
                try {
                    JSONObject object = new JSONObject(response);
                    // errno "0" means success; any other value shows the server's errmsg and keeps
                    // the current lists.
                    if (TextUtils.equals("0", object.getString("errno"))) {
                        JSONObject jsonObject = object.getJSONObject("rst");
                        // Each key of rst feeds one list: caraction the rental list, memaction the
                        // member list and newaction the news list. A missing key throws
                        // JSONException before the adapters are updated.
                        list1 = FastJsonUtils.getObjectsList(jsonObject.getString("caraction"), FindFragmentBean.class);
                        list2 = FastJsonUtils.getObjectsList(jsonObject.getString("memaction"), FindFragmentBean.class);
                        list3 = FastJsonUtils.getObjectsList(jsonObject.getString("newaction"), FindFragmentBean.class);
                        afAdapter1.setList(list1);
                        afAdapter2.setList(list2);
                        cfAdapter.setList(list3);
                        listViewRental.setAdapter(afAdapter1);
                        listViewMember.setAdapter(afAdapter2);
                        listViewConsult.setAdapter(cfAdapter);
                    } else {
                        showToast(object.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * --------- 轮播图 ---------------------
     */
    private void initBanner() {
        // setPages receives bannerList itself, so the pages show whatever getBanner last copied
        // into it. The creator supplies NetworkImageHolderView holders to draw the images.
        fragmentHomeBanner.setPages(new CBViewHolderCreator<NetworkImageHolderView>() {
            @Override
            public NetworkImageHolderView createHolder() {

                return new NetworkImageHolderView();
            }
        }, bannerList)
                .setPageIndicator(new int[]{R.drawable.shape_banner_nor, R.drawable.shape_banner_yes})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {


                    }
                });
    }

    /**
     * Starts the load chain: fetch the banner, then call getData for the lists. It is called from
     * initData and from the retry button of either error view.
     */
    private void getBanner() {
        // The loading view stays up until a later callback switches it: the banner's network
        // error, or getData's reply or error.
        helper.showLoadingView();
        OkHttpUtils.post().url("http://api.rental.example/api.php?m=data.ad&v=1.1").tag(this)
                .params(S_RequestParams.getBanner("2")) // the find tab's banner slot
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("网络请求超时");
                // Retry restarts the whole chain from the banner.
                helper.showErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBanner();
                    }
                });

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (TextUtils.equals("0", object.getString("errno"))) {
                        List<BannerBean> list = FastJsonUtils.getObjectsList(object.getString("rst"), BannerBean.class);
                        // A null or empty banner list, an errno other than "0" or a malformed
                        // reply leaves the banner as it is; the lists load all the same.
                        if (list != null && list.size() > 0) {
                            // The list is cleared before adding, so a repeated load does not
                            // append a second copy of the pages.
                            bannerList.clear();
                            bannerList.addAll(list);
                            initBanner();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The lists wait for the banner reply. getData is not called from onError, which
                // shows the error view instead.
                getData();
            }
        });
    }
}
