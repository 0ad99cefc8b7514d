// Stand-in for Baidu Location SDK: LocationClient. The device stands still at one BD09LL point (Chongqing unless a
// test moves it with setDeviceLocation); fixes reach the listeners on the main looper. The address of a fix comes from
// the stand-in place service, as the SDK asks Baidu's servers.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceServer;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    // The address lookup knows a point when a known place lies this close.
    private static final double ADDRESS_RADIUS = 50000;
    private static double deviceLatitude = 29.62226;
    private static double deviceLongitude = 106.50833;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** Stand-in only: where the device is (BD09LL), for tests. */
    public static void setDeviceLocation(double latitude, double longitude) {
        deviceLatitude = latitude;
        deviceLongitude = longitude;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    /** Starts and reports a first fix; does nothing while already started. */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(this::deliver);
    }

    public void stop() {
        started = false;
        handler.removeCallbacksAndMessages(null);
    }

    public boolean isStarted() {
        return started;
    }

    /** Asks for one more fix; returns 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(this::deliver);
        return 0;
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = new BDLocation();
        if ("bd09ll".equalsIgnoreCase(option.coorType)) {
            location.latitude = deviceLatitude;
            location.longitude = deviceLongitude;
        } else {
            // BD09LL back to GCJ02
            double x = deviceLongitude - 0.0065;
            double y = deviceLatitude - 0.006;
            double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * Math.PI * 3000.0 / 180.0);
            double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * Math.PI * 3000.0 / 180.0);
            location.latitude = z * Math.sin(theta);
            location.longitude = z * Math.cos(theta);
        }
        if (option.isNeedAddress) {
            PlaceServer.Place place = PlaceServer.nearest(new LatLng(deviceLatitude, deviceLongitude), ADDRESS_RADIUS);
            if (place != null) {
                location.city = place.city;
            }
        }
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
