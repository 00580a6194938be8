package standin.map;

/**
 * The plane that the Google Maps and AMap MapView stand-ins (stubs/com/google/android/gms/maps,
 * stubs/com/amap/api/maps) draw on: Web Mercator, 256 px for the whole world at zoom 0, no tiles.
 */
public final class WebMercator {

    private WebMercator() {
    }

    /** x and y of a point in pixels of the whole world at the given zoom. */
    public static double[] world(double latitude, double longitude, double zoom) {
        double size = 256 * Math.pow(2, zoom);
        double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, latitude))));
        return new double[]{(longitude + 180) / 360 * size,
                (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
    }

    /** The largest zoom, up to max, at which the box from south-west to north-east fits in width x height less padding. */
    public static double fitZoom(double south, double west, double north, double east, int width, int height, int padding, double max) {
        double[] sw = world(south, west, 0);
        double[] ne = world(north, east, 0);
        double zoom = max;
        double dx = Math.abs(ne[0] - sw[0]), dy = Math.abs(sw[1] - ne[1]);
        if (dx > 0) {
            zoom = Math.min(zoom, Math.log(Math.max(1, width - 2 * padding) / dx) / Math.log(2));
        }
        if (dy > 0) {
            zoom = Math.min(zoom, Math.log(Math.max(1, height - 2 * padding) / dy) / Math.log(2));
        }
        return zoom;
    }
}
