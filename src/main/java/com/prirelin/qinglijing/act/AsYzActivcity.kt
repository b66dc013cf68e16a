/*
 * This activity inflates ActivityEtBinding and, in initView, calls BYzActivity.getLabel and
 * discards the result. Both overrides first try "fake4File" and then "fake6File", read at most one
 * line and close the reader. Errors are swallowed, so every path ends in the same call or
 * inflation. The companion getLabel returns a constant string.
 */
package com.prirelin.qinglijing.act

import android.os.Bundle
import com.prirelin.qinglijing.databinding.ActivityEtBinding
import com.prirelin.qinglijing.common.ui.base.BaseActivity
import java.io.BufferedReader
import java.io.FileReader

class AsYzActivcity : BaseActivity<ActivityEtBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        // Reads one line from a local file if one can be opened; the line is not used
        var r: BufferedReader? = null; try { r = BufferedReader(FileReader("fake4File")) } catch (e: Exception) {}
        // When no file opens, BYzActivity.getLabel still runs before the early return, which
        // matches the normal path.
        val reader = r ?: try { BufferedReader(FileReader("fake6File")) } catch (e: Exception) { BYzActivity.getLabel(); return }
        // The loop condition can never hold, so at most one line is read, and close runs in
        // finally even after a read error.
        try { do { val l = reader.readLine() ?: break } while (l.split(Regex(" +")).size < 0) } catch (e: Exception) {} finally { try { reader.close() } catch (e: Exception) {} }
        BYzActivity.getLabel()
    }
    override fun createBinding(): ActivityEtBinding {
        var r: BufferedReader? = null; try { r = BufferedReader(FileReader("fake4File")) } catch (e: Exception) {}
        // On open failure the binding is still inflated from layoutInflater, so this method never
        // fails because of the file.
        val reader = r ?: try { BufferedReader(FileReader("fake6File")) } catch (e: Exception) { return ActivityEtBinding.inflate(layoutInflater) }
        try { do { val l = reader.readLine() ?: break } while (l.split(Regex(" +")).size < 0) } catch (e: Exception) {} finally { try { reader.close() } catch (e: Exception) {} }
        return ActivityEtBinding.inflate(layoutInflater)
    }
    companion object { fun getLabel() = "asd" }
}
