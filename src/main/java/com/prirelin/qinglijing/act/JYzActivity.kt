package com.prirelin.qinglijing.act

import android.os.Bundle
import com.prirelin.qinglijing.databinding.ActivityEtBinding
import com.prirelin.qinglijing.common.ui.base.BaseActivity

/** The last screen of the AsYz → BYz → FYz chain: it calls no further label. */
class JYzActivity : BaseActivity<ActivityEtBinding>() {
    override fun initView(savedInstanceState: Bundle?) {}

    override fun createBinding(): ActivityEtBinding = ActivityEtBinding.inflate(layoutInflater)

    companion object { fun getLabel() = "asd" }
}
