/*
 * Thin string get, put and remove wrappers over MMKV's default instance; MMKV.initialize must run
 * first, as App does.
 */
package com.xg.tianfan.util

import com.tencent.mmkv.MMKV

object MMKVUtil {

    fun getString(key: String): String? = MMKV.defaultMMKV().decodeString(key)

    fun put(key: String, value: String) {
        MMKV.defaultMMKV().encode(key, value)
    }

    fun removeKey(key: String) {
        MMKV.defaultMMKV().removeValueForKey(key)
    }
}
