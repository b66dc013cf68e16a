/*
 * Checks four screens that use the Et layout, and the lifecycle scope reached through 天不生我李淳罡1.
 */
package com.prirelin.qinglijing.act

import android.os.Looper
import android.view.ViewGroup
import androidx.lifecycle.天不生我李淳罡1
import com.prirelin.qinglijing.R
import com.prirelin.qinglijing.common.ui.base.BaseActivity
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YzActivityTest {

    @Test
    fun yzScreensOpenWithTheEtLayoutAndShareTheirLabel() {
        val screens = listOf(
            AsYzActivcity::class.java, BYzActivity::class.java, FYzActivity::class.java, JYzActivity::class.java
        )
        // For each screen, the binding's root must be the first child of the content frame and
        // must come from activity_et.
        for (screen in screens) {
            val activity: BaseActivity<*> = Robolectric.buildActivity(screen).setup().get()
            val content = activity.findViewById<ViewGroup>(android.R.id.content)
            assertSame(activity.binding.root, content.getChildAt(0))
            assertEquals(R.layout.activity_et, activity.binding.root.sourceLayoutResId)
        }
        // Every one of the four labels must be the same string.
        assertEquals(
            listOf("asd", "asd", "asd", "asd"),
            listOf(AsYzActivcity.getLabel(), BYzActivity.getLabel(), FYzActivity.getLabel(), JYzActivity.getLabel())
        )
    }

    @Test
    fun lifecycleScopeIsStoredRunsOnMainAndEndsWithTheActivity() {
        val controller = Robolectric.buildActivity(JYzActivity::class.java).setup()
        // A second read must return the same object, so the scope is stored and not rebuilt.
        val scope = controller.get().天不生我李淳罡1
        assertSame(scope, controller.get().天不生我李淳罡1)
        var ranOn: Thread? = null
        // The block runs only when the main looper is idled, and it must run on that looper's
        // thread.
        scope.launch { ranOn = Thread.currentThread() }
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(Looper.getMainLooper().thread, ranOn)
        assertTrue(scope.isActive)

        // Destroying the activity must end the scope.
        controller.destroy()
        assertFalse(scope.isActive)
        // An activity already destroyed when the scope is first read must get a scope that is
        // already inactive.
        val late = Robolectric.buildActivity(JYzActivity::class.java).setup().destroy().get()
        assertFalse(late.天不生我李淳罡1.isActive)
    }
}
