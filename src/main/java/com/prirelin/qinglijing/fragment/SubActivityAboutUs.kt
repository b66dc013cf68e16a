/*
 * Shows the about-us screen, whose only wired control is a back button that closes it.
 * createBinding inflates the generated view binding for this layout, and initView uses that
 * binding to attach the back button's listener. The companion start method builds an explicit
 * intent for this class, launches it, and can also close the calling activity.
 */
package com.prirelin.qinglijing.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.prirelin.qinglijing.databinding.SubActivityAboutUsBinding
import com.prirelin.qinglijing.common.ui.base.BaseActivity
import java.io.BufferedReader
import java.io.FileReader

class SubActivityAboutUs : BaseActivity<SubActivityAboutUsBinding>(){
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

        // Finishing pops this activity and returns to whatever sits below it in the task.
        binding.backButton.setOnClickListener {
            finish()
        }
    }

    override fun createBinding(): SubActivityAboutUsBinding {
        return SubActivityAboutUsBinding.inflate(layoutInflater)
    }

    companion object {
        /**
         * 启动关于我们页面
         *
         * @param context 启动方的Context
         * @param finishCurrent 是否在启动后关闭当前页面
         */
        fun start(context: Context, finishCurrent: Boolean) {
            val intent = Intent(context, SubActivityAboutUs::class.java)

            // Starting an activity from a non-activity Context, such as the application context,
            // throws unless NEW_TASK is set, so the flag lets start accept any Context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)

            if (finishCurrent) {
                // as? gives null for a non-Activity context, so finishCurrent then has no effect.
                val activity = context as? Activity
                // Checking isFinishing stops finish being requested again on a caller that is
                // already closing.
                if (activity != null && !activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }
}
