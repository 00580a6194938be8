/*
 * Converts map coordinates between three systems named in the method docs: raw GPS (WGS84), the
 * shifted "HuoXin" system (GCJ02) and BD09. It also tests whether a point lies inside the mainland
 * or Hong Kong outlines, measures distances, and checks for Google Play services. earthToHuoXin
 * and transform run the same offset formula, built from transformLat, transformLon and the shared
 * constants. They differ in which points they leave alone: earthToHuoXin uses the polygon tests,
 * while transform uses the rectangle in outOfChina. huoXinToEarth is built on transform, and the
 * AMap overload forwards to the Google-LatLng version.
 */
package com.jalrarel.utils;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.model.LatLng;

public class MapUtils {
    /**
     * Serves both as the degree-to-radian factor and as the period factor inside the sine series
     * of transformLat and transformLon.
     */
    public static double pi = 3.14159265358979324;
    /**
     * a and ee set the per-degree scale in earthToHuoXin and transform. The latitude offset is
     * divided by a(1-ee)/(m·√m) and the longitude offset by a/√m·cos(lat), where m = 1 -
     * ee·sin²(lat).
     */
    public static double a = 6378245.0;
    public static double ee = 0.00669342162296594323;

    /**
     * 地图转换,地球坐标转换为火星坐标 <br>
     * 如开发者使用的是google地图、mapbar地图、搜搜地图等国内的地图服务，
     * 则需要调用以下方法将地球坐标（GPS采集的原始坐标）转换成火星坐标（中国国家加密测绘坐标）
     * @param latLng  地球坐标
     * @return         火星坐标
     */
    public static LatLng earthToHuoXin(LatLng latLng) {// 地球-火星
        Double HUOLat, HUOLng, lat, lng;
        double dLat, dLng, radLat, magic, sqrtMagic;
        lat = latLng.latitude;
        lng = latLng.longitude;
        // Points outside the mainland polygon, or inside the Hong Kong polygon, come back
        // unchanged. This gate is a polygon test, whereas transform checks only the outOfChina
        // rectangle, so the two methods can disagree near borders.
        if (!inChina(latLng) || inHK(latLng)) {
            HUOLat = lat;
            HUOLng = lng;
        } else {
            // Offsets are measured from the reference point (105, 35), the same one transform
            // uses; longitude goes in as x and latitude as y.
            dLat = transformLat(lng - 105.0, lat - 35.0);
            dLng = transformLon(lng - 105.0, lat - 35.0);
            radLat = lat / 180.0 * pi;
            magic = Math.sin(radLat);
            magic = 1 - ee * magic * magic;
            sqrtMagic = Math.sqrt(magic);
            // Turns each raw offset into degrees by dividing it by the length of one degree at
            // this latitude. The cos(radLat) factor shortens a longitude degree toward the poles,
            // so dLng grows with latitude.
            dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
            dLng = (dLng * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
            HUOLat = lat + dLat;
            HUOLng = lng + dLng;
        }
        return new LatLng(HUOLat, HUOLng);
    }

    /**
     * 高德地图的 LatLng 同样转换
     */
    public static com.amap.api.maps.model.LatLng earthToHuoXin(com.amap.api.maps.model.LatLng latLng) {
        // Passes through the Google LatLng so both map libraries share one conversion; only
        // latitude and longitude are carried across.
        LatLng huoXin = earthToHuoXin(new LatLng(latLng.latitude, latLng.longitude));
        return new com.amap.api.maps.model.LatLng(huoXin.latitude, huoXin.longitude);
    }

    /**
     *
     * 火星坐标转换为地球坐标 <br>
     * 火星坐标：中国国家加密测绘坐标（火星坐标） <br>
     * 地球坐标：通过GPS定位位置坐标
     *
     * @param helatLng  火星坐标
     * @return          地球坐标
     */
    public static LatLng huoXinToEarth(LatLng helatLng){
        Double HUOLat, HUOLng, WGLat,WGLng;
        HUOLat = helatLng.latitude;
        HUOLng = helatLng.longitude;
        // transform adds the forward offset measured at the given point. Doubling the input and
        // subtracting that result removes one offset: WG = HUO - (transform(HUO) - HUO). Because
        // the offset is sampled at the shifted point rather than the true one, the result is close
        // to the inverse but not exact. Outside the outOfChina rectangle transform returns its
        // input, so the point comes back unchanged.
        Gps transform = transform(HUOLat, HUOLng);
        WGLng = HUOLng * 2 - transform.getWgLon();
        WGLat = HUOLat * 2 - transform.getWgLat();
        return new LatLng(WGLat, WGLng);
    }


    /**
     * GCJ 转换 BD
     *
     * @param lat 纬度
     * @param lon 经度
     * @return Gps
     */
    public static Gps gcj02_To_Bd09(double lat, double lon) {
        // Works in polar form: the radius z and angle theta each get a small nudge that depends on
        // latitude or longitude, and then fixed offsets are added to the Cartesian result.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * pi);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * pi);
        double tempLon = z * Math.cos(theta) + 0.0065;
        double tempLat = z * Math.sin(theta) + 0.006;
        return new Gps(tempLat, tempLon);
    }



    /**
     * BD 转换 GCJ
     *
     * @param lat 纬度
     * @param lon 经度
     * @return Gps
     */
    public static Gps bd09_To_Gcj02(double lat, double lon) {
        // Undoes gcj02_To_Bd09 in reverse order. The fixed offsets are removed first, then the
        // polar nudges are subtracted, computed from the offset-free x and y.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        double tempLon = z * Math.cos(theta);
        double tempLat = z * Math.sin(theta);
        return new Gps(tempLat, tempLon);
    }

    /**
     * (WGS84) 转换(GCJ02)
     *
     * @param lat 纬度
     * @param lon 经度
     * @return Gps
     */
    public static Gps transform(double lat, double lon) {
        // Rectangle test only, so points inside the rectangle but outside CHINA_POLYGON_POINTS,
        // Hong Kong included, are still shifted here.
        if (outOfChina(lat, lon)) {
            return new Gps(lat, lon);
        }
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1-ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLon = lon + dLon;
        return new Gps(mgLat, mgLon);
    }

    /**
     * (WGS84) 转换 (GCJ02)
     *
     * @param x 经度
     * @param y 纬度
     * @return double
     */
    public static double transformLat(double x, double y) {
        // A polynomial plus sine series in the offsets from (105, 35); transform then scales the
        // returned value into degrees of latitude.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * (WGS84) 转换 (GCJ02)
     *
     * @param x 经度
     * @param y 纬度
     * @return double
     */
    public static double transformLon(double x, double y) {
        // Same shape as transformLat but with its own coefficients and with the sine series
        // running in x. transform scales the result into degrees of longitude.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 判断是否在中国经纬度范围之外
     *
     * @param lat
     * @param lon
     * @return boolean
     */
    public static boolean outOfChina(double lat, double lon) {
        // The bounds are inclusive, so a point lying exactly on a limit counts as inside.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }


    /**
     * 计算两点之间的距离
     *
     * @param lat1
     * @param lng1
     * @param lat2
     * @param lng2
     * @return
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        float[] result = new float[1];
        // Android writes the distance in meters into result[0]; the float is widened to double on
        // return.
        Location.distanceBetween(lat1, lng1, lat2, lng2, result);
        return result[0];
    }

    /**
     * 中国边界的每一个边界点
     */
    private static final double[][] CHINA_POLYGON_POINTS = {
            {52.719986, 120.082841}, {53.330068, 120.914169},
            {53.593573, 123.679513}, {53.080152, 125.734261},
            {49.5701799408, 127.6605214902}, {48.445503, 135.118032},
            {45.035324, 132.963249}, {44.839311, 130.998187},
            {42.875974, 131.059128}, {42.441439, 130.621043},
            {39.8548040207, 124.1697776373}, {30.7880686802, 122.3440164768},
            {26.185347, 122.903377}, {25.692534, 121.0441},
            {23.753796, 119.313604}, {15.191547, 110.214991},
            {18.372478, 108.332718}, {21.48223, 107.954423},
            {21.965731, 106.688459}, {22.80307398, 106.8198072495},
            {22.9460968409, 106.5128367811}, {22.885115,106.280269},
            {22.955416, 106.007759}, {23.076758, 105.578872},
            {23.384937, 105.338558}, {22.868066, 104.859078},
            {22.503143, 103.981757}, {22.486047, 103.072241},
            {22.7627181439, 102.4283290598}, {22.379146, 102.200669},
            {22.2453549277, 101.5362646934}, {21.197816, 101.881016},
            {21.143887, 101.732687}, {21.187032, 101.586659},
            {21.197816, 101.286553}, {21.412256, 101.158922},
            {21.777898, 101.119827}, {21.489764, 100.467873},
            {21.5334790058, 100.3418340190}, {21.50483, 100.118325},
            {21.7079653444, 100.1255529461}, {21.672603, 100.047035},
            {21.694098, 100.030937}, {21.855208, 99.956198},
            {22.159739, 99.175463}, {23.062927, 99.53536},
            {23.209682, 98.892605}, {23.818344, 98.693684},
            {23.869113, 97.648487}, {23.947343, 97.527755},
            {27.533273,98.349884}, {27.005118,92.054559},
            {27.42251, 88.976462}, {31.477033, 78.71422},
            {38.688996, 73.698656}, {39.3878507504,73.498944585},
            {44.996991, 79.967535}, {45.377536,81.792317},
            {47.230914, 83.053682},{47.0719982998, 85.2621721105},
            {48.423313, 85.781081}, {49.15874,86.892968},
            {41.7870302082,104.5230268465},{45.0558442422,112.3292928890},
            {46.725489819,120.0076383534},{47.7247574625, 115.919655687},
            {49.910085, 116.743732}, {52.698336, 120.067893}
    };
    /**
     * Each row is {latitude, longitude}. The ring need not repeat its first vertex, because
     * isContains wraps the last edge back to index 0.
     */
    private final static double[][] HK_POLYGON_POINTS = {
            {22.4304783246,113.8923348673}, {22.2017350306,113.8427274478},
            {22.1353707478,113.9037868117}, {22.140458,114.486613},
            {22.5434492361,114.4557804785}, {22.5161060923, 114.0725126911},
            {22.4219253246,113.8854358673}
    };
    /**
     * 是否在中国
     *
     * @param point 点
     * @return 判断结果 在中国为 true 不在中国为 false
     */
    public static final boolean inChina(LatLng point) {
        return isContains(point, CHINA_POLYGON_POINTS);
    }

    public static final boolean inHK(LatLng point) {
        return isContains(point, HK_POLYGON_POINTS);
    }

    /**
     * 是否包含了这个点
     *
     * @param point  point
     * @param points points
     * @return boolean
     */
    private static final boolean isContains(LatLng point, double[][] points) {
        // Ray casting: counts the polygon edges that cross the point's latitude to the east of its
        // longitude.
        int iCount = 0;
        for (int i = 0; i < points.length; ) {
            double[] aPoints = points[i];
            // i is advanced before the second lookup, so points[i % length] is the next vertex; on
            // the final pass it wraps to vertex 0 and closes the ring.
            i++;
            double[] iPoints = points[i % points.length];
            // Skipping edges whose two ends share a latitude avoids division by zero in pInx. The
            // half-open range [min, max) means a vertex lying exactly on the point's latitude
            // counts for only one of its two edges.
            if (aPoints[0] == iPoints[0] || point.latitude < Math.min(aPoints[0], iPoints[0])
                    || point.latitude >= Math.max(aPoints[0], iPoints[0])) {
                continue;
            }
            // 该纬度上与边的交点经度，位于点的东侧则计数
            double pInx = (point.latitude - aPoints[0]) * (iPoints[1] - aPoints[1]) / (iPoints[0] - aPoints[0]) + aPoints[1];
            if (pInx > point.longitude) {
                iCount++;
            }
        }
        // An odd count means inside. A point north or south of every edge gets zero crossings and
        // returns false.
        return iCount % 2 == 1;
    }

    /**
     * gps 计算对象
     */
    public static class Gps {

        /**
         * Despite the wg prefix, these fields hold whatever system the producing method returns,
         * such as GCJ02 output from transform or BD09 output from gcj02_To_Bd09.
         */
        private double wgLat;
        private double wgLon;

        /**
         * 构造
         *
         * @param wgLat WGLat
         * @param wgLon WGLon
         */
        public Gps(double wgLat, double wgLon) {
            setWgLat(wgLat);
            setWgLon(wgLon);
        }

        /**
         * 获取 wgLat
         *
         * @return wgLat
         */
        public double getWgLat() {
            return wgLat;
        }

        /**
         * 设置
         *
         * @param wgLat wgLat
         */
        public void setWgLat(double wgLat) {
            this.wgLat = wgLat;
        }

        /**
         * 获取 wgLon
         *
         * @return wgLon
         */
        public double getWgLon() {
            return wgLon;
        }

        /**
         * 设置
         *
         * @param wgLon wgLon
         */
        public void setWgLon(double wgLon) {
            this.wgLon = wgLon;
        }

        @Override
        public String toString() {
            // Formats the point as "lat,lon" using default double printing.
            return wgLat + "," + wgLon;
        }

    }

    /**
     * 判断是否支持谷歌服务
     */
    public static boolean isSurpportGoogleService(Activity act) {
        // Shows the resolution dialog by default.
        return isSurpportGoogleService(act, true);
    }


    public static boolean isSurpportGoogleService(Activity act, boolean isShow) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int i = googleApiAvailability.isGooglePlayServicesAvailable(act);
        // Any status other than SUCCESS returns false, whether or not a dialog appears. The dialog
        // is shown only when the error is user-resolvable and isShow is true, and 2404 is the
        // request code it reports back to the activity.
        if (i != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(i)) {
                if (isShow) {
                    googleApiAvailability.getErrorDialog(act, i, 2404).show();
                }
            }
            return false;
        }
        return true;
    }
}
