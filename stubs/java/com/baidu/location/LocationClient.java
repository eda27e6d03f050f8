/*
 * Stand-in for the Baidu location SDK's LocationClient (com.baidu.location), which cannot be had
 * here. start() reports one fix on the main thread: a network fix in the city named by the system
 * property "stub.location.city", or, when that is unset or empty, a failed fix (TypeServerError).
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = new BDLocation();
            String city = System.getProperty("stub.location.city");
            if (city == null || city.isEmpty()) {
                location.setLocType(BDLocation.TypeServerError);
            } else {
                location.setLocType(BDLocation.TypeNetWorkLocation);
                location.setCity(city);
            }
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }
}
