// Stand-in for Google Maps' MapView (the real map needs Google Play services, which no host here
// has): keeps the camera, markers, circles and polylines the app puts on its GoogleMap and draws
// them plainly on a Web Mercator plane, with no tiles.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

import standin.map.WebMercator;

public class MapView extends FrameLayout {

    private final GoogleMap mMap = new GoogleMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(232, 236, 226));
    }

    /**
     * This and the other lifecycle methods do nothing here, so nothing such as the camera survives
     * a saved instance state. The library's MapView needs these calls forwarded to run its map.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    /** The map is handed over on the main thread once the caller's current work is done. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(mMap));
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    private static double[] world(LatLng p, double zoom) {
        return WebMercator.world(p.latitude, p.longitude, zoom);
    }

    private float[] screen(LatLng p) {
        double[] c = world(mMap.getCameraPosition().target, mMap.getCameraPosition().zoom);
        double[] w = world(p, mMap.getCameraPosition().zoom);
        return new float[]{(float) (w[0] - c[0] + getWidth() / 2.0), (float) (w[1] - c[1] + getHeight() / 2.0)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double metersPerPx = 156543.03 * Math.cos(Math.toRadians(mMap.getCameraPosition().target.latitude))
                / Math.pow(2, mMap.getCameraPosition().zoom);
        for (CircleOptions circle : mMap.mCircles) {
            float[] c = screen(circle.getCenter());
            // Only the fill is drawn. The stroke colour and width set on the options go unused,
            // unlike the library's circles.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(circle.getFillColor());
            canvas.drawCircle(c[0], c[1], (float) (circle.getRadius() / metersPerPx), mPaint);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (PolylineOptions line : mMap.mPolylines) {
            mPaint.setColor(line.getColor());
            mPaint.setStrokeWidth(line.getWidth());
            List<LatLng> points = line.getPoints();
            // Straight screen segments join the points even when geodesic is set, where the
            // library draws geodesic curves.
            for (int i = 1; i < points.size(); i++) {
                float[] a = screen(points.get(i - 1));
                float[] b = screen(points.get(i));
                canvas.drawLine(a[0], a[1], b[0], b[1], mPaint);
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (Marker marker : mMap.mMarkers) {
            if (marker.getPosition() == null) {
                continue;
            }
            float[] p = screen(marker.getPosition());
            Bitmap icon = marker.getIcon() == null ? null : marker.getIcon().getBitmap(getResources());
            if (icon != null) {
                canvas.drawBitmap(icon, p[0] - icon.getWidth() * marker.getAnchorU(), p[1] - icon.getHeight() * marker.getAnchorV(), null);
            } else {
                mPaint.setColor(Color.RED);
                canvas.drawCircle(p[0], p[1], 12, mPaint);
            }
        }
    }

    Bitmap snapshot() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
