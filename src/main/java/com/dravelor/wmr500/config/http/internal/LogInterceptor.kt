/*
 * Logs each network exchange through LogX after the call returns: first the protocol, method,
 * masked URL, request body and headers, then the response code, elapsed time, body and headers.
 * Any exception thrown while building the logs is caught and the response is still returned
 * unchanged. Bodies are read from copies so the caller can still consume the response.
 */
package com.dravelor.wmr500.config.http.internal

import com.dgrlucky.log.LogX

import java.io.EOFException
import java.nio.charset.Charset
import java.util.concurrent.TimeUnit

import okhttp3.Connection
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer
import okio.GzipSource

class LogInterceptor : Interceptor {

    private val UTF8 = Charset.forName("UTF-8")

    override fun intercept(chain: Interceptor.Chain): Response {
        // Timing starts before proceed, and tookMs is read only after the request log is built, so
        // Connect-Time covers the call up to the response headers plus that logging work.
        val startNs = System.nanoTime()
        val request: Request = chain.request()
        val connection: Connection? = chain.connection()
        val response = chain.proceed(request)

        try {

            val request_log = StringBuilder()
            request_log.append("Protocol:").append(connection?.protocol()).append('\n')
            request_log.append("Method:${request.method()}\n")
            request_log.append("Url:${maskedUrl(request.url())}\n")
            var charset: Charset? = null

            val requestBody: RequestBody? = request.body()
            if (requestBody != null) {

                request_log.append("Content-Type:" + requestBody.contentType() + "\n")
                request_log.append("Content-Length:" + requestBody.contentLength() + "\n")

                val buffer = Buffer()
                requestBody.writeTo(buffer)
                // A body with no Content-Type leaves charset null, which skips logging its text; a
                // type without a charset parameter falls back to UTF-8.
                charset = requestBody.contentType()?.charset(UTF8)

                if (isPlaintext(buffer)) {
                    if (charset != null) {
                        val json = buffer.readString(charset)
                        try {
                            LogX.json(json)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            LogX.e(Unit)
                        }
                    }
                }

            }

            val requestHeaders: Headers = request.headers()
            var i = 0
            val requestHeadersLength = requestHeaders.size()
            while (i < requestHeadersLength) {
                val name = requestHeaders.name(i)
                // Content-Type and Content-Length are skipped here because the body section
                // already printed them from the RequestBody.
                if ("Content-Type".equals(name, ignoreCase = true) ||
                    "Content-Length".equals(name, ignoreCase = true)
                ) {
                    i++
                    continue
                }
                request_log.append(name + ":" + requestHeaders.value(i) + "\n")
                i++
            }

            LogX.i(request_log.toString())

            val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

            val response_log = StringBuilder()
            response_log.append("Code:" + response.code() + "\n")

            if (response.message().isNotEmpty()) {
                response_log.append("Message:" + response.message() + "\n")
            }

            response_log.append("Connect-Time:" + tookMs + "ms\n")

            val responseBody: ResponseBody? = response.body()
            val responseHeaders: Headers = response.headers()

            if (responseBody != null) {

                val contentLength = responseBody.contentLength()
                val source = responseBody.source()
                // Requesting Long.MAX_VALUE buffers the whole body inside the source without
                // consuming it, so the downstream reader still gets every byte.
                source.request(Long.MAX_VALUE)

                var buffer: Buffer = source.buffer()

                // As a network interceptor it sees the body before OkHttp undoes gzip, so a
                // compressed body is inflated from a clone into a new buffer, leaving the original
                // bytes for the caller.
                if ("gzip".equals(responseHeaders.get("Content-Encoding"), ignoreCase = true)) {
                    response_log.append("GZip-Length:${buffer.size()}byte\n")
                    var gzippedResponseBody: GzipSource? = null
                    try {
                        gzippedResponseBody = GzipSource(buffer.clone())
                        buffer = Buffer()
                        buffer.writeAll(gzippedResponseBody)
                    } finally {
                        gzippedResponseBody?.close()
                    }
                }

                charset = responseBody.contentType()?.charset(UTF8)

                // A zero Content-Length or a missing content type skips the body; an unknown
                // length of -1 is still logged.
                if (!(contentLength == 0L || charset == null)) {

                    // Reading from a clone keeps the shared source buffer intact.
                    val json = buffer.clone().readString(charset)
                    try {
                        LogX.json(json)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogX.e(Unit)
                    }
                }

            }

            i = 0
            val size = responseHeaders.size()
            while (i < size) {
                response_log.append(responseHeaders.name(i) + ":" + responseHeaders.value(i) + "\n")
                i++
            }

            LogX.i(response_log.toString())
            return response

        } catch (e: Exception) {
            e.printStackTrace()
            LogX.e("Response Exception:" + Unit)
        }

        return response

    }

    /**
     * Rebuilds the URL only for the log: each logpass or regpass parameter, matched
     * case-insensitively, has its value replaced by ***, while the request actually sent keeps the
     * real value.
     */
    private fun maskedUrl(url: HttpUrl): String {
        val builder = url.newBuilder()
        for (name in url.queryParameterNames()) {
            if ("logpass".equals(name, ignoreCase = true) || "regpass".equals(name, ignoreCase = true)) {
                builder.setQueryParameter(name, "***")
            }
        }
        return builder.build().toString()
    }

    /**
     * Judges a buffer as text by decoding at most 16 code points from its first 64 bytes: a
     * control character that is not whitespace, such as NUL, means binary, tab and newline pass,
     * and an empty buffer counts as text.
     */
    private fun isPlaintext(buffer: Buffer): Boolean {
        try {
            val prefix = Buffer()
            val byteCount = if (buffer.size() < 64) buffer.size() else 64L
            buffer.copyTo(prefix, 0, byteCount)
            for (i in 0..15) {
                if (prefix.exhausted()) break
                val codePoint = prefix.readUtf8CodePoint()
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false
                }
            }
            return true
        } catch (e: EOFException) {
            e.printStackTrace()
            return false // Truncated UTF-8 sequence.
        }
    }
}
