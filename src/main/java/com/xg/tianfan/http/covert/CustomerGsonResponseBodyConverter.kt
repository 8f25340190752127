/*
 * Reads the whole body as text, parses it into T with the given Gson adapter, and closes the body
 * once parsing ends. A JsonParseException is printed and rethrown as an ApiException with code
 * "-1".
 */
package com.xg.tianfan.http.covert

import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.xg.tianfan.http.ApiException
import okhttp3.ResponseBody
import retrofit2.Converter

class CustomerGsonResponseBodyConverter<T> constructor(private val adapter: TypeAdapter<T>) : Converter<ResponseBody, T> {
    override fun convert(value: ResponseBody): T {
        val response = value.string()
        return try {
            adapter.fromJson(response)
        } catch (e: JsonParseException) {
            e.printStackTrace()
            throw ApiException("-1","数据转换出现问题")
        } finally {
            value.close()
        }
    }
}
