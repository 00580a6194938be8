/*
 * Turns a weather answer into a five-byte payload, wraps it in SendData's first or second weather
 * frame depending on the overload called, and writes it to the watch through MyPeripheral. Only
 * the second overload keeps its input, so getmWeatherBody2 returns null until that path has run
 * once.
 */
package com.jalrarel.utils;

import android.util.Log;

import com.jalrarel.api.model.WeatherForecastResponse;
import com.jalrarel.api.model.geendao.sever.reponse.Weather2Response;
import com.jalrarel.ble.MyPeripheral;
import com.jalrarel.ble.SendData;

/**
 * 天气同步：定位手机位置（服务器按位置返回天气），把天气发给手表
 * 天气数据：天气代码、当前温度、最低温度、最高温度、湿度，各一个字节（温度有符号）
 */
public class WeatherProxy {
    private static final String TAG = "WeatherProxy";

    //最近一次同步的天气(第二种方式)，手表请求重发时使用
    private static Weather2Response mWeatherBody2;

    /**
     * 更新手机位置，获取天气时使用
     */
    public static void getWeatherPosition() {
        LocationHelper.getInstance().startLocation();
    }

    public static Weather2Response getmWeatherBody2() {
        return mWeatherBody2;
    }

    public static void syncWeatherInfo(WeatherForecastResponse weather) {
        byte[] data = getWeatherBytes(weather);
        Log.i(TAG, "syncWeatherInfo:" + weather);
        MyPeripheral.getInstance().writeWatchDestopData(SendData.getWeatherInfoValue(data), null);
    }

    public static void syncWeatherInfo(Weather2Response weather) {
        mWeatherBody2 = weather;
        byte[] data = getWeatherBytes(weather);
        Log.i(TAG, "syncWeatherInfo2:" + weather);
        MyPeripheral.getInstance().writeWatchDestopData(SendData.getWeatherInfoValue2(data), null);
    }

    /**
     * Each (byte) cast keeps the low eight bits, so -3 becomes 0xFD and reads back as -3 when
     * treated as signed, while a value of 200 would arrive as -56.
     */
    private static byte[] getWeatherBytes(WeatherForecastResponse weather) {
        return new byte[]{(byte) weather.getWeatherCode(), (byte) weather.getTemp(), (byte) weather.getTempMin(),
                (byte) weather.getTempMax(), (byte) weather.getHumidity()};
    }
}
