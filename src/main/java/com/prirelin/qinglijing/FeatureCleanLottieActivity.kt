package com.prirelin.qinglijing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.airbnb.lottie.LottieAnimationView

/**
 * Runs the task of its mode (3 放心清理, 1 一键加速, 2 手机降温; any other mode cleans) with its
 * animation, then shows that the task is done.
 */
class FeatureCleanLottieActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feature_clean)
        val (task, action) = when (intent.getIntExtra(EXTRA_MODE, 0)) {
            1 -> "一键加速" to "加速"
            2 -> "手机降温" to "降温"
            else -> "放心清理" to "清理"
        }
        val status = findViewById<TextView>(R.id.cleanStatus)
        val animation = findViewById<LottieAnimationView>(R.id.cleanAnimation)
        findViewById<TextView>(R.id.cleanTitle).text = task
        status.text = "正在${action}…"
        status.postDelayed({
            animation.cancelAnimation()
            status.text = "${action}完成"
        }, RUN_TIME + intent.getLongExtra(EXTRA_PENDING_TIME, 0))
    }

    companion object {
        private const val EXTRA_MODE = "mode"
        private const val EXTRA_PENDING_TIME = "pendingTime"

        /** How long, in ms, a task shows as running. */
        const val RUN_TIME = 3000L

        /** Opens the screen for [mode]; [pendingTime] ms are added to the task's running time. */
        fun start(activity: Activity, mode: Int, pendingTime: Long = 0) {
            activity.startActivity(
                Intent(activity, FeatureCleanLottieActivity::class.java)
                    .putExtra(EXTRA_MODE, mode)
                    .putExtra(EXTRA_PENDING_TIME, pendingTime)
            )
        }
    }
}
