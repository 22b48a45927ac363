/*
 * Shows a list of strings in a RecyclerView in which only the row at the current index has its
 * checkbox ticked. Row taps go to a package-level listener with that row's index and string.
 * Callers append items with addAll and choose the ticked row with setCurrent. The listener should
 * be registered before rows are bound, because click handlers are attached only during binding.
 */
package com.dravelor.wmr500.ui.adapter

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravelor.wmr500.R
import com.dravelor.wmr500.databinding.ItemAddDeviceBinding

class AddDeviceAdapter : RecyclerView.Adapter<AddDeviceAdapter.AddDeviceViewHolder>() {

    /**
     * Read-only view of the backing list itself, so it reflects later addAll calls.
     */
    val data: List<String>
        get() = mData

    /**
     * Index of the ticked row. It starts at 0, so the first row shows as ticked until setCurrent
     * is called. Tapping a row does not change it.
     */
    private var mCurrent = 0

    fun setCurrent(current: Int) {
        mCurrent = current
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    private var mOnItemClickListener: OnItemClickListener? = null
    private val mData = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddDeviceViewHolder {
        return AddDeviceViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.item_add_device, parent, false))
    }

    override fun onBindViewHolder(holder: AddDeviceViewHolder, position: Int) {
        holder.bindData(position, mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Appends rather than replaces. A null list adds nothing but still triggers a full rebind.
     */
    fun addAll(data: List<String>?) {
        data?.let {
            mData.addAll(it)
        }
        notifyDataSetChanged()
    }

    inner class AddDeviceViewHolder internal constructor(private val mBinding: ItemAddDeviceBinding) : RecyclerView.ViewHolder(mBinding.root) {

        fun bindData(position: Int, item: String) {
            mBinding.item = item
            // A listener registered after a row is bound takes effect only once that row is
            // rebound, for example after setCurrent or addAll.
            mOnItemClickListener?.let {
                mBinding.root.setOnClickListener {
                    mOnItemClickListener?.onItemClick(position, mData[position])
                }
            }
            // Every bind recomputes the tick, so a recycled view never keeps a tick from its
            // previous row.
            mBinding.cbItemState.isChecked = mCurrent == position
            mBinding.executePendingBindings()
        }
    }
}
