// Stand-in for Baidu Map SDK: OverlayOptions, the description of something drawn on the map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
