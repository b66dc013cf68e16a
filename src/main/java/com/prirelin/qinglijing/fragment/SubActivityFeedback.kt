/*
 * Shows a feedback form with a text field, a submit button and a close button. initView registers
 * this activity as the click listener, and onClick routes each click by view id. Submit either
 * shows a warning toast for empty text or starts a timed submission. That submission shows the
 * progress bar, waits 2000 ms on the main thread, hides the bar, shows a success toast and closes
 * the screen. No data leaves the screen in the shown code. The companion start method launches
 * this activity the same way as the about page and can close the caller.
 */
package com.prirelin.qinglijing.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.prirelin.qinglijing.R
import com.prirelin.qinglijing.databinding.SubActivityFeedbackBinding
import com.prirelin.qinglijing.common.ui.base.BaseActivity
import java.io.BufferedReader
import java.io.FileReader

class SubActivityFeedback : BaseActivity<SubActivityFeedbackBinding>(), View.OnClickListener {
    override fun onClick(v: View?) {
        // 尝试读取本地文件首行并按空格拆分（结果未使用）
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake4File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake6File"))
            }
            var line: String
            do {
                if (reader.readLine().also { line = it } == null) break
                val parts = Regex(" +").split(line, 0).toTypedArray()
            } while (parts.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }

        // The interface passes View?, so a null view gives a null id, which matches neither branch
        // and does nothing.
        when (v?.id) {
            R.id.closeButton -> finish()
            R.id.submitButton -> submitFeedback()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 尝试读取本地文件首行并按空格拆分（结果未使用）
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake4File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake6File"))
            }
            var line: String
            do {
                if (reader.readLine().also { line = it } == null) break
                val parts = Regex(" +").split(line, 0).toTypedArray()
            } while (parts.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }

        // One listener serves both buttons, so adding another button means adding its id to the
        // when in onClick.
        binding.submitButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    override fun createBinding(): SubActivityFeedbackBinding {
        return SubActivityFeedbackBinding.inflate(layoutInflater)
    }

    private fun submitFeedback() {
        // 获取反馈内容
        val feedbackContent = binding.feedbackContent.text

        // 检查是否为空
        if (feedbackContent.isNullOrEmpty()) {
            showToast(message = "请填写反馈信息")
            return
        }

        // 显示进度条
        binding.feedbackProgressBar.visibility = View.VISIBLE

        // 模拟提交
        binding.feedbackProgressBar.postDelayed({
            binding.feedbackProgressBar.visibility = View.GONE
            showToast(message = "反馈成功")
            // 关闭页面
            finish()
        }, 2000)
    }

    /**
     * Within this activity the extension receiver is the activity itself, so the default context
     * is its application context. The duration defaults to Toast.LENGTH_SHORT, and callers here
     * pass only message.
     */
    fun Context.showToast(
        context: Context = applicationContext,
        message: String,
        toastDuration: Int = Toast.LENGTH_SHORT
    ) {
        Toast.makeText(context, message, toastDuration).show()
    }

    companion object {
        /**
         * 启动反馈页面
         *
         * @param context 启动方的Context
         * @param finishCurrent 是否在启动后关闭当前页面
         */
        fun start(context: Context, finishCurrent: Boolean) {
            val intent = Intent(context, SubActivityFeedback::class.java)

            // As on the about page, NEW_TASK lets a non-activity Context start this screen without
            // throwing.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)

            if (finishCurrent) {
                // A non-Activity context makes finishCurrent a no-op, and the isFinishing check
                // skips a caller that is already closing.
                val activity = context as? Activity
                if (activity != null && !activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }
}
