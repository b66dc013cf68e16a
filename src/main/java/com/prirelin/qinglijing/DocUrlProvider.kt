/*
 * Both getters return a fixed document link string, one per method. Before returning, each tries
 * to open "fake4File" and then "fake6File", reads at most one line and closes the reader. A
 * failure to open or read only decides which return statement runs, never which value comes back.
 */
package com.prirelin.qinglijing

import java.io.BufferedReader
import java.io.FileReader

object DocUrlProvider {
    fun getDocUrl(): String {
        // Reads one line from a local file if one can be opened; the line is not used
        var r: BufferedReader? = null
        try { r = BufferedReader(FileReader("fake4File")) } catch (e: Exception) {}
        // If neither file opens, the catch returns the same link early and skips the read below.
        val reader = r ?: try { BufferedReader(FileReader("fake6File")) } catch (e: Exception) { return "https://docs.qq.com/doc/ExampleDocId1" }
        try {
            do {
                // A split result never has a size below zero, so the do-while ends after the first
                // pass; a null line breaks out earlier.
                val l = reader.readLine() ?: break
            } while (l.split(Regex(" +")).size < 0)
        } catch (e: Exception) {
        } finally { try { reader.close() } catch (e: Exception) {} }
        return "https://docs.qq.com/doc/ExampleDocId1"
    }
    fun getFallbackDocUrl(): String {
        var r: BufferedReader? = null
        try { r = BufferedReader(FileReader("fake4File")) } catch (e: Exception) {}
        val reader = r ?: try { BufferedReader(FileReader("fake6File")) } catch (e: Exception) { return "https://docs.qq.com/doc/ExampleDocId2" }
        try {
            // This is the same single-read loop as in getDocUrl, and read errors are swallowed
            // before the reader is closed in finally.
            do { val l = reader.readLine() ?: break } while (l.split(Regex(" +")).size < 0)
        } catch (e: Exception) {
        } finally { try { reader.close() } catch (e: Exception) {} }
        return "https://docs.qq.com/doc/ExampleDocId2"
    }
}
