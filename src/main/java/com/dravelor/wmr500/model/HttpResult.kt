package com.dravelor.wmr500.model

/**
 * The reply of every ClientApi call: code 200 is success, msg says why not, data is the payload.
 */
data class HttpResult<out T>(val code: Int, val msg: String?, val data: T?)
