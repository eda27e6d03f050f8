// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), which cannot be had here: it records the
// markers added to its MapView (position and title) and shows each title as a label on that view.
package com.baidu.mapapi.map;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final MapView view;
    private final List<MarkerOptions> markers = new ArrayList<>();

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void addOverlay(MarkerOptions marker) {
        markers.add(marker);
        TextView label = new TextView(view.getContext());
        label.setText(marker.getTitle());
        label.setY(markers.size() * 60);
        view.addView(label);
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }
}
