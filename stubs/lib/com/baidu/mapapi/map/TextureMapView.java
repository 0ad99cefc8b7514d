// Stand-in for Baidu Map SDK: TextureMapView. A plain View that draws the markers of its BaiduMap around the current
// centre (Web Mercator, 256 px tiles) and, when shown, a scale bar. No tiles are loaded.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Draws only a plain background, each marker overlay of its BaiduMap projected by Web Mercator
 * around the current centre, and an optional scale bar; unlike the SDK's view it loads and shows
 * no map tiles, and showZoomControls only stores its flag without drawing zoom buttons.
 */
public class TextureMapView extends View {
    // Lengths the scale bar may stand for, in metres.
    private static final int[] SCALE_STEPS = {5, 10, 20, 50, 100, 200, 500, 1000, 2000, 5000, 10000, 20000, 50000,
            100000, 200000, 500000, 1000000};
    private final BaiduMap baiduMap = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scaleControlShown = true;
    private boolean zoomControlsShown = true;
    private boolean paused;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final BaiduMap getMap() {
        return baiduMap;
    }

    public void showScaleControl(boolean show) {
        scaleControlShown = show;
        requestRender();
    }

    public void showZoomControls(boolean show) {
        zoomControlsShown = show;
    }

    public void onResume() {
        paused = false;
        requestRender();
    }

    public void onPause() {
        paused = true;
    }

    public void onDestroy() {
        baiduMap.destroy();
        requestRender();
    }

    /** Redraws unless rendering is paused. */
    void requestRender() {
        if (!paused) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(245, 243, 239));
        MapStatus status = baiduMap.getMapStatus();
        double worldSize = 256 * Math.pow(2, status.zoom);
        double centreX = mercatorX(status.target) * worldSize;
        double centreY = mercatorY(status.target) * worldSize;
        for (Overlay overlay : baiduMap.getOverlays()) {
            MarkerOptions marker = (MarkerOptions) overlay.options;
            float x = (float) (getWidth() / 2.0 + mercatorX(marker.position) * worldSize - centreX);
            float y = (float) (getHeight() / 2.0 + mercatorY(marker.position) * worldSize - centreY);
            Bitmap bitmap = marker.icon != null ? marker.icon.bitmap : null;
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight(), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 12f, paint);
            }
        }
        if (scaleControlShown) {
            drawScale(canvas, status);
        }
    }

    private void drawScale(Canvas canvas, MapStatus status) {
        double metresPerPixel = 40075016.686 * Math.cos(Math.toRadians(status.target.latitude))
                / (256 * Math.pow(2, status.zoom));
        int metres = SCALE_STEPS[SCALE_STEPS.length - 1];
        for (int step : SCALE_STEPS) {
            if (step / metresPerPixel >= 60) {
                metres = step;
                break;
            }
        }
        float length = (float) (metres / metresPerPixel);
        float left = 24f;
        float bottom = getHeight() - 24f;
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(3f);
        canvas.drawLine(left, bottom, left + length, bottom, paint);
        paint.setTextSize(24f);
        canvas.drawText(metres >= 1000 ? metres / 1000 + "公里" : metres + "米", left, bottom - 8f, paint);
    }

    private static double mercatorX(LatLng point) {
        return (point.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
