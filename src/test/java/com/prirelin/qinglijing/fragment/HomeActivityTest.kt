/*
 * Checks the home screen's two tabs and their link with the pager. JUnit builds a new test
 * instance for each test, so each test gets a freshly created activity and its binding.
 */
package com.prirelin.qinglijing.fragment

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.prirelin.qinglijing.AppApplication
import com.prirelin.qinglijing.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val tabs = activity.binding.mainTablayout
    private val pager = activity.binding.mainViewpager

    /**
     * Reads the title from the tab's custom view.
     */
    private fun title(position: Int) =
        tabs.getTabAt(position)!!.customView!!.findViewById<TextView>(R.id.snormal_name_tv).text.toString()

    /**
     * Returns the drawable resource the tab icon was created from. Tests use it to tell the
     * selected icon (_p) from the unselected one (_n).
     */
    private fun icon(position: Int) = shadowOf(
        tabs.getTabAt(position)!!.customView!!.findViewById<ImageView>(R.id.snormal_icon_iv).drawable
    ).createdFromResId

    @Test
    fun startsOnHomeWithTwoTabsOverHomeAndSettings() {
        // The application object the app keeps as AppApplication.instance must be the one
        // Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.instance)
        assertEquals(listOf("首页", "设置"), listOf(title(0), title(1)))
        assertEquals(listOf(R.drawable.tab_home_p, R.drawable.tab_set_n), listOf(icon(0), icon(1)))
        assertEquals(0, pager.currentItem)
        // The fragments must be the home page then the settings page, in tab order.
        assertEquals(
            listOf(HomeFragment::class.java, SettingFragment::class.java),
            activity.supportFragmentManager.fragments.map { it.javaClass }
        )
    }

    @Test
    fun tappingATabMovesThePagerAndSwipingSelectsTheTab() {
        // Tapping tab 1 must move the pager to page 1 after the looper idles, and it must swap the
        // selected icons.
        tabs.getTabAt(1)!!.view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.currentItem)
        assertEquals(listOf(R.drawable.tab_home_n, R.drawable.tab_set_p), listOf(icon(0), icon(1)))

        // Setting the page in code must select tab 0 and restore its selected icon at once, with
        // no idle needed.
        pager.currentItem = 0
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals(listOf(R.drawable.tab_home_p, R.drawable.tab_set_n), listOf(icon(0), icon(1)))
    }
}
