/*
 * Shows a mixed list in a RecyclerView. Each item goes to the first delegate whose isForViewType
 * accepts it, and that delegate's array index is the view type that onCreateViewHolder and
 * onBindViewHolder use to find it again. Array order decides which delegate wins when two accept
 * an item.
 */
package app.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter whose rows are drawn by the first delegate that accepts each item.
 */
class DelegatesAdapter(
    private val delegates: Array<out BaseBindingAdapter<*, *>>,
) : RecyclerView.Adapter<BaseBindingAdapter.BindingViewHolder<*>>() {

    private var items: List<Any> = emptyList()

    /**
     * Replaces the items; rows are matched by their delegate's item id and redrawn when changed.
     */
    fun setItems(items: List<Any>) {
        val oldItems = this.items
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldItems.size

            override fun getNewListSize(): Int = items.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = oldItems[oldItemPosition]
                val newItem = items[newItemPosition]
                // An item that no delegate accepts gives index -1, and indexing the array with it
                // throws.
                val delegate = delegateIndex(oldItem)
                // Rows of different delegates never match; otherwise the delegate's ids decide.
                // For example, a card whose title changed but whose id did not stays the same row,
                // and areContentsTheSame then marks it changed.
                return delegate == delegateIndex(newItem) &&
                    delegates[delegate].idOf(oldItem) == delegates[delegate].idOf(newItem)
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
                oldItems[oldItemPosition] == items[newItemPosition]
        })
        // Stored before dispatch, because the notifications make RecyclerView read the new items.
        this.items = items
        diff.dispatchUpdatesTo(this)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = delegateIndex(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBindingAdapter.BindingViewHolder<*> =
        delegates[viewType].createViewHolder(parent)

    override fun onBindViewHolder(holder: BaseBindingAdapter.BindingViewHolder<*>, position: Int) {
        delegates[holder.itemViewType].bindViewHolder(holder, items[position])
    }

    private fun delegateIndex(item: Any): Int = delegates.indexOfFirst { it.isForViewType(item) }
}
