// Stand-in for Baidu Map SDK: BaiduMap, the map controller behind a TextureMapView. It keeps the MapStatus, the
// overlays and the status listener; status changes reach the listener later on the main looper, as the SDK's
// render thread reports them.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    private final TextureMapView mapView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Overlay> overlays = new ArrayList<>();
    // The SDK opens on central Beijing at level 12.
    private MapStatus mapStatus = new MapStatus(new LatLng(39.915, 116.404), 12f);
    private OnMapStatusChangeListener statusChangeListener;
    private boolean destroyed;

    BaiduMap(TextureMapView mapView) {
        this.mapView = mapView;
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final MapStatus getMapStatus() {
        return mapStatus;
    }

    /** Moves at once; the listener hears about it on the main looper. */
    public final void setMapStatus(MapStatusUpdate update) {
        MapStatus start = mapStatus;
        mapStatus = update.applyTo(start);
        mapView.requestRender();
        MapStatus end = mapStatus;
        handler.post(() -> reportChange(start, end));
    }

    /**
     * Moves when the animation ends on the main looper (the SDK's takes 300 ms), from the status
     * current at that time.
     */
    public final void animateMapStatus(MapStatusUpdate update) {
        handler.postDelayed(() -> {
            if (destroyed) {
                return;
            }
            MapStatus start = mapStatus;
            mapStatus = update.applyTo(start);
            mapView.requestRender();
            reportChange(start, mapStatus);
        }, 300);
    }

    public final Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = new Overlay(options);
        overlays.add(overlay);
        mapView.requestRender();
        return overlay;
    }

    public final void clear() {
        overlays.clear();
        mapView.requestRender();
    }

    /** One listener at a time: a new one replaces the previous one, null removes it. */
    public final void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    List<Overlay> getOverlays() {
        return overlays;
    }

    void destroy() {
        destroyed = true;
        overlays.clear();
        statusChangeListener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private void reportChange(MapStatus start, MapStatus end) {
        OnMapStatusChangeListener listener = statusChangeListener;
        if (destroyed || listener == null) {
            return;
        }
        listener.onMapStatusChangeStart(start);
        listener.onMapStatusChangeStart(start, OnMapStatusChangeListener.REASON_DEVELOPER_ANIMATION);
        listener.onMapStatusChange(end);
        listener.onMapStatusChangeFinish(end);
    }

    public interface OnMapStatusChangeListener {
        /** A gesture on the map (drag, double tap, pinch). */
        int REASON_GESTURE = 1;
        /** The SDK's own controls (zoom buttons, compass). */
        int REASON_API_ANIMATION = 2;
        /** A setMapStatus/animateMapStatus call from the app. */
        int REASON_DEVELOPER_ANIMATION = 3;

        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
