package com.pelvilin.app.net

import android.app.Application
import com.pelvilin.app.uiframework.util.Tools

/**
 * Global Application holder. MyApp initialises Tools, not this class, so the Application is read
 * from Tools.
 */
class App private constructor() {

    val application: Application
        get() = Tools.getContext() as Application

    companion object {
        private val INSTANCE = App()

        @JvmStatic
        fun getInstance(): App = INSTANCE
    }
}
