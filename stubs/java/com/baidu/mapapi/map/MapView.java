// Stand-in for the Baidu map SDK's MapView (com.baidu.mapapi.map), which cannot be had here: a plain
// FrameLayout that holds the overlays of its BaiduMap (no map tiles).
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }
}
