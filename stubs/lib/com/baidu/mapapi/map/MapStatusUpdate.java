// Stand-in for Baidu Map SDK: MapStatusUpdate, a change to apply to the current MapStatus (a new centre and zoom).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    // The SDK keeps the zoom level between these bounds.
    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;

    private final LatLng target;
    private final float zoom;

    /** target null keeps the centre. */
    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus applyTo(MapStatus status) {
        return new MapStatus(target != null ? target : status.target, Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)));
    }
}
