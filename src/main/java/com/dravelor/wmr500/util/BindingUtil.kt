/*
 * Data-binding adapters that turn string or millisecond values into display text on a TextView,
 * reading the global temperature unit from App.weather.settings where a conversion is needed.
 * Values that are blank or match TextUtil.isNone become "--" placeholders. Numeric strings are
 * parsed with toFloat or toInt, and times are handed to DateUtil. The adapters are static so the
 * generated binding code can call them by attribute name.
 */
package com.dravelor.wmr500.util

import android.databinding.BindingAdapter
import android.widget.TextView
import com.dgrlucky.log.LogX
import com.dravelor.wmr500.base.App
import kotlin.math.pow

object BindingUtil {

    /**
     * Rounds half up to the given number of decimals: with value 21.46 and number 1, scale is 10,
     * round(214.6) is 215, and 215 / 10 gives "21.5". Unlike TextUtil.point, a number of 0 still
     * yields a trailing ".0", so 21.46 becomes "21.0".
     */
    fun point(value: Float, number: Int = 1): String {
        val scale = 10.0.pow(number.toDouble())
        val result = Math.round(value * scale) / scale
        return (result.toFloat()).toString()
    }

    @BindingAdapter("noneText")
    @JvmStatic
    fun setNoneText(view: TextView, text: String) {
        if (TextUtil.isNone(text)) {
            view.text = "--"
        } else {
            view.text = text
        }
    }

    @BindingAdapter("tempText")
    @JvmStatic
    fun setTempText(view: TextView, text: String) {
        if (TextUtil.isNone(text)) {
            view.text = "--"
        } else {
            // Unit 0 applies (t - 32) / 1.8, so "212" becomes "100.0". Unit 1 shows the parsed
            // value rounded to one decimal. Any other unit leaves the view's text unchanged.
            when (App.weather.settings.temperature_unit) {
                0 -> view.text = point((text.toFloat() - 32) / 1.8f)
                1 -> view.text = point(text.toFloat())
            }
        }
    }

    @BindingAdapter("tempTextUnit")
    @JvmStatic
    fun setTempTextUnit(view: TextView, text: String) {
        // Uses the same conversion as setTempText and appends a °C or °F suffix, but this adapter
        // has no placeholder branch.
        when (App.weather.settings.temperature_unit) {
            0 -> view.text = point((text.toFloat() - 32) / 1.8f) + "°C"
            1 -> view.text = point(text.toFloat()) + "°F"
        }
    }

    @BindingAdapter("rainUnit")
    @JvmStatic
    fun setRainUnit(view: TextView, text: String) {
        LogX.e("rainUnit: $text")
        // Maps the stored unit index to its label, and any unknown index falls back to the label
        // for index 0.
        when (text.toInt()) {
            0 -> view.text = "mm"
            1 -> view.text = "inch"
            else -> view.text = "mm"
        }
    }

    @BindingAdapter("windUnit")
    @JvmStatic
    fun setWindUnit(view: TextView, text: String) {
        LogX.e("windUnit: $text")
        // Indexes 0 to 3 select a label, and anything else falls back to "m/s"; presUnit below
        // follows the same pattern.
        when (text.toInt()) {
            0 -> view.text = "m/s"
            1 -> view.text = "knots"
            2 -> view.text = "kph"
            3 -> view.text = "mph"
            else -> view.text = "m/s"
        }
    }

    @BindingAdapter("presUnit")
    @JvmStatic
    fun setPresUnit(view: TextView, text: String) {
        LogX.e("presUnit: $text")
        when (text.toInt()) {
            0 -> view.text = "mbar"
            1 -> view.text = "hpa"
            2 -> view.text = "mmHg"
            3 -> view.text = "inHg"
            else -> view.text = "mbar"
        }
    }


    @BindingAdapter("percentText")
    @JvmStatic
    fun setPercentText(view: TextView, text: String) {
        if (TextUtil.isNone(text)) {
            view.text = "--%"
        } else {
            view.text = text + "%"
        }
    }

    @BindingAdapter("time")
    @JvmStatic
    fun setTime(view: TextView, millis: Long) {
        // SimpleDateFormat uses the default time zone, so the same millis can show a different
        // HH:mm on devices set to different zones.
        view.text = DateUtil.millisToTime(millis)
    }

    @BindingAdapter("datetime")
    @JvmStatic
    fun setDateTime(view: TextView, millis: Long) {
        view.text = DateUtil.millisToDateTime(millis)
    }
}
