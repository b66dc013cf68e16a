/*
 * Shows the home screen's tools as a one-column list of seven entries, plus two shortcut layouts.
 * Every click path leads to openTool with a position: list items through the adapter, which calls
 * this fragment as an (Int) -> Unit, and the two layouts with fixed positions 0 and 1. openTool
 * passes the position to the host activity's handleItemAction and shows a short toast if that call
 * throws. The binding is nullable, so each view step is skipped when it is absent.
 */
package com.prirelin.qinglijing.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.prirelin.qinglijing.R
import com.prirelin.qinglijing.ToolAdapter
import com.prirelin.qinglijing.model.ToolItem
import com.prirelin.qinglijing.databinding.FragmentHomeBinding
import com.prirelin.qinglijing.base.ui.fragment.BaseFragment
import java.io.BufferedReader
import java.io.FileReader

/**
 * The fragment is itself the click callback, so the adapter can take `this` as its listener.
 */
class HomeFragment : BaseFragment<FragmentHomeBinding>("ql_home"), (Int) -> Unit {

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
        // List order sets each item's position, from 0 for the first entry to 6 for the seventh,
        // and handleItemAction receives that same number, so reordering entries changes which
        // action a tap runs.
        val items = arrayListOf(
            ToolItem("放心清理", R.drawable.ic_tool_clean),
            ToolItem("一键加速", R.drawable.ic_tool_speed),
            ToolItem("电池性能", R.drawable.ic_tool_battery),
            ToolItem("手机降温", R.drawable.ic_tool_cool),
            ToolItem("悬浮窗管理", R.drawable.ic_tool_overlay),
            ToolItem("应用管理", R.drawable.ic_tool_apps),
            ToolItem("二维码扫描", R.drawable.ic_tool_qrcode)
        )
        // If the fragment has no context, the adapter is null and no listener is set.
        val adapter = context?.let { ToolAdapter(it, items) }
        adapter?.setOnItemClickListener(this)
        binding?.recyclerView?.adapter = adapter
        binding?.recyclerView?.setHasFixedSize(true)
        // A span count of 1 lays the grid out as a single column.
        binding?.recyclerView?.layoutManager = GridLayoutManager(context, 1)
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
        // These shortcuts reuse positions 0 and 1, the same actions as the first two list entries.
        binding?.layoutFirst?.setOnClickListener { openTool(0) }
        binding?.layoutSecond?.setOnClickListener { openTool(1) }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentHomeBinding = FragmentHomeBinding.inflate(inflater, container, false)

    fun openTool(position: Int) {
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
        try {
            // With the safe cast, a host that is not a HomeActivity gives null, so nothing runs
            // and no toast appears.
            val activity = activity as? HomeActivity
            activity?.handleItemAction(position)
        } catch (e: Exception) {
            // The toast shows only when handleItemAction throws, and a failure to show it is also
            // swallowed.
            try {
                Toast.makeText(activity, "该手机暂不支持该功能！", Toast.LENGTH_SHORT).show()
            } catch (e2: Exception) {
            }
        }
    }

    /**
     * Called by the adapter with the tapped item's position.
     */
    override fun invoke(position: Int) {
        openTool(position)
    }
}
