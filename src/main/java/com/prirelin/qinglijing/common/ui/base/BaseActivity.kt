package com.prirelin.qinglijing.common.ui.base

import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.prirelin.qinglijing.AppApplication
import kotlin.math.absoluteValue

/**
 * Sets [binding] from [createBinding] as the content view, then calls [initView].
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB
        private set

    val activity: AppCompatActivity
        get() = this

    /** Whether every permission of the last answered request was granted. */
    private var lastRequestGranted = false

    abstract fun createBinding(): VB

    abstract fun initView(savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createBinding()
        setContentView(binding.root)
        initView(savedInstanceState)
    }

    fun hasPermissions(permissions: Array<String>): Boolean = permissions.all {
        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
    }

    fun askPermissions(permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    /** Runs [f] at once when [permissions] are held; otherwise asks for them with [requestCode]. */
    fun requestPermissionsThen(permissions: Array<String>, requestCode: Int, f: () -> Unit) {
        if (hasPermissions(permissions)) f() else askPermissions(permissions, requestCode)
    }

    fun isPermissionGranted(): Boolean = lastRequestGranted

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        lastRequestGranted =
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
    }
}

/** The request code for a permission request tagged [tag]. */
fun requestCodeOf(tag: String): Int = tag.hashCode().absoluteValue

/** Shows this text as a short toast on the application context. */
fun String.showToast() {
    Toast.makeText(AppApplication.instance, this, Toast.LENGTH_SHORT).show()
}
