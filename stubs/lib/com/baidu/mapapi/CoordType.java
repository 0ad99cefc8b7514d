// Stand-in for Baidu Map SDK: CoordType, the coordinate system of the LatLng values passed in and out.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
