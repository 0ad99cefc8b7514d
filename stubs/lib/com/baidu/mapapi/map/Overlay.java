// Stand-in for Baidu Map SDK: Overlay, what BaiduMap.addOverlay returns for the options it was given.
package com.baidu.mapapi.map;

public class Overlay {
    final OverlayOptions options;

    Overlay(OverlayOptions options) {
        this.options = options;
    }
}
