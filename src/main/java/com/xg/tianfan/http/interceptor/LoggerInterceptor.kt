/*
 * OkHttp interceptor that logs each request's method and URL, then the response code, URL and
 * body.
 */
package com.xg.tianfan.http.interceptor

import com.xg.tianfan.ext.logd
import okhttp3.Interceptor
import okhttp3.Response

class LoggerInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        "--> ${request.method} ${request.url}".logd()
        val response = chain.proceed(request)
        "<-- ${response.code} ${request.url} ${response.peekBody(Long.MAX_VALUE).string()}".logd()
        return response
    }
}
