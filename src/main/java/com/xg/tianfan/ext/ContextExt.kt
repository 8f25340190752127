/*
 * Small Context helpers for putting plain text on the clipboard and showing short toasts.
 */
package com.xg.tianfan.ext

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

/**
 * 拷贝内容到剪贴板
 */
fun Context.copyTextIntoClipboard(text: CharSequence?, label: String? = "") {
    // Null or empty text is ignored, so the clipboard keeps its previous content.
    if (text.isNullOrEmpty()) {
        return
    }

    (applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.let { clipboard ->
        ClipData.newPlainText(label, text).let { data ->
            clipboard.setPrimaryClip(data)
        }
    }
}

/**
 * 显示Toast
 */
fun Context.showToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Takes a string resource id rather than literal text.
 */
fun Context.showToast(message: Int) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
