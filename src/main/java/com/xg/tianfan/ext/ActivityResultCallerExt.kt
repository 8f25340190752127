/*
 * Wraps each androidx activity-result contract (starting an activity, requesting one or several
 * permissions, starting an IntentSender) in a one-shot helper with a callback form and a suspend
 * form. Every call registers a fresh launcher, launches it at once, and unregisters it from inside
 * its own result callback, so no launcher outlives its single result.
 */
package com.xg.tianfan.ext

import android.content.Intent
import android.content.IntentSender
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * startActivityForResult
 */
fun ActivityResultCaller.startActivityForResult(intent: Intent, callback: (ActivityResult) -> Unit) {
    // Declared nullable before assignment so the result lambda can refer to the launcher it
    // belongs to and unregister it.
    var launcher: ActivityResultLauncher<Intent>? = null
    // Registration happens on every call, and androidx rejects registering on an Activity or
    // Fragment once its lifecycle has reached STARTED, so these helpers must be called early.
    launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        callback(result)
        // The caller's callback runs before the launcher is released.
        launcher?.unregister()
    }
    launcher.launch(intent)
}


/**
 * Suspends until the contract delivers its result; suspendCoroutine is not cancellable, so if no
 * result ever arrives the coroutine stays suspended.
 */
suspend fun ActivityResultCaller.startActivityForResult(intent: Intent): ActivityResult = suspendCoroutine { continuation ->
    var launcher: ActivityResultLauncher<Intent>? = null
    launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        continuation.resume(result)
        launcher?.unregister()
    }
    launcher.launch(intent)
}

/**
 * 请求权限
 */
fun ActivityResultCaller.requestPermission(permission: String, callback: (Boolean) -> Unit) {
    var launcher: ActivityResultLauncher<String>? = null
    // Delivers true only if that single permission was granted.
    launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        callback(granted)
        launcher?.unregister()
    }
    launcher.launch(permission)
}

suspend fun ActivityResultCaller.requestPermission(permission: String): Boolean = suspendCoroutine { continuation ->
    var launcher: ActivityResultLauncher<String>? = null
    launcher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        continuation.resume(granted)
        launcher?.unregister()
    }
    launcher.launch(permission)
}

/**
 * 请求多个权限
 */
fun ActivityResultCaller.requestMultiplePermissions(permissions: Array<String>, callback: (Map<String, Boolean>) -> Unit) {
    var launcher: ActivityResultLauncher<Array<String>>? = null
    launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        callback(results)
        launcher?.unregister()
    }
    launcher.launch(permissions)
}

/**
 * The map is keyed by permission name, and each value tells whether that permission was granted.
 */
suspend fun ActivityResultCaller.requestMultiplePermissions(permissions: Array<String>): Map<String, Boolean> = suspendCoroutine { continuation ->
    var launcher: ActivityResultLauncher<Array<String>>? = null
    launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        continuation.resume(results)
        launcher?.unregister()
    }
    launcher.launch(permissions)
}

/**
 * startIntentSenderForResult
 */
fun ActivityResultCaller.startIntentSenderForResult(intentSender: IntentSender, callback: (ActivityResult) -> Unit) {
    var launcher: ActivityResultLauncher<IntentSenderRequest>? = null
    launcher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        callback(result)
        launcher?.unregister()
    }
    // The bare IntentSender is wrapped in a request with no fill-in intent and no flags.
    launcher.launch(IntentSenderRequest.Builder(intentSender).build())
}

suspend fun ActivityResultCaller.startIntentSenderForResult(intentSender: IntentSender): ActivityResult = suspendCoroutine { continuation ->
    var launcher: ActivityResultLauncher<IntentSenderRequest>? = null
    launcher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
        continuation.resume(result)
        launcher?.unregister()
    }
    launcher.launch(IntentSenderRequest.Builder(intentSender).build())
}
