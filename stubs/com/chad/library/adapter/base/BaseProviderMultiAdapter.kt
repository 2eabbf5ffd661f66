package com.chad.library.adapter.base

import android.util.SparseArray
import android.view.ViewGroup
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Part of the BaseRecyclerViewAdapterHelper 3.x stand-in (see BaseQuickAdapter): an adapter whose
 * rows have types (getItemType), each type's rows laid out and bound by the item provider added
 * for it. Here convert is left to the adapter for what all its rows share; the providers call it
 * as they bind their rows.
 */
abstract class BaseProviderMultiAdapter<T>(data: MutableList<T>? = null) :
    BaseQuickAdapter<T, BaseViewHolder>(0, data) {
    private val itemProviders = SparseArray<BaseItemProvider<T>>()

    protected abstract fun getItemType(data: List<T>, position: Int): Int

    open fun addItemProvider(provider: BaseItemProvider<T>) {
        provider.setAdapter(this)
        itemProviders.put(provider.itemViewType, provider)
    }

    protected open fun getItemProvider(viewType: Int): BaseItemProvider<T>? = itemProviders.get(viewType)

    override fun getItemViewType(position: Int) = getItemType(data, position)

    override fun getLayoutId(viewType: Int) = getItemProvider(viewType)!!.layoutId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        getItemProvider(viewType)!!.context = parent.context
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        getItemProvider(holder.itemViewType)!!.convert(holder, getItem(position))
        loadMoreModule?.onBind(position, itemCount)
        upFetchModule?.onBind(position)
    }

    override fun convert(holder: BaseViewHolder, item: T) {
    }
}
