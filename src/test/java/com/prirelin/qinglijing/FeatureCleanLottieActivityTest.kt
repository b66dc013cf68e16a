/*
 * Opens the clean screen through its own start helper, then checks the texts it shows before and
 * after the running time. Each test captures the intent started from a plain caller activity and
 * builds the screen from it, so the extras travel the same way they do in the app. Time moves only
 * when the test idles the main looper for a set number of milliseconds.
 */
package com.prirelin.qinglijing

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FeatureCleanLottieActivityTest {

    private val caller = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun open(mode: Int, pendingTime: Long = 0): FeatureCleanLottieActivity {
        FeatureCleanLottieActivity.start(caller, mode, pendingTime)
        val intent = shadowOf(caller).nextStartedActivity
        return Robolectric.buildActivity(FeatureCleanLottieActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the title and the status text, in that order.
     */
    private fun FeatureCleanLottieActivity.texts() = listOf(R.id.cleanTitle, R.id.cleanStatus)
        .map { findViewById<TextView>(it).text.toString() }

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun eachModeShowsItsTaskRunningThenDone() {
        for ((mode, task, action) in listOf(
            Triple(3, "放心清理", "清理"), Triple(1, "一键加速", "加速"),
            Triple(2, "手机降温", "降温"), Triple(0, "放心清理", "清理")
        )) {
            // Mode 0 matches no branch and shows the clean task, the same as mode 3.
            val screen = open(mode)
            assertEquals(listOf(task, "正在${action}…"), screen.texts())
            advance(FeatureCleanLottieActivity.RUN_TIME)
            assertEquals(listOf(task, "${action}完成"), screen.texts())
        }
    }

    @Test
    fun pendingTimeKeepsTheTaskRunningLonger() {
        // The done text is posted for RUN_TIME plus 1000, that is 4000 ms. At 3000 ms it still
        // shows the task running, and one more second shows it done.
        val screen = open(0, 1000)
        advance(FeatureCleanLottieActivity.RUN_TIME)
        assertEquals("正在清理…", screen.texts()[1])
        advance(1000)
        assertEquals("清理完成", screen.texts()[1])
    }
}
