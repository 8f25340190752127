// Stand-in for MMKV: the package is served, but its native library can't load on the JVM under Robolectric.
// Only the members the app calls, kept in the application's SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val preferences: SharedPreferences) {

    fun decodeString(key: String): String? = preferences.getString(key, null)

    fun encode(key: String, value: String): Boolean = preferences.edit().putString(key, value).commit()

    fun removeValueForKey(key: String) {
        preferences.edit().remove(key).commit()
    }

    companion object {
        private lateinit var context: Context

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext
            return context.filesDir.absolutePath + "/mmkv"
        }

        @JvmStatic
        fun defaultMMKV() = MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
    }
}
