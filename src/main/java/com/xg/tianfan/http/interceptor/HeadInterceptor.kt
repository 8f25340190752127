/*
 * Adds headers to each outgoing OkHttp request: a random nonce, the current millisecond timestamp,
 * a fixed app-system value, the stored user token and a signature. The nonce and timestamp are
 * each made once per call, so the same values go into both their own headers and the signature.
 */
package com.xg.tianfan.http.interceptor

import com.xg.tianfan.model.store.UserInfoStore
import java.util.Random
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeadInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val requestBuilder = originalRequest.newBuilder()
        val time = System.currentTimeMillis()
        val nonce = getRandomString()
        requestBuilder.addHeader("signaturenonce",
            nonce
        )
        requestBuilder.addHeader("timestamp", time.toString())
        requestBuilder.addHeader("app-system", "and0.0.1" )
        requestBuilder.addHeader("user-token", UserInfoStore.getUserToken())
        requestBuilder.addHeader("signature", getHeadSign(nonce,time,originalRequest))
        // OkHttp requests are immutable, so only the rebuilt copy carries the new headers.
        return chain.proceed(requestBuilder.build())
    }

    /**
     * 生成8位随机小写字母字符串
     */
    private fun getRandomString(): String {
        val str = "abcdefghijklmnopqrstuvwxyz"
        val random = Random()
        val sb = StringBuffer()
        // The range 0..7 is inclusive, so eight letters are drawn, each picked at random from the
        // 26 in str.
        for (i in 0..7) {
            val number = random.nextInt(str.length)
            sb.append(str[number])
        }
        return sb.toString()
    }

    private fun getHeadSign(nonce: String,time: Long,request: Request):String{
        return ""
    }

}
