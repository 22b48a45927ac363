/*
 * Displays an array of setting choices as a checkbox list in which only the row at the current
 * index is ticked. Each tap goes to the package-level listener with the row's index and text. The
 * host appends choices with addAll and marks the active one with setCurrent. It should register
 * the listener before rows are bound, since click handlers are wired during binding.
 */
package com.dravelor.wmr500.ui.adapter

import android.databinding.DataBindingUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravelor.wmr500.R
import com.dravelor.wmr500.databinding.ItemSettingDetailBinding

class SettingDetailAdapter : RecyclerView.Adapter<SettingDetailAdapter.SettingDetailViewHolder>() {

    val data: List<String>
        get() = mData

    private var mCurrent = 0

    /**
     * A null selection falls back to 0, so the first choice shows as ticked. An index outside the
     * list ticks no row.
     */
    fun setCurrent(current: Int?) {
        mCurrent = current ?: 0
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    private var mOnItemClickListener: OnItemClickListener? = null
    private val mData = ArrayList<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingDetailViewHolder {
        return SettingDetailViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context),
                R.layout.item_setting_detail, parent, false))
    }

    override fun onBindViewHolder(holder: SettingDetailViewHolder, position: Int) {
        holder.bindData(position, mData[position])
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Takes an array and appends its elements after any existing ones. Null leaves the list
     * unchanged but still rebinds.
     */
    fun addAll(data: Array<String>?) {
        data?.let {
            mData.addAll(it)
        }
        notifyDataSetChanged()
    }

    inner class SettingDetailViewHolder internal constructor(private val mBinding: ItemSettingDetailBinding) : RecyclerView.ViewHolder(mBinding.root) {

        fun bindData(position: Int, item: String) {
            mBinding.item = item
            // A row bound before a listener was registered stays without a click handler until it
            // is rebound.
            mOnItemClickListener?.let {
                mBinding.root.setOnClickListener {
                    mOnItemClickListener?.onItemClick(position, mData[position])
                }
            }
            // For example, after setCurrent(2) only row 2 is checked, and recycled views drop
            // their old tick.
            mBinding.cbItemState.isChecked = mCurrent == position
            mBinding.executePendingBindings()
        }
    }
}
