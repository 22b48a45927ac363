/*
 * Pins two helpers by example: FileUtil.cleanBytes must strip the trailing run of zero bytes while
 * keeping inner zeros, giving an empty array for all-zero or empty input, and
 * DateUtil.getDayFromMonth must give month lengths under the Gregorian leap rule and 0 for months
 * 0 and 13.
 */
package com.dravelor.wmr500.util

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class UtilTest {

    @Test
    fun cleanBytesDropsOnlyTrailingZeros() {
        assertArrayEquals(byteArrayOf(1, 2), FileUtil.cleanBytes(byteArrayOf(1, 2, 0, 0)))
        assertArrayEquals(byteArrayOf(1, 0, 2), FileUtil.cleanBytes(byteArrayOf(1, 0, 2)))
        assertArrayEquals(byteArrayOf(5), FileUtil.cleanBytes(byteArrayOf(5, 0)))
        assertArrayEquals(byteArrayOf(5), FileUtil.cleanBytes(byteArrayOf(5)))
        assertArrayEquals(byteArrayOf(), FileUtil.cleanBytes(byteArrayOf(0, 0)))
        assertArrayEquals(byteArrayOf(), FileUtil.cleanBytes(byteArrayOf()))
    }

    @Test
    fun daysOfEachMonthWithGregorianLeapYears() {
        assertEquals(listOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31), (1..12).map { DateUtil.getDayFromMonth(2023, it) })
        assertEquals(29, DateUtil.getDayFromMonth(2024, 2))
        // 2000 divides by 400 and is leap; 1900 divides by 100 but not 400, so it is not.
        assertEquals(29, DateUtil.getDayFromMonth(2000, 2))
        assertEquals(28, DateUtil.getDayFromMonth(1900, 2))
        assertEquals(0, DateUtil.getDayFromMonth(2024, 0))
        assertEquals(0, DateUtil.getDayFromMonth(2024, 13))
    }
}
