// Stand-in for AMap's 3D MapView (the real one draws through its own native library, which cannot
// run on this host): keeps the camera, markers and polylines the app puts on its AMap and draws
// them plainly on a Web Mercator plane, with no tiles.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

import standin.map.WebMercator;

public class MapView extends FrameLayout {

    private final AMap mMap = new AMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(236, 232, 222));
    }

    /**
     * Empty, as are the other lifecycle calls here: the map exists from the constructor, so getMap
     * works whether or not the app forwards onCreate, onResume, onPause or onDestroy, which the
     * real view needs.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return mMap;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A move made before layout was worked out against a zero size, so it is made again once
        // the view has one.
        if (mMap.mUnsizedMove != null && w > 0 && h > 0) {
            mMap.moveCamera(mMap.mUnsizedMove);
        }
    }

    private static double[] world(LatLng p, double zoom) {
        return WebMercator.world(p.latitude, p.longitude, zoom);
    }

    Point screen(LatLng p) {
        double[] c = world(mMap.getCameraPosition().target, mMap.getCameraPosition().zoom);
        double[] w = world(p, mMap.getCameraPosition().zoom);
        return new Point((int) Math.round(w[0] - c[0] + getWidth() / 2.0), (int) Math.round(w[1] - c[1] + getHeight() / 2.0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (PolylineOptions line : mMap.mPolylines) {
            mPaint.setColor(line.getColor());
            mPaint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                Point a = screen(points.get(i - 1));
                Point b = screen(points.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (Marker marker : mMap.mMarkers) {
            if (marker.getPosition() == null) {
                continue;
            }
            Point p = screen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() * marker.getAnchorU(), p.y - icon.getHeight() * marker.getAnchorV(), null);
            } else {
                mPaint.setColor(Color.BLUE);
                canvas.drawCircle(p.x, p.y, 12, mPaint);
            }
        }
    }

    Bitmap snapshot() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
