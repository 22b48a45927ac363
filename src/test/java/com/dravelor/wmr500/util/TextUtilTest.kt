/*
 * Unit tests of TextUtil, run under Robolectric so App is available. Formatting reads the global
 * App.weather.settings, which each test sets right before the call it checks. Readings are given
 * in the station's units, and in the loops a unit code is its index in the list of expected
 * results.
 */
package com.dravelor.wmr500.util

import android.text.style.AbsoluteSizeSpan
import com.dravelor.wmr500.base.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * How readings are shown: the no-reading and NA codes, each unit's conversion, and the checks
 * and hash of the account forms.
 */
@RunWith(RobolectricTestRunner::class)
class TextUtilTest {

    /**
     * A getter, so every use reads the current App.weather.settings.
     */
    private val settings get() = App.weather.settings

    @Test
    fun noneAndNaReadings() {
        // The no-reading code is 210 for temperature and humidity, 2100 for rain and 21000 for
        // wind; 240 is the NA code.
        assertEquals("--", TextUtil.formatTemp(210f))
        assertEquals("--", TextUtil.formatRain(2100f))
        assertEquals("--", TextUtil.formatWind(21000f))
        assertEquals("NA", TextUtil.formatPres(240f))
        assertEquals("--", TextUtil.formatHumidity(210))
        assertEquals("NA", TextUtil.formatHumidity(240))
        assertEquals("--%", TextUtil.noneText(null, "%"))
        // noneText works on strings: null gives --, "240" gives NA, and any other value passes
        // through.
        assertEquals("NA%", TextUtil.noneText("240", "%"))
        assertEquals("45%", TextUtil.noneText("45", "%"))
    }

    @Test
    fun eachUnitConvertsFromTheStationsUnit() {
        settings.temperature_unit = 1
        assertEquals("25.0", TextUtil.formatTemp(77f))
        assertEquals("°C", TextUtil.tempUnit())
        settings.temperature_unit = 0
        assertEquals("77.0", TextUtil.formatTemp(77f))
        assertEquals("°F", TextUtil.tempUnit())

        assertEquals("12.5", TextUtil.formatRain(12.5f))
        settings.rainfall_unit = 1
        // 12.5 mm ÷ 25.4 = 0.492, shown with two decimals as 0.49.
        assertEquals("0.49", TextUtil.formatRain(12.5f))
        assertEquals("inch/h", TextUtil.rainRateUnit())

        // 10 m/s is 19.4 knots (× 1.944), 36.0 kph (× 3.6) and 22.4 mph (× 2.237).
        val wind = listOf("10.0" to "m/s", "19.4" to "knots", "36.0" to "kph", "22.4" to "mph")
        for ((index, shown) in wind.withIndex()) {
            settings.wind_speed_unit = index
            assertEquals(shown, TextUtil.formatWind(10f) to TextUtil.windUnit())
        }

        // 1013 mbar equals 1013 hPa, and is 759.8 mmHg (× 0.750) and 29.91 inHg (× 0.02953).
        val pressure = listOf("1013" to "mbar", "1013" to "hPa", "759.8" to "mmHg", "29.91" to "inHg")
        for ((index, shown) in pressure.withIndex()) {
            settings.pressure_unit = index
            assertEquals(shown, TextUtil.formatPres(1013f) to TextUtil.presUnit())
        }
    }

    @Test
    fun emailAndPasswordChecks() {
        assertTrue(TextUtil.isEmail("ann.lee+wx@mail.example.com"))
        assertFalse(TextUtil.isEmail("ann@example"))
        assertFalse(TextUtil.isEmail("ann@example.weather"))
        assertFalse(TextUtil.isEmail(""))

        // A password needs 6 to 18 characters; spaces and non-ASCII letters are refused.
        assertTrue(TextUtil.isPassword("abc123"))
        assertTrue(TextUtil.isPassword("a".repeat(18)))
        assertFalse(TextUtil.isPassword("abc12"))
        assertFalse(TextUtil.isPassword("a".repeat(19)))
        assertFalse(TextUtil.isPassword("abc 123"))
        assertFalse(TextUtil.isPassword("pässwörd"))
    }

    @Test
    fun md5IsLowerCaseHexOfTheUtf8Bytes() {
        // The hash is 32 lower-case hex digits over the UTF-8 bytes, so each umlaut counts as two
        // bytes.
        assertEquals("8b6f025a36b9c5866e69a88230d5bb05", TextUtil.MD5("secret12"))
        assertEquals("12841e4ba5e37d2fbfc78458c6714ade", TextUtil.MD5("pässwörd"))
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", TextUtil.MD5(""))
    }

    @Test
    fun formatTextSizesTheValueAndTheUnit() {
        val text = TextUtil.formatText("23.5", 36, 60, "°C")
        assertEquals("23.5°C", text.toString())
        val spans = text.getSpans(0, text.length, AbsoluteSizeSpan::class.java)
        // The value (characters 0 to 4) gets size 60 and the unit (4 to 6) gets size 36.
        assertEquals(listOf(60 to (0 to 4), 36 to (4 to 6)),
            spans.map { it.size to (text.getSpanStart(it) to text.getSpanEnd(it)) })
        // The code strings are swapped for -- and NA before the unit is added.
        assertEquals("--°C", TextUtil.formatText("210.0", 36, 60, "°C").toString())
        assertEquals("NA°C", TextUtil.formatText("240", 36, 60, "°C").toString())
    }
}
