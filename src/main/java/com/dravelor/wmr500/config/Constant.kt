package com.dravelor.wmr500.config

/**
 * Labels of the station's settings and readings, each indexed by the value the station sends.
 */
object Constant {

    // Index 1 is the one TextUtil.formatTemp converts to Celsius.
    fun tempUnit(): Array<String> = arrayOf("°F", "°C")

    fun rainUnit(): Array<String> = arrayOf("mm", "inch")

    fun windUnit(): Array<String> = arrayOf("m/s", "knots", "kph", "mph")

    fun presUnit(): Array<String> = arrayOf("mbar", "hPa", "mmHg", "inHg")

    fun timeUnit(): Array<String> = arrayOf("12h", "24h")

    fun hemiUnit(): Array<String> = arrayOf("North", "South")

    fun langUnit(): Array<String> = arrayOf("English", "Deutsch", "Français", "Italiano", "Español", "Русский")

    // wind_class 0..4
    fun windFeel(): Array<String> = arrayOf("Calm", "Light", "Moderate", "Strong", "Storm")

    // trend 0..2
    fun windTrend(): Array<String> = arrayOf("Steady", "Rising", "Falling")
}
