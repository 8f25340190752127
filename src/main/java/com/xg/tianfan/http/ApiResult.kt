/*
 * Response envelope: apiData returns data only when code is "1", and otherwise throws an
 * ApiException built from code and msg.
 */
package com.xg.tianfan.http

data class ApiResult<T>(val code: String, val msg: String, val time: Long, val user: Any, val data: T) {
    fun apiData(): T {
        if (code!="1") {
            throw ApiException(code, msg)
        } else {
            return data
        }
    }

}
