/*
 * Checks where each settings row leads: two web pages, the about screen and the feedback screen.
 * It also checks how those screens close. Each row is tapped on the settings fragment inside a
 * real home activity. The intent it starts is taken from that activity and used to build the next
 * screen.
 */
package com.prirelin.qinglijing.fragment

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.prirelin.qinglijing.DocUrlProvider
import com.prirelin.qinglijing.R
import com.prirelin.qinglijing.WebviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {

    private val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    private val settings = home.supportFragmentManager.fragments.filterIsInstance<SettingFragment>().single()

    /**
     * Clicks the row and returns the intent that the click started, or null if nothing was
     * started.
     */
    private fun tapRow(row: View) = shadowOf(home).run {
        row.performClick()
        nextStartedActivity
    }

    @Test
    fun privacyAndAgreementOpenTheirWebPages() {
        // Privacy must open the web page titled 隐私条款 at DocUrlProvider.getDocUrl(). The agreement
        // must open the page titled 用户服务协议 at the fallback url.
        for ((row, title, url) in listOf(
            Triple(settings.binding!!.layoutPrivacy, "隐私条款", DocUrlProvider.getDocUrl()),
            Triple(settings.binding!!.layoutAgreement, "用户服务协议", DocUrlProvider.getFallbackDocUrl())
        )) {
            val page = Robolectric.buildActivity(WebviewActivity::class.java, tapRow(row)).setup().get()
            assertEquals(title, page.findViewById<TextView>(R.id.webTitle).text)
            // lastLoadedUrl is what WebviewActivity passed to loadUrl from its url extra.
            assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        }
    }

    @Test
    fun aboutOpensAndItsBackButtonClosesIt() {
        val intent = tapRow(settings.binding!!.layoutAbout)
        val about = Robolectric.buildActivity(SubActivityAboutUs::class.java, intent).setup().get()
        about.binding.backButton.performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun feedbackNeedsTextThenReportsSuccessAndCloses() {
        val intent = tapRow(settings.binding!!.layoutFeedback)
        val feedback = Robolectric.buildActivity(SubActivityFeedback::class.java, intent).setup().get()
        val binding = feedback.binding
        // Submitting empty feedback must show the fill-in toast and leave the progress bar hidden.
        binding.submitButton.performClick()
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, binding.feedbackProgressBar.visibility)

        binding.feedbackContent.setText("清理很快")
        // With text filled in, submitting must show the progress bar and must not close the screen
        // yet.
        binding.submitButton.performClick()
        assertEquals(View.VISIBLE, binding.feedbackProgressBar.visibility)
        assertFalse(feedback.isFinishing)
        // After two seconds of looper time, the success toast must show and the screen must be
        // finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast())
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun feedbackCloseButtonClosesIt() {
        // Built with no intent, since the close button does not depend on how the screen was
        // opened.
        val feedback = Robolectric.buildActivity(SubActivityFeedback::class.java).setup().get()
        feedback.binding.closeButton.performClick()
        assertTrue(feedback.isFinishing)
    }
}
