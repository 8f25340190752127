/*
 * Turns a map into Gson JSON and an OkHttp request body.
 */
package com.xg.tianfan.ext

import com.google.gson.Gson
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Map扩展
 *
 */

fun Map<String, Any>.toJsonString(): String {
    return Gson().toJson(this)
}

fun Map<String, Any>.toBody(): RequestBody {
    // No media type is given, so the body carries no Content-Type, and the text is encoded as
    // UTF-8.
    return this.toJsonString().toRequestBody() // 这里也可以设置媒体类型，如 MediaType.get("application/json; charset=utf-8")
}
