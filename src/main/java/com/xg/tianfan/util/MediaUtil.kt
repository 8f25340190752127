package com.xg.tianfan.util

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import com.xg.tianfan.interfaces.ImageResultCallback
import java.io.File

/**
 * Photos from the system picker or the camera, handed back as a file of the app's album folder.
 * crop: the callers ask for the photo as it is; no cropping is offered.
 */
object MediaUtil {

    /**
     * Only makes registry keys unique, so each call gets its own launcher and no earlier
     * registration is replaced.
     */
    private var requests = 0

    fun getImageByAlbum(activity: ComponentActivity?, crop: Boolean, callback: ImageResultCallback) {
        activity ?: return
        register(activity, ActivityResultContracts.GetContent()) { uri ->
            val input = uri?.let { activity.contentResolver.openInputStream(it) }
            // A null uri (the picker was backed out of) and a provider that gives no stream both
            // end as failure.
            if (input == null) {
                callback.onFailure()
            } else {
                val file = newFile(activity)
                // Copies the content into app-private storage and closes both streams, even if the
                // copy throws.
                input.use { file.outputStream().use { output -> it.copyTo(output) } }
                callback.onSuccess(file)
            }
        }.launch("image/*")
    }

    fun getImageByCamera(activity: ComponentActivity?, crop: Boolean, callback: ImageResultCallback) {
        activity ?: return
        val file = newFile(activity)
        // The authority is the package name plus ".fileprovider", for example
        // com.xg.tianfan.fileprovider as CoverLocalTest expects. The camera writes through this
        // uri into the file.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        register(activity, ActivityResultContracts.TakePicture()) { taken ->
            if (taken) callback.onSuccess(file) else callback.onFailure()
        }.launch(uri)
    }

    /**
     * Only the album folder is created here. The file itself appears once bytes are written, and
     * its name is the clock in milliseconds.
     */
    private fun newFile(context: Context) =
        File(context.filesDir, "album/${System.currentTimeMillis()}.jpg").apply { parentFile?.mkdirs() }

    // Registered after the activity has started, so it is unregistered by hand once the result is in
    private fun <I, O> register(
        activity: ComponentActivity,
        contract: ActivityResultContract<I, O>,
        callback: (O) -> Unit
    ): ActivityResultLauncher<I> {
        var launcher: ActivityResultLauncher<I>? = null
        // The launcher is assigned before any result can arrive, so the callback can unregister it
        // and free the key before the caller's code runs.
        launcher = activity.activityResultRegistry.register("media_util#${requests++}", contract) { result ->
            launcher?.unregister()
            callback(result)
        }
        return launcher
    }
}
