/*
 * Formatting helpers that turn raw readings into display strings, converting them by the unit
 * indexes held in App.weather.settings and labelling them through Constant's unit arrays. Each
 * format method first checks its value's string form against isNone, which gives "--", and then
 * against isNa, which gives the localized na text. Only after those checks does it convert the
 * value and round it through point. formatText and underline build SpannableStrings for sized or
 * underlined text, and MD5 hashes a string to lowercase hex.
 */
package com.dravelor.wmr500.util

import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.UnderlineSpan
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.App
import com.dravelor.wmr500.config.Constant
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern
import kotlin.math.pow

object TextUtil {

    /**
     * Resolved once from resources the first time TextUtil is accessed, so it follows the locale
     * at that moment; "NA" is used only if getString yields null.
     */
    private val na: String = App.instance.getString(R.string.na) ?: "NA"

    fun getNa(): String {
        return na
    }

    /**
     * Matches null, empty, or one of these exact literals, so "210.00" or " 210" do not match. A
     * Float of 210f prints as "210.0" and therefore matches.
     */
    fun isNone(text: String?): Boolean {
        return TextUtils.isEmpty(text) || (
                text == "210") || (
                text == "210.0") || (
                text == "2100") || (
                text == "2100.0") || (
                text == "21000") || (
                text == "21000.0")
    }

    fun isNa(text: String): Boolean {
        // This is an exact string comparison, as in isNone, so the Float 240f, which prints as
        // "240.0", matches.
        return text == "240" || text == "240.0"
    }

