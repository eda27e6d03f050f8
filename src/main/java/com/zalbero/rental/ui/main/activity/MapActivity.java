/*
 * Shows a Baidu map with one marker per camp returned by CARS_CAMPING. onCreate takes the map from
 * the MapView before starting the request, because the callback adds its overlays to that map.
 * Each entry in the response's rst array supplies a name, lat and lng. A nonzero errno shows the
 * server's errmsg, and a network failure shows a load-failed toast.
 */
package com.zalbero.rental.ui.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.zalbero.rental.R;
import com.zalbero.rental.base.BaseActivity;
import com.zalbero.rental.base.BaseContent;
import com.zalbero.rental.view.EaseTitleBar;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des:房车营地地图，每个营地一个标记
 */
public class MapActivity extends BaseActivity {

    private BaiduMap baiduMap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("房车营地");
        titleBar.leftBack(this);
        // baiduMap must be set before getCamps, since the response callback draws on it.
        baiduMap = ((MapView) findViewById(R.id.map_view)).getMap();
        getCamps();
    }

    private void getCamps() {
        OkHttpUtils.post().url(BaseContent.CARS_CAMPING).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                showToast("营地加载失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject object = new JSONObject(response);
                    // errno is read as text; any value other than "0" shows errmsg and draws
                    // nothing.
                    if (!TextUtils.equals("0", object.getString("errno"))) {
                        showToast(object.getString("errmsg"));
                        return;
                    }
                    JSONArray camps = object.getJSONArray("rst");
                    // A camp missing name, lat or lng throws JSONException, which ends the loop:
                    // earlier camps keep their markers and later ones are skipped.
                    for (int i = 0; i < camps.length(); i++) {
                        JSONObject camp = camps.getJSONObject(i);
                        // The marker title is the camp name and its position comes from the lat
                        // and lng pair.
                        baiduMap.addOverlay(new MarkerOptions().title(camp.getString("name"))
                                .position(new LatLng(camp.getDouble("lat"), camp.getDouble("lng"))));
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
