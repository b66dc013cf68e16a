package com.prirelin.qinglijing.model

import androidx.annotation.DrawableRes

/** One tool of the home grid: its name and icon. */
data class ToolItem(val name: String, @DrawableRes val icon: Int)
