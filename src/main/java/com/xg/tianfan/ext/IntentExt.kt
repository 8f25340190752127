/*
 * Copies name/value pairs into the Intent's extras, picking the putExtra overload from each
 * value's runtime type. Branch order matters: a Bundle, which is also Parcelable, is caught first,
 * and a String is caught before the broader CharSequence branch.
 */
package com.xg.tianfan.ext

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

/**
 * Intent扩展
 */
@Suppress("UNCHECKED_CAST")
fun Intent.putExtras(vararg extras : Pair<String, Any>) {
    if (extras.isEmpty()) {
        return
    }

    // A later pair whose name repeats an earlier one overwrites it. A value matching no branch,
    // such as a non-Serializable object, is skipped without error.
    extras.forEach { (name, value) ->
        when (value) {
            is Int              -> putExtra(name, value)
            is Byte             -> putExtra(name, value)
            is Char             -> putExtra(name, value)
            is Long             -> putExtra(name, value)
            is Float            -> putExtra(name, value)
            is Short            -> putExtra(name, value)
            is Double           -> putExtra(name, value)
            is Boolean          -> putExtra(name, value)
            is Bundle           -> putExtra(name, value)
            is String           -> putExtra(name, value)
            is IntArray         -> putExtra(name, value)
            is ByteArray        -> putExtra(name, value)
            is CharArray        -> putExtra(name, value)
            is LongArray        -> putExtra(name, value)
            is FloatArray       -> putExtra(name, value)
            is ShortArray       -> putExtra(name, value)
            is DoubleArray      -> putExtra(name, value)
            is BooleanArray     -> putExtra(name, value)
            is CharSequence     -> putExtra(name, value)
            is Parcelable       -> putExtra(name, value)
            is Array<*>         -> when {
                // isArrayOf tests the array's runtime element type, not its contents, so an
                // Array<Any> holding only strings falls through to the Serializable branch.
                value.isArrayOf<String>()       -> putExtra(name, value as Array<String>)
                value.isArrayOf<Parcelable>()   -> putExtra(name, value as Array<Parcelable>)
                value.isArrayOf<CharSequence>() -> putExtra(name, value as Array<CharSequence>)
                else -> putExtra(name, value as Serializable)
            }
            is Serializable     -> putExtra(name, value)
        }
    }
}
