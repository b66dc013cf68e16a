package com.prirelin.qinglijing.core.boot.startup

import android.app.Application

/**
 * The app's startup hook, called once from AppApplication.onCreate. The app ships no optional
 * startup component that its flags could switch on, so it has nothing to start.
 */
object Initializer {
    fun start(application: Application, vararg flags: Boolean) {}
}
