/*
 * Callback through which the checkbox adapters report a tapped row's index and its string.
 */
package com.dravelor.wmr500.ui.adapter

interface OnItemClickListener {
    fun onItemClick(position: Int, value: String)
}
