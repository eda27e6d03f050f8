/*
 * Collects the card holder's name, phone, region and address, checks them on submit, then posts
 * them and passes the fee from the reply to the payment screen. The region picker fetches the city
 * tree on the first tap, keeps it in cities and reuses it on later taps. The two indices the wheel
 * dialog returns are looked up in that same list. onCreate fills the region and address from saved
 * values, and those values are overwritten only after a successful application.
 */
package com.zalbero.rental.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalbero.rental.MyApplication;
import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.base.S_RequestParams;
import com.zalbero.rental.bean.CityBean;
import com.zalbero.rental.fragment.Dialog.WheelDialogFragment;
import com.zalbero.rental.fragment.Interface.WheelDialogFragmentDataCallback;
import com.zalbero.rental.utils.FastJsonUtils;
import com.zalbero.rental.utils.ValidationUtil;
import com.zalbero.rental.view.CustomProgress;
import com.zalbero.rental.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请旅居卡: holder name, phone, region (city and area of m=linkage.all) and address go to
 * m=my.membercard; the fee it answers is paid on PayActivity (type "4"). Region and address are kept
 * for the next application.
 */
public class RequestCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText nameEdit, phoneEdit, addressEdit;
    private TextView regionText;
    /**
     * City tree from the area list, where each city's child list holds its areas. It stays null
     * until a load succeeds, and that null is what makes a tap fetch the list instead of opening
     * the picker.
     */
    private List<CityBean> cities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_card);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("申请旅居卡");
        titleBar.leftBack(this);

        nameEdit = (EditText) findViewById(R.id.request_card_name);
        phoneEdit = (EditText) findViewById(R.id.request_card_phone);
        regionText = (TextView) findViewById(R.id.request_card_region);
        addressEdit = (EditText) findViewById(R.id.request_card_address);
        // Both fields start from the last successful application. If no region was saved, the
        // field stays empty and submit keeps asking for a region until one is picked.
        regionText.setText(MyApplication.getInstance().getBaseSharePreference().readRegion());
        addressEdit.setText(MyApplication.getInstance().getBaseSharePreference().readMyAddress());
        regionText.setOnClickListener(this);
        findViewById(R.id.request_card_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.request_card_region:
                // A failed load, or a reply with a non-zero errno, leaves cities null, so the next
                // tap fetches again.
                if (cities == null) {
                    getAreas();
                } else {
                    showRegions();
                }
                break;
            case R.id.request_card_submit:
                // The checks run in form order and stop at the first failure, so each tap shows at
                // most one toast. Name and address are trimmed, so whitespace alone fails. The
                // region is not trimmed, because only the saved value or the picker ever sets it.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    showToast("请输入持卡人姓名");
                    return;
                }
                if (!ValidationUtil.isPhoneNum(phoneEdit.getText().toString().trim())) {
                    showToast("请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(regionText.getText().toString())) {
                    showToast("请选择所在地区");
                    return;
                }
                if (TextUtils.isEmpty(addressEdit.getText().toString().trim())) {
                    showToast("请输入详细地址");
                    return;
                }
                apply();
                break;
        }
    }

    private void getAreas() {
        CustomProgress.show(this, "加载中", true, null);
        OkHttpUtils.post().url(BaseContent.GET_AREA_LIST).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                showToast("网络请求超时");
            }

            @Override
            public void onResponse(String response, int id) {
                if (CustomProgress.dialogIshowing()) {
                    CustomProgress.hideProgress();
                }
                try {
                    JSONObject jb = new JSONObject(response);
                    // errno comes as text, and "0" means success. showRegions runs only after
                    // cities is assigned. A reply that is not JSON or lacks these keys is only
                    // logged, and the progress is already hidden by then.
                    if (TextUtils.equals(jb.getString("errno"), "0")) {
                        cities = FastJsonUtils.getObjectsList(jb.getString("rst"), CityBean.class);
                        showRegions();
                    } else {
                        showToast(jb.getString("errmsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds parallel lists for the wheel: names[i] is city i and areas[i] holds its area names.
     * The dialog's option1 and option2 therefore index cities and that city's child list directly,
     * and option3 is not used because only two levels are passed. For example, picking the second
     * area of the first city gives 0 and 1, which produces the text "<city> <area>" with one space
     * between them.
     */
    private void showRegions() {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<ArrayList<String>> areas = new ArrayList<>();
        for (CityBean city : cities) {
            names.add(city.getName());
            ArrayList<String> children = new ArrayList<>();
            for (CityBean area : city.getChild()) {
                children.add(area.getName());
            }
            areas.add(children);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("li", names);
        bundle.putSerializable("li1", areas);
        WheelDialogFragment dialog = new WheelDialogFragment();
        dialog.setArguments(bundle);
        dialog.setDataCallback(new WheelDialogFragmentDataCallback() {
            @Override
            public void onClickOk(int option1, int option2, int option3) {
                CityBean city = cities.get(option1);
                regionText.setText(city.getName() + " " + city.getChild().get(option2).getName());
            }
        });
        dialog.show(getSupportFragmentManager(), "WheelDialogFragment");
    }

    private void apply() {
        // These are captured as finals so the callback saves exactly what was sent, even if the
        // fields change while the request runs.
        final String region = regionText.getText().toString();
        final String address = addressEdit.getText().toString().trim();
        CustomProgress.show(this, "提交中", true, null);
        OkHttpUtils.post().url(BaseContent.APPLY_VIP_CARD).tag(this)
                .params(S_RequestParams.applyVipCard(nameEdit.getText().toString().trim(),
                        phoneEdit.getText().toString().trim(), region, address))
                .build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        showToast("网络请求超时");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (CustomProgress.dialogIshowing()) {
                            CustomProgress.hideProgress();
                        }
                        try {
                            JSONObject jb = new JSONObject(response);
                            // errmsg is shown on success and on failure alike.
                            showToast(jb.getString("errmsg"));
                            if (TextUtils.equals(jb.getString("errno"), "0")) {
                                MyApplication.getInstance().getBaseSharePreference().saveRegion(region);
                                MyApplication.getInstance().getBaseSharePreference().saveMyAddress(address);
                                Intent intent = new Intent(RequestCardActivity.this, PayActivity.class);
                                intent.putExtra("type", "4");
                                // The amount is forwarded as the server's string, without parsing.
                                // If rst or amount is missing, a JSONException is caught after
                                // region and address have already been saved, and the pay screen
                                // does not open.
                                intent.putExtra("money", jb.getJSONObject("rst").getString("amount"));
                                startActivity(intent);
                                // finish takes this form off the back stack, so pressing back from
                                // the payment screen does not return here.
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public int getStatusBarColor() {
        return R.color.title_bar_bg;
    }
}
