/*
 * Streams the camera preview to a SurfaceView and tries to read a QR code from every preview
 * frame, showing the decoded text. The camera is opened in onResume and released in onPause, while
 * the surface callbacks start and stop the preview. Either of these may happen first, so each side
 * checks for the other before starting the preview.
 */
package com.useful.featuremore.module.qrcode

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.prirelin.qinglijing.R

/**
 * Shows the camera preview and the text of the QR code found in its frames. Needs the CAMERA
 * permission, which its caller asks for.
 */
@Suppress("DEPRECATION")
class QrScanActivity : AppCompatActivity(), SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Null while paused, and also when Camera.open finds no back-facing camera. Every use goes
     * through a null-safe call for this reason.
     */
    var camera: Camera? = null
        private set
    private lateinit var preview: SurfaceView
    private lateinit var result: TextView
    /**
     * Taken from the camera's parameters at each open. onPreviewFrame relies on it to know how the
     * frame bytes are laid out.
     */
    private lateinit var previewSize: Camera.Size
    /**
     * One reader is reused for every frame. It is reset after each attempt so that nothing carries
     * over from one frame to the next.
     */
    private val reader = QRCodeReader()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scan)
        preview = findViewById(R.id.qrPreview)
        result = findViewById(R.id.qrResult)
        preview.holder.addCallback(this)
    }

    override fun onResume() {
        super.onResume()
        camera = Camera.open()?.apply {
            previewSize = parameters.previewSize
            setPreviewCallback(this@QrScanActivity)
            // After a pause the surface can still be alive, so surfaceCreated will not fire again.
            // The preview is started here directly in that case.
            if (preview.holder.surface?.isValid == true) surfaceCreated(preview.holder)
        }
    }

    override fun onPause() {
        // The frame callback is removed before the camera is released, so no frame arrives for a
        // released camera.
        camera?.apply {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
        super.onPause()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        camera?.apply {
            // Does nothing while the camera is closed; onResume starts the preview later once it
            // opens.
            setPreviewDisplay(holder)
            startPreview()
        }
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        camera?.stopPreview()
    }

    /** Decodes a preview frame (NV21: its first width × height bytes are the luminance). */
    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        val (width, height) = previewSize.width to previewSize.height
        // The crop covers the whole frame, starting at 0,0 with the full preview size, and the
        // image is not mirrored.
        val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
        try {
            result.text = reader.decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: ReaderException) {
            // No QR code in this frame: keep scanning.
        } finally {
            // Runs whether or not decoding succeeded.
            reader.reset()
        }
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, QrScanActivity::class.java))
        }
    }
}
