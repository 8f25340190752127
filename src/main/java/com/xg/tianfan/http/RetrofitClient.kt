/*
 * A Kotlin object, so the OkHttp client, the Retrofit instance and the single ApiService are built
 * once, on first access. Requests pass through HeadInterceptor and then LoggerInterceptor, in the
 * order they are added.
 */
package com.xg.tianfan.http

import com.xg.tianfan.http.covert.CustomerGsonConverterFactory
import com.xg.tianfan.http.interceptor.HeadInterceptor
import com.xg.tianfan.http.interceptor.LoggerInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

object RetrofitClient {
    private val okHttpClient = OkHttpClient.Builder()
        .callTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(HeadInterceptor())//自定义head
        .addInterceptor(LoggerInterceptor())//log 拦截器
        .build()
    private val retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(System.getProperty("api.base.url") ?: "https://api.shop.example")
        .addConverterFactory(CustomerGsonConverterFactory.create())
        .build()
    val apiService: ApiService = retrofit.create(ApiService::class.java)
}
