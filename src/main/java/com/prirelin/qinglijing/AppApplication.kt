/*
 * Stores the application in a static field, tries to read one line from one of two file paths,
 * closes the reader, then calls Initializer.start with four false flags exactly once on every
 * path.
 */
package com.prirelin.qinglijing

import android.annotation.SuppressLint
import android.app.Application

import com.prirelin.qinglijing.core.boot.startup.Initializer

import java.io.BufferedReader
import java.io.FileReader

class AppApplication : Application() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var instance: AppApplication
            private set


    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        var size: Int
        var bufferedReader =
            try { BufferedReader(FileReader("fake4File")) } catch (e: Exception) { null }
        try {
            (bufferedReader ?: BufferedReader(FileReader("fake6File")).also { bufferedReader = it }).run {
                do {
                    val readLine = readLine() ?: break
                    // split always returns at least one element, so size < 0 never holds and the
                    // loop reads at most one line.
                    size = readLine.split(" +".toRegex()).toTypedArray().size
                } while (size < 0)
            }
        } catch (e: Exception) {
            // Null means neither file opened; otherwise control falls through to the call below.
            if (bufferedReader == null) {
                Initializer.start(this, false, false, false, false)
                return
            }
        } finally {
            try {
                bufferedReader?.close()
            } catch (e: Exception) {
            }
        }
        Initializer.start(this, false, false, false, false)
    }
}
