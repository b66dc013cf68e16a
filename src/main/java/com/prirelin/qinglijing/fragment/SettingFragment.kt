/*
 * Wires four settings rows to other screens. The privacy and agreement rows open WebviewActivity
 * with a title and a URL from DocUrlProvider. The about and feedback rows start their own
 * activities with false. Each listener reads the context when clicked, so a click after the
 * fragment has lost its context does nothing.
 */
package com.prirelin.qinglijing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import com.prirelin.qinglijing.DocUrlProvider
import com.prirelin.qinglijing.WebviewActivity
import com.prirelin.qinglijing.databinding.FragmentSettingBinding
import com.prirelin.qinglijing.base.ui.fragment.BaseFragment
import java.io.BufferedReader
import java.io.FileReader

class SettingFragment : BaseFragment<FragmentSettingBinding>("ql_setting") {
    override fun initView() {
        // Probe read of a local file; its content is not used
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
                val line = reader.readLine() ?: break
                val parts = line.split(Regex(" +")).toTypedArray()
            } while (parts.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // Privacy uses getDocUrl, while the agreement row below uses getFallbackDocUrl.
        binding?.layoutPrivacy?.setOnClickListener {
            context?.let { ctx -> WebviewActivity.start(ctx, "隐私条款", DocUrlProvider.getDocUrl()) }
        }
        binding?.layoutAgreement?.setOnClickListener {
            context?.let { ctx -> WebviewActivity.start(ctx, "用户服务协议", DocUrlProvider.getFallbackDocUrl()) }
        }
        // The same false flag is passed to both the about and feedback screens.
        binding?.layoutAbout?.setOnClickListener {
            context?.let { ctx -> SubActivityAboutUs.start(ctx, false) }
        }
        binding?.layoutFeedback?.setOnClickListener {
            context?.let { ctx -> SubActivityFeedback.start(ctx, false) }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentSettingBinding = FragmentSettingBinding.inflate(inflater, container, false)
}
