package com.xg.tianfan.util

import android.content.Context
import androidx.appcompat.app.AlertDialog

object DialogUtil {

    /**
     * A list of the given strings; callback gets the chosen one's text and resource id
     */
    fun showStringArrayDialog(context: Context?, array: Array<Int>, callback: (String, Int) -> Unit) {
        context ?: return
        val texts = array.map { context.getString(it) }.toTypedArray()
        AlertDialog.Builder(context)
            .setItems(texts) { _, which -> callback(texts[which], array[which]) }
            .show()
    }
}
