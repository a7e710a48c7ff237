package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * One kind of row of a DelegatesAdapter: it tells its items apart ([isForViewType]), inflates its
 * binding and binds an item to it.
 */
abstract class BaseBindingAdapter<I : Any, B : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> B,
) {
    /**
     * The identity of the item across list updates.
     */
    abstract fun I.itemIdOf(): Any

    abstract fun isForViewType(item: Any): Boolean

    abstract fun B.bindItem(item: I)

    fun createViewHolder(parent: ViewGroup): BindingViewHolder<B> =
        BindingViewHolder(inflate(LayoutInflater.from(parent.context), parent, false))

    @Suppress("UNCHECKED_CAST")
    fun bindViewHolder(holder: BindingViewHolder<*>, item: Any) {
        (holder.binding as B).bindItem(item as I)
    }

    @Suppress("UNCHECKED_CAST")
    fun idOf(item: Any): Any = (item as I).itemIdOf()

    class BindingViewHolder<B : ViewBinding>(val binding: B) : RecyclerView.ViewHolder(binding.root)
}
