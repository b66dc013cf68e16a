/*
 * Drives the home screen and the QR scanner under Robolectric. One test checks that the scan tool
 * first requests camera and storage permission, then opens the scanner once both are granted on
 * the shadow application. The other test feeds synthetic NV21 buffers into the preview callback
 * and checks the scanner's result text.
 */
package com.useful.featuremore.module.qrcode

import android.Manifest
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.prirelin.qinglijing.R
import com.prirelin.qinglijing.common.ui.base.requestCodeOf
import com.prirelin.qinglijing.fragment.HomeActivity
import com.prirelin.qinglijing.fragment.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QrScanActivityTest {

    /**
     * Order matters, since it is compared with the requested permissions as a list.
     */
    private val scanPermissions = listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

    private fun tapScanTool(): HomeActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val grid = home.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single().binding!!.recyclerView
        grid.scrollToPosition(6)
        // Forces a layout pass so the scrolled-to row has a view holder; without it the lookup
        // below can return null.
        grid.layout(0, 0, grid.width, grid.height)
        grid.findViewHolderForAdapterPosition(6)!!.itemView.performClick()
        return home
    }

    @Test
    fun scanToolAsksForCameraAndStorageThenOpensTheScanner() {
        val asked = shadowOf(tapScanTool()).lastRequestedPermission
        assertEquals(requestCodeOf("SCAN_QR_CODE"), asked.requestCode)
        assertEquals(scanPermissions, asked.requestedPermissions.toList())

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*scanPermissions.toTypedArray())
        // A fresh HomeActivity now sees the granted permissions, so the tap starts the scanner
        // instead of asking again.
        val opened = shadowOf(tapScanTool()).nextStartedActivity
        assertEquals(QrScanActivity::class.java.name, opened.component!!.className)
    }

    @Test
    fun previewFramesShowTheTextOfTheirQrCode() {
        val scanner = Robolectric.buildActivity(QrScanActivity::class.java).setup().get()
        val camera = scanner.camera!!
        val size = camera.parameters.previewSize
        val result = scanner.findViewById<TextView>(R.id.qrResult)

        // NV21 frame: width × height luminance bytes, then the chroma half, all white.
        val blank = ByteArray(size.width * size.height * 3 / 2) { 0xFF.toByte() }
        shadowOf(camera).invokePreviewCallback(blank)
        // A white frame holds no code, so the result stays empty.
        assertEquals("", result.text.toString())

        // Square as tall as the preview, so it fits vertically in the luminance plane.
        val code = QRCodeWriter().encode("https://example.com/qr", BarcodeFormat.QR_CODE, size.height, size.height)
        val frame = blank.copyOf()
        for (y in 0 until code.height) for (x in 0 until code.width) {
            // Only luminance bytes change: module (x, y) sits at y * width + x, e.g. module (3, 2)
            // in a 640-wide frame is byte 1283.
            if (code[x, y]) frame[y * size.width + x] = 0
        }
        shadowOf(camera).invokePreviewCallback(frame)
        assertEquals("https://example.com/qr", result.text.toString())
    }
}
