/*
 * Tracks each activity between its created and destroyed callbacks, in creation order, so code
 * without an activity at hand can start or finish screens.
 */
package com.xg.tianfan.common.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.xg.tianfan.ext.putExtras

/**
 * Keeps the open activities (registered by App) to start and finish them from anywhere
 */
object ActivityHelper : Application.ActivityLifecycleCallbacks {

    private val activities = mutableListOf<Activity>()

    fun startActivity(clazz: Class<out Activity>, params: Map<String, Any> = emptyMap()) {
        // The most recently created activity still tracked launches the intent; with none tracked,
        // the application context is used instead.
        val context = activities.lastOrNull() ?: Utils.getApp()
        val intent = Intent(context, clazz)
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // Android throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(*params.toList().toTypedArray())
        context.startActivity(intent)
    }

    fun finish(clazz: Class<out Activity>) {
        // Matches the exact class only, so subclasses stay open; every tracked instance of that
        // class is finished.
        activities.filter { it.javaClass == clazz }.forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
