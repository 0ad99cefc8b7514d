// Stand-in for Baidu Map SDK: SDKInitializer. No native engine is loaded; the application context is kept for the
// resources the map side needs (BitmapDescriptorFactory).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static Context context;
    private static CoordType coordType = CoordType.BD09LL;

    public static void initialize(Context context) {
        SDKInitializer.context = context.getApplicationContext();
    }

    public static void setCoordType(CoordType coordType) {
        SDKInitializer.coordType = coordType;
    }

    /** The context given to initialize; the map classes read it. */
    public static Context getContext() {
        return context;
    }
}