    fun isEmail(email: String): Boolean {
        val regex = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}"
        return Pattern.matches(regex, email)
    }

    fun isPassword(password: String): Boolean {
        // Accepts 6 to 18 ASCII letters or digits with nothing else, so "abc12" fails and "abc123"
        // passes.
        val regex = "^[A-Z0-9a-z]{6,18}"
        return Pattern.matches(regex, password)
    }


    fun noneText(text: String?, unit: String): String {
        // isNone is checked first, so a null text never reaches the cast. For example, ("240",
        // "%") gives the na text followed by "%".
        return if (isNone(text))
            "--$unit"
        else if (isNa(text as String))
            "$na$unit"
        else
            text + unit
    }


    fun point(value: Float, number: Int = 1): String {
        // A number of 0 truncates toward zero instead of rounding, so 21.9 gives "21". Other
        // numbers round half up in the same way as BindingUtil.point.
        if (number == 0) {
            return value.toInt().toString()
        }

        val scale = 10.0.pow(number.toDouble())
        val result = Math.round(value * scale) / scale
        return (result.toFloat()).toString()
    }

    fun formatText(
            text: String?, small: Int, big: Int, unit: String
    ): SpannableString {
        // The string is built first from text plus unit and may then be replaced by a placeholder.
        // Either way, the last unit.length characters get the small size and the rest get the big
        // size, both in dip. For ("23.5", 12, 24, "°C"), characters 0 to 3 are 24dip and
        // characters 4 to 5 are 12dip.
        var ss = SpannableString(text + unit)
        if (isNone(text)) {
            ss = SpannableString("--$unit")
        } else if (isNa(text as String)) {
            ss = SpannableString("$na$unit")
        }
        val bigSpan = AbsoluteSizeSpan(big, true)
        val smallSpan = AbsoluteSizeSpan(small, true)
        ss.setSpan(bigSpan, 0, ss.length - unit.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ss.setSpan(smallSpan, ss.length - unit.length, ss.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return ss
    }

    /**
     * 下划线
     */
    fun underline(text: String, index: Int): SpannableString {
        val ss = SpannableString(text)
        // Underlines from index to the end of the text, and index must lie within 0..text.length
        // or setSpan throws.
        ss.setSpan(UnderlineSpan(), index, text.length, 0)
        return ss
    }

    fun tempUnit(): String {
        // The stored unit index is used directly as the lookup key into Constant's unit list, as
        // in the other unit getters below.
        return Constant.tempUnit()[App.weather.settings.temperature_unit]
    }

    fun rainUnit(): String {
        return Constant.rainUnit()[App.weather.settings.rainfall_unit]
    }

    fun rainRateUnit(): String{
        return Constant.rainUnit()[App.weather.settings.rainfall_unit] + "/h"
    }

    fun windUnit(): String {
        return Constant.windUnit()[App.weather.settings.wind_speed_unit]
    }

    fun presUnit(): String {
        return Constant.presUnit()[App.weather.settings.pressure_unit]
    }

    fun formatHumidity(value: Int): String {

        // An Int prints without a decimal, so only "210", "2100", "21000" or "240" reach the
        // placeholder branches.
        return if (isNone(value.toString())) {
            "--"
        } else if (isNa(value.toString())) {
            na
        } else {
            value.toString()
        }
    }

    fun formatTemp(value: Float): String {
        val index = App.weather.settings.temperature_unit
        // Index 1 applies (v - 32) / 1.8 before rounding to one decimal, so 77f gives "25.0".
        // Other indexes round the value as it is.
        return if (isNone(value.toString())) {
            "--"
        } else if (isNa(value.toString())) {
            na
        } else if (index == 1) {
            point((value - 32) / 1.8f)
        } else {
            point(value)
        }
    }

    fun formatRain(value: Float): String {
        val index = App.weather.settings.rainfall_unit
        return if (isNone(value.toString())) {
            "--"
        } else if (isNa(value.toString())) {
            na
        } else if (index == 1) {
            // Index 1 multiplies by 0.03937008 and keeps two decimals, so 10f becomes 0.3937 and
            // then "0.39". Any other index only rounds the value to two decimals.
            point(value * 0.03937008f, 2)
        } else {
            point(value, 2)
        }
    }

    fun formatWind(value: Float): String {
        val index = App.weather.settings.wind_speed_unit
        return if (isNone(value.toString())) {
            "--"
        } else if (isNa(value.toString())) {
            na
        } else if (index == 1) {
            // Indexes 1 to 3 multiply by their factor and round to one decimal, so 10f with index
            // 2 gives "36.0". Index 0 and unknown indexes keep the value.
            point(value * 1.9438444f)
        } else if (index == 2) {
            point(value * 3.6f)
        } else if (index == 3) {
            point(value * 2.236936f)
        } else {
            point(value)
        }
    }

    fun formatPres(value: Float): String {
        val index = App.weather.settings.pressure_unit
        return if (isNone(value.toString())) {
            "--"
        } else if (isNa(value.toString())) {
            na
        } else if (index == 2) {
            // hPa to mmHg
            point(value * 0.7500617f)
        } else if (index == 3) {
            // Index 3 keeps two decimals, so 1013f × 0.02953 is 29.91 and gives "29.91". Index 0,
            // index 1 and unknown indexes use point(value, 0), which truncates 1013.7 to "1013".
            point(value * 0.02953f, 2)
        } else {
            point(value, 0)
        }
    }

    fun altitude(): String {
        val index = App.weather.settings.altitude
        return index.toString()
    }

    fun feel(index: Int): String {
        return Constant.windFeel()[index]
    }

    fun trend(index: Int): String {
        return Constant.windTrend()[index]
    }

    fun fromHtml(text: String): Spanned {
        // Empty text takes the single-argument call. Otherwise API 24 and later use
        // FROM_HTML_MODE_LEGACY, and older versions use the single-argument call.
        return if (TextUtils.isEmpty(text)) {
            Html.fromHtml(text)
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(text)
            }
        }
    }

    /**
     * md5加密
     *
     * @param input 要加密文本
     * @return md5加密文本
     */
    fun MD5(input: String): String {
        try {
            // Hashes the UTF-8 bytes of the input. Each of the 16 digest bytes is masked with
            // 0xff, so byte -1 gives "ff" rather than "ffffffff". Single-digit hex values get a
            // leading zero, so 0x0a gives "0a", and the result is 32 lowercase hex characters.
            val digest = java.security.MessageDigest
                    .getInstance("MD5")
            digest.update(input.toByteArray(charset("UTF-8")))
            val result = digest.digest()
            val buffer = StringBuffer()
            // 把每一个byte 做一个与运算 0xff;
            for (b in result) {
                // 与运算
                val number = b.toInt() and 0xff
                val str = Integer.toHexString(number)
                if (str.length < 2) {
                    buffer.append("0")
                }
                buffer.append(str)
            }

            // 标准的md5加密后的结果
            return buffer.toString()
        } catch (e: NoSuchAlgorithmException) {
            // When the MD5 algorithm is unavailable, the method prints the stack trace and returns
            // an empty string instead of throwing.
            e.printStackTrace()
            return ""
        }

    }
}
