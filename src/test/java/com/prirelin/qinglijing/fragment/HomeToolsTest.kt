/*
 * Drives the home grid's seven tools and its two header tiles, and checks which screen, dialog,
 * permission request or toast each one leads to. Permission state is controlled through
 * Robolectric: tests that need storage grant it up front. The permission flow is finished by
 * calling onRequestPermissionsResult by hand with denied or granted results. Started screens are
 * read from the activity's shadow queue of started intents, so each check consumes one intent.
 */
package com.prirelin.qinglijing.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.prirelin.qinglijing.FeatureCleanLottieActivity
import com.prirelin.qinglijing.R
import com.prirelin.qinglijing.common.ui.base.requestCodeOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeToolsTest {

    private val storage =
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    /**
     * The home page must be the only HomeFragment the activity holds.
     */
    private val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    private val grid: RecyclerView = home.binding!!.recyclerView

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A row that is off screen has no view holder. Scrolling to it and running layout again makes
     * one that can be clicked. Idling afterwards runs any work the tap posted.
     */
    private fun tapTool(position: Int) {
        grid.scrollToPosition(position)
        grid.layout(0, 0, grid.width, grid.height)
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** The title shown by the next screen started, which must be the clean screen. */
    private fun openedCleanTask(): String {
        // Takes the next intent from the queue, so two calls in a row read two different starts.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(FeatureCleanLottieActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(FeatureCleanLottieActivity::class.java, intent).setup().get()
        return screen.findViewById<TextView>(R.id.cleanTitle).text.toString()
    }

    @Test
    fun gridShowsTheSevenToolsAndHeaderTilesOpenTheFirstTwo() {
        // With storage granted, the header tiles open their screens without asking.
        shadowOf(app).grantPermissions(*storage)
        val names = listOf("放心清理", "一键加速", "电池性能", "手机降温", "悬浮窗管理", "应用管理", "二维码扫描")
        // Position 2 must be the battery tool, with its name and icon bound by the adapter.
        assertEquals(7, grid.adapter!!.itemCount)
        val holder = grid.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals(names[2], holder.findViewById<TextView>(R.id.toolName).text)
        assertEquals(R.drawable.ic_tool_battery, shadowOf(holder.findViewById<ImageView>(R.id.toolIcon).drawable).createdFromResId)

        // The first tile must open the clean task and the second tile the speed-up task.
        home.binding!!.layoutFirst.performClick()
        assertEquals("放心清理", openedCleanTask())
        home.binding!!.layoutSecond.performClick()
        assertEquals("一键加速", openedCleanTask())
    }

    @Test
    fun storageToolsOpenTheCleanScreenAtOnceWhenStorageIsHeld() {
        shadowOf(app).grantPermissions(*storage)
        // Position 3 is the cooling tool. With storage already held, it must open at once and show
        // no dialog.
        tapTool(3)
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("手机降温", openedCleanTask())
    }

    @Test
    fun storageDialogAsksForStorageAndOpensTheScreenOnceGranted() {
        // Without storage, tapping position 1 must first show a dialog with the storage tip.
        tapTool(1)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            activity.getString(R.string.storage_permission_tip),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
        // The positive button must ask for both storage permissions, with the request code made
        // from the tag clean1.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(requestCodeOf("clean1"), request.requestCode)
        assertEquals(storage.toList(), request.requestedPermissions.toList())
        // Drops any starts queued so far, so that the checks below see only what the permission
        // results cause.
        shadowOf(activity).clearNextStartedActivities()

        val denied = IntArray(2) { PackageManager.PERMISSION_DENIED }
        // A denied result must start nothing.
        activity.onRequestPermissionsResult(request.requestCode, storage, denied)
        assertNull(shadowOf(activity).nextStartedActivity)

        shadowOf(app).grantPermissions(*storage)
        val granted = IntArray(2) { PackageManager.PERMISSION_GRANTED }
        activity.onRequestPermissionsResult(request.requestCode, storage, granted)
        // A granted result must open the speed-up task exactly once; the queue must be empty after
        // it.
        assertEquals("一键加速", openedCleanTask())
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun cancellingTheStorageDialogDoesNothing() {
        tapTool(3)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button must neither ask for permissions nor start any screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun batteryOpensThePowerUsageScreenOnlyWhereOneExists() {
        // No activity handles the power usage action here, so the tool must show a toast and start
        // nothing.
        tapTool(2)
        assertEquals("您的手机不支持该功能", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        val powerUsage = Intent("android.intent.action.POWER_USAGE_SUMMARY")
        // Once a settings activity is registered for that action, the same tap must start it.
        shadowOf(app.packageManager).addResolveInfoForIntent(powerUsage, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "PowerUsage" }
        })
        tapTool(2)
        assertEquals(powerUsage.action, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun overlayAndAppToolsOpenTheirSettingsScreens() {
        // Position 4 must open the overlay permission settings. Position 5 must open the
        // application settings with FLAG_ACTIVITY_NEW_TASK as its only flag.
        tapTool(4)
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).nextStartedActivity.action)
        tapTool(5)
        val appSettings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_SETTINGS, appSettings.action)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, appSettings.flags)
    }

    @Test
    fun aToolThatFailsShowsThatThePhoneLacksIt() {
        // This setting makes Robolectric throw ActivityNotFoundException for intents that no
        // activity resolves. The app settings tool must catch the throw and show a toast whose
        // text differs from the battery tool's toast.
        shadowOf(app).checkActivities(true)
        tapTool(5)
        assertEquals("该手机暂不支持该功能！", ShadowToast.getTextOfLatestToast())
    }
}
