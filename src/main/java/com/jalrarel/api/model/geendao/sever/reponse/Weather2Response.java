package com.jalrarel.api.model.geendao.sever.reponse;

/**
 * 当前天气
 */
public class Weather2Response {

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
        return "Weather2Response{" +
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
