/*
 * Sets up, once per process start, the utility library, MMKV key-value storage and
 * ActivityHelper's tracking of open activities.
 */
package com.xg.tianfan

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.xg.tianfan.common.core.ActivityHelper

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        MMKV.initialize(this)
        registerActivityLifecycleCallbacks(ActivityHelper)
    }
}
