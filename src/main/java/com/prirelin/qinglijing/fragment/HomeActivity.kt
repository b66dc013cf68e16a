/*
 * Hosts the main screen: a two-tab bar kept in step with a pager of HomeFragment and
 * SettingFragment, plus a set of actions chosen by index. setupTabs builds each tab through
 * createTabView, links the pager and the tabs in both directions, and swaps each tab's icon
 * between its pressed and normal drawables. handleItemAction maps an index to a cleaning screen, a
 * system settings screen or the QR scanner. The cleaning paths go through showStorageDialog, which
 * either runs the action at once or asks for storage access under a request code made from a tag
 * string. onRequestPermissionsResult rebuilds the same codes from the same tags to start the
 * matching cleaning screen once access is granted.
 */
package com.prirelin.qinglijing.fragment

import android.Manifest
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.u5929u4e0du751fu6211u674eu6df3u7f6117
import com.google.android.material.tabs.TabLayout
import com.prirelin.qinglijing.AppApplication
import com.prirelin.qinglijing.FeatureCleanLottieActivity
import com.prirelin.qinglijing.R
import com.prirelin.qinglijing.common.ui.base.BaseActivity
import com.prirelin.qinglijing.common.ui.base.requestCodeOf
import com.prirelin.qinglijing.common.ui.base.showToast
import com.prirelin.qinglijing.databinding.ActivityHomeBinding
import com.useful.featuremore.module.qrcode.QrScanActivity
import java.io.BufferedReader
import java.io.FileReader
import kotlin.math.absoluteValue

/**
 * binding, activity, hasPermissions, askPermissions, isPermissionGranted and
 * requestPermissionsThen are used below but not declared in this class.
 */
class HomeActivity : BaseActivity<ActivityHomeBinding>() {

    /**
     * Passed as the third argument to FeatureCleanLottieActivity.start only in the clean0 branch
     * of onRequestPermissionsResult; the other cleaning types are started without it.
     */
    private var pendingTime: Long = 0

