/*
 * Holds one weather forecast received from the server, and through LitePalSupport it can be saved
 * as a local row. It carries the city, a date string, a numeric weather code with its text, the
 * current, minimum and maximum temperatures, and humidity. There are only getters, so the fields
 * are set by deserialization or when LitePal loads a row.
 */
package com.jalrarel.api.model;

import org.litepal.crud.LitePalSupport;

/**
 * 天气预报(服务器返回的 JSON，本地只保存最近一条)
 */
public class WeatherForecastResponse extends LitePalSupport {
    private String city;
    private String date;
    private int weatherCode;
    private String weather;
    private int temp;
    private int tempMin;
    private int tempMax;
    private int humidity;

    public String getCity() {
        return city;
    }

    public String getDate() {
        return date;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public String getWeather() {
        return weather;
    }

    public int getTemp() {
        return temp;
    }

    public int getTempMin() {
        return tempMin;
    }

    public int getTempMax() {
        return tempMax;
    }

    public int getHumidity() {
        return humidity;
    }

    @Override
    public String toString() {
        // Uses getClass().getSimpleName(), so a subclass prints its own name instead of this one.
        return getClass().getSimpleName() + "{" +
                "city='" + city + '\'' +
                ", date='" + date + '\'' +
                ", weatherCode=" + weatherCode +
                ", weather='" + weather + '\'' +
                ", temp=" + temp +
                ", tempMin=" + tempMin +
                ", tempMax=" + tempMax +
                ", humidity=" + humidity +
                '}';
    }
}
