/*
 * Retrofit converter factory that gives each response type's Gson adapter to
 * CustomerGsonResponseBodyConverter; only response bodies are handled here.
 */
package com.xg.tianfan.http.covert

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class CustomerGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        fun create() = CustomerGsonConverterFactory(Gson())
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        // TypeToken.get keeps generic arguments such as List<Bean>, so Gson picks the adapter for
        // the full type.
        return CustomerGsonResponseBodyConverter(gson.getAdapter(TypeToken.get(type)))
    }
}
