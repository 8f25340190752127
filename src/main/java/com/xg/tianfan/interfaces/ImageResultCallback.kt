/*
 * Callback for an image operation: a possibly null file on success, or a failure.
 */
package com.xg.tianfan.interfaces

import java.io.File

interface ImageResultCallback {
    fun onSuccess(file: File?)

    fun onFailure()
}
