/*
 * Lists strings in a RecyclerView for a popup, writing each one into the row's text view. Taps are
 * reported through this class's own nested listener type, which receives the tapped row's root
 * view and index rather than the string. Items are only appended, through addAll. To get the
 * tapped text, callers index into data with the reported position.
 */
package com.dravelor.wmr500.ui.adapter

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravelor.wmr500.R
import com.dravelor.wmr500.databinding.ItemHistoryPopupBinding

class HistoryPopupAdapter : RecyclerView.Adapter<HistoryPopupAdapter.PopupItemViewHolder>() {

    /**
     * Exposes the live backing list, so a position reported to the listener can index into it
     * directly.
     */
    val data: List<String>
        get() = mData

    private var mCurrent: Int = 0

    fun setCurrent(current: Int) {
        mCurrent = current
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    private var mOnItemClickListener: OnItemClickListener? = null
    private val mData = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopupItemViewHolder {
        return PopupItemViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_history_popup,
                parent, false))
    }

    override fun onBindViewHolder(holder: PopupItemViewHolder, position: Int) {
        holder.bindData(position, mData[position])
    }

    override fun getItemCount(): Int = mData.size

    /**
     * Appends to the existing items. A null list adds nothing yet still notifies a full data
     * change.
     */
    fun addAll(data: List<String>?) {
        data?.let {
            mData.addAll(it)
        }
        notifyDataSetChanged()
    }

    /**
     * Nested listener, separate from the package-level OnItemClickListener. setOnItemClickListener
     * in this class expects this type.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    inner class PopupItemViewHolder internal constructor(private val mBinding: ItemHistoryPopupBinding) : RecyclerView.ViewHolder(mBinding.root) {

        fun bindData(position: Int, item: String) {
            mBinding.tvPopupType.text = item

            // A handler is attached only if a listener was set before binding. A listener set
            // later reaches a row only once that row is rebound.
            if (null != mOnItemClickListener) {
                mBinding.root.setOnClickListener {
                    mOnItemClickListener?.onItemClick(
                            mBinding.root, position)
                }
            }

            mBinding.executePendingBindings()
        }
    }
}
