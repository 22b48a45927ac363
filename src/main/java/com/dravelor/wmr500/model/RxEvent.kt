package com.dravelor.wmr500.model

/**
 * Rx事件
 */
data class RxEvent(val type: String, val data: Any?)
