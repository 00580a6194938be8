package com.jalrarel.api.model.geendao.sever.reponse;

import com.jalrarel.api.model.WeatherForecastResponse;

/**
 * 当前天气(与天气预报字段相同)
 */
public class Weather2Response extends WeatherForecastResponse {
}
