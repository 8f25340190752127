/*
 * Base activity that sets the subclass's layoutRes() as its content view in onCreate, so the views
 * exist once super.onCreate returns.
 */
package com.xg.tianfan.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity() {

    abstract fun layoutRes(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutRes())
    }
}
