/*
 * Thin wrapper over one private SharedPreferences file that is held for the life of the process.
 * Every write opens a fresh editor and commits with apply(), which updates memory at once and
 * writes to disk asynchronously, so a read right after a put sees the new value. JSON strings go
 * through set and get, which differ from putString and getString only in that get returns null
 * when the key is absent.
 */
package com.dravelor.wmr500.util

import android.content.Context
import android.content.SharedPreferences
import com.dravelor.wmr500.base.App

object SPUtil {

    /**
     * Created when SPUtil is first accessed, so App.instance must already be set by then.
     */
    private val mSharedPreferences: SharedPreferences =
        App.instance
                .getSharedPreferences("uniden", Context.MODE_PRIVATE)

    /*--------------- 1. 普通属性： 存取值 ----------------*/
    fun putInt(key: String, value: Int) {
        mSharedPreferences.edit().putInt(key, value).apply()
    }

    fun putFloat(key: String, value: Float) {
        mSharedPreferences.edit().putFloat(key, value).apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        mSharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun putString(key: String, value: String?) {
        mSharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * Returns the default of 0 when the key is absent. If the key holds a value of another type,
     * SharedPreferences throws ClassCastException.
     */
    fun getInt(key: String, value: Int = 0): Int {
        return mSharedPreferences.getInt(key, value)
    }

    fun getFloat(key: String, value: Float): Float {
        return mSharedPreferences.getFloat(key, value)
    }

    fun getBoolean(key: String, value: Boolean): Boolean {
        return mSharedPreferences.getBoolean(key, value)
    }

    fun getString(key: String, value: String = ""): String {
        return mSharedPreferences.getString(key, value)
    }

    /*--------------- 2. 复杂属性： 普通对象入库 需要序列化 ----------------*/
    fun set(key: String, json: String) {
        mSharedPreferences.edit().putString(key, json).apply()
    }

    fun get(key: String): String? {
        return mSharedPreferences.getString(key, null)
    }

    fun remove(key: String) {
        mSharedPreferences.edit().remove(key).apply()
    }

    fun clear() {
        // Removes every key in this file, including anything stored through set.
        mSharedPreferences.edit().clear().apply()
    }
}