    override fun createBinding(): ActivityHomeBinding = ActivityHomeBinding.inflate(layoutInflater)

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Reads and splits the first line of a local file; the result is not used
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake4File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake6File"))
            }
            do {
                val line: String = reader.readLine()
                val parts = Regex(" +").split(line, 0).toTypedArray()
            } while (parts.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cleaning screen is started only when isPermissionGranted() is true. Each branch
        // computes its code as showStorageDialog does, tag.hashCode().absoluteValue, so the tag
        // passed there picks the branch here: handleItemAction(1) passes "clean1" and lands in the
        // branch that starts type 1.
        if (isPermissionGranted()) {
            // 申请到权限后处理之前的 pending 请求
            when (requestCode) {
                "clean0".hashCode().absoluteValue -> {
                    // No call in this class passes "clean0", so this branch runs only for a tag
                    // supplied by another caller of showStorageDialog.
                    FeatureCleanLottieActivity.start(activity, 0, pendingTime)
                }
                "clean1".hashCode().absoluteValue -> {
                    FeatureCleanLottieActivity.start(activity, 1)
                }
                "clean2".hashCode().absoluteValue -> {
                    FeatureCleanLottieActivity.start(activity, 2)
                }
                "clean3".hashCode().absoluteValue -> {
                    FeatureCleanLottieActivity.start(activity, 3)
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Reads and splits the first line of a local file; the result is not used
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake4File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake6File"))
            }
            do {
                val line: String = reader.readLine()
                val parts = Regex(" +").split(line, 0).toTypedArray()
            } while (parts.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        setupTabs()
    }

    private fun setupTabs() {
        // Reads and splits the first line of a local file; the result is not used
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake4File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake6File"))
            }
            do {
                val line: String = reader.readLine()
                val parts = Regex(" +").split(line, 0).toTypedArray()
            } while (parts.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // MODE_FIXED spreads the two tabs evenly across the bar, so the bar does not scroll.
        binding.mainTablayout.tabMode = TabLayout.MODE_FIXED

        val homeTab = binding.mainTablayout.newTab()
        // The home tab starts with its pressed icon because the first tab added becomes selected
        // before the listener below is registered, so onTabSelected never runs for that first
        // selection.
        homeTab.customView = createTabView(R.string.tab_home, appResources.getDrawable(R.drawable.tab_home_p))
        binding.mainTablayout.addTab(homeTab)

        val settingTab = binding.mainTablayout.newTab()
        settingTab.customView = createTabView(R.string.tab_setting, appResources.getDrawable(R.drawable.tab_set_n))
        binding.mainTablayout.addTab(settingTab)

        binding.mainViewpager.adapter = MainPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT)
        // With only two pages, a limit of 3 keeps both fragments alive, so switching tabs never
        // rebuilds a page.
        binding.mainViewpager.offscreenPageLimit = 3
        // Pager to tabs: a swipe selects the matching tab, and that selection fires the tab
        // listener below, which updates the icons.
        binding.mainViewpager.addOnPageChangeListener(
            TabLayout.TabLayoutOnPageChangeListener(
                binding.mainTablayout
            )
        )
        // Tabs to pager: a tapped tab sets the pager page and swaps the icons of the newly
        // selected and the previously selected tab.
        binding.mainTablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // 切换到对应的viewPager
                binding.mainViewpager.currentItem = tab!!.position
                val ivTab = tab.customView?.findViewById<ImageView>(R.id.snormal_icon_iv)
                // Positions 0 and 1 get their pressed (_p) drawables; any other position falls
                // back to the home icon, so a third tab would show tab_home_p.
                val iconRes = when (tab.position) {
                    0 -> R.drawable.tab_home_p
                    1 -> R.drawable.tab_set_p
                    else -> R.drawable.tab_home_p
                }
                ivTab?.setImageResource(iconRes)
                // Logs what the fragment manager finds under the tag "f" plus the position; it
                // prints null when no fragment has that tag.
                Log.d(
                    "TAG",
                    "frag: ${supportFragmentManager.findFragmentByTag("f" + tab.position)}"
                )
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val ivTab = tab?.customView?.findViewById<ImageView>(R.id.snormal_icon_iv)
                // Uses the normal (_n) drawables. A null tab gives a null position and lands in
                // the else branch, but ivTab is then null too, so no icon is set.
                val iconRes = when (tab?.position) {
                    0 -> R.drawable.tab_home_n
                    1 -> R.drawable.tab_set_n
                    else -> R.drawable.tab_home_n
                }
                ivTab?.setImageResource(iconRes)
            }

            // Tapping the current tab again changes neither the page nor the icon.
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun createTabView(titleResId: Int, drawable: Drawable): View {
        // Reads and splits the first line of a local file; the result is not used
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake4File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake6File"))
            }
            do {
                val line: String = reader.readLine()
                val parts = Regex(" +").split(line, 0).toTypedArray()
            } while (parts.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // attachToRoot is false because TabLayout attaches the custom view itself.
        val tab = layoutInflater.inflate(R.layout.item_main_tab, binding.mainTablayout, false)
        // The caller chooses the starting drawable; the selection listeners later replace it by
        // resource id.
        tab.findViewById<ImageView>(R.id.snormal_icon_iv).setImageDrawable(drawable)
        tab.findViewById<TextView>(R.id.snormal_name_tv).setText(titleResId)
        return tab
    }

    private val appResources: Resources by lazy {
        // The application instance is fetched on first access, not at construction. If it is not
        // set at that point, reading it throws.
        AppApplication.instance.resources
    }

    /**
     * Builds a new fragment for each position the pager requests. getCount limits the pager to
     * positions 0 and 1, so the else branch only covers other positions.
     */
    private class MainPagerAdapter(fm: FragmentManager, behavior: Int) : u5929u4e0du751fu6211u674eu6df3u7f6117(fm, behavior) {
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> HomeFragment()
                1 -> SettingFragment()
                else -> HomeFragment()
            }
        }

        override fun getCount(): Int = 2

        override fun getPageTitle(position: Int): CharSequence? {
            return when (position) {
                0 -> "首页"
                1 -> " 设置"
                else -> "设置"
            }
        }
    }

    fun recordClickTime(time: Long) {}

    /**
     * Index table: 0, 1 and 3 start cleaning types 3, 1 and 2 through the storage check. 2 and 4
     * open system screens or show a toast. 5 opens application settings. 6 opens the QR scanner.
     * Any other index does nothing.
     */
    fun handleItemAction(index: Int) {
        when (index) {
            0 -> showStorageDialog(R.string.storage_permission_tip, "clean3") {
                FeatureCleanLottieActivity.start(activity, 3)
            }
            1 -> showStorageDialog(R.string.storage_permission_tip, "clean1") {
                FeatureCleanLottieActivity.start(activity, 1)
            }
            2 -> {
                val intent = Intent("android.intent.action.POWER_USAGE_SUMMARY")
                // A null from resolveActivity means no installed activity handles this action, so
                // a toast is shown instead of calling startActivity, which would throw
                // ActivityNotFoundException.
                if (packageManager.resolveActivity(intent, 0) != null) {
                    startActivity(intent)
                } else {
                    "您的手机不支持该功能".showToast()
                }
            }
            3 -> showStorageDialog(R.string.storage_permission_tip, "clean2") {
                FeatureCleanLottieActivity.start(activity, 2)
            }
            4 -> {
                // ACTION_MANAGE_OVERLAY_PERMISSION is only available from Build.VERSION_CODES.M,
                // so older devices get the toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
                } else {
                    "您的手机不支持该功能".showToast()
                }
            }
            5 -> {
                val intent = Intent(Settings.ACTION_APPLICATION_SETTINGS)
                // FLAG_ACTIVITY_NEW_TASK opens the settings screen in its own task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
            6 -> {
                // The scanner starts only when camera and storage read access are both held.
                // Otherwise both are requested under requestCodeOf("SCAN_QR_CODE").
                if (hasPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    )
                ) {
                    if (hasPermissions(
                            arrayOf(
                                Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                            )
                        )
                    ) {
                        QrScanActivity.start(this)
                    }
                } else askPermissions(
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    requestCodeOf("SCAN_QR_CODE")
                )
            }
        }

    }

    fun showStorageDialog(@StringRes message: Int, tag: String, f: () -> Unit) {
        // Reads and splits the first line of a local file; the result is not used
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake4File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake6File"))
            }
            do {
                val line: String = reader.readLine()
                val parts = Regex(" +").split(line, 0).toTypedArray()
            } while (parts.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // The check looks only at read access. When it passes, f runs at once and no dialog is
        // shown.
        if (hasPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            f.invoke()
        } else {
            AlertDialog.Builder(this).apply {
                setMessage(getString(message))
                setPositiveButton("确定") { _, _ ->
                    recordClickTime(System.currentTimeMillis())
                    // Asks for read and write storage under tag.hashCode().absoluteValue, so
                    // onRequestPermissionsResult can match the answer to the tag. f is handed to
                    // requestPermissionsThen.
                    requestPermissionsThen(
                        arrayOf(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        tag.hashCode().absoluteValue,
                        f
                    )
                }
                // Cancel only closes the dialog: f does not run and no request is made.
                setNegativeButton("取消") { _, _ -> }
                show()
            }
        }
    }
}
