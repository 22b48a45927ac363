package com.dravelor.wmr500.config.parse

import com.dgrlucky.log.LogX
import okhttp3.Response

/**
 * Logs an okhttp3.Response as its request line, status, headers and the start of its body.
 */
class OkHttpResponseParse : LogX.Parser<Response> {

    override fun parseClassType(): Class<Response> = Response::class.java

    override fun parseString(response: Response): String {
        val builder = StringBuilder()
        builder.append(response.request().method()).append(' ').append(response.request().url()).append('\n')
        builder.append("Code:").append(response.code()).append(' ').append(response.message()).append('\n')
        builder.append(response.headers())
        // peekBody copies the bytes, so the body can still be read by the caller.
        builder.append(response.peekBody(64 * 1024L).string())
        return builder.toString()
    }
}
