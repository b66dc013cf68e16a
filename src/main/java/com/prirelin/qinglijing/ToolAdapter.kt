/*
 * Binds a list of ToolItem values to item_tool rows and sends each tap to one listener. The host
 * sets the listener after building the adapter, through setOnItemClickListener.
 */
package com.prirelin.qinglijing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.prirelin.qinglijing.model.ToolItem

/** Shows each tool's icon and name; a tap passes the tool's position to the click listener. */
class ToolAdapter(
    private val context: Context,
    private val items: List<ToolItem>
) : RecyclerView.Adapter<ToolAdapter.ViewHolder>() {

    /**
     * Null until setOnItemClickListener runs, and taps are ignored until then. A later call
     * replaces the earlier listener.
     */
    private var onItemClick: ((Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.toolIcon)
        val name: TextView = view.findViewById(R.id.toolName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tool, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.name.text = item.name
        // The position is read when the tap happens, not captured from the position parameter, so
        // a row that moved since it was bound reports where it is now. The value is
        // RecyclerView.NO_POSITION (-1) when the row is no longer in the adapter.
        holder.itemView.setOnClickListener { onItemClick?.invoke(holder.adapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
