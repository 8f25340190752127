/*
 * Logs a string at debug level under a tag, through LogUtils.
 */
package com.xg.tianfan.ext

import com.blankj.utilcode.util.LogUtils

/**
 * 打印日志 Debug
 */
fun String.logd(tag:String = "天天易玩") {
    LogUtils.dTag(tag,this )
}
