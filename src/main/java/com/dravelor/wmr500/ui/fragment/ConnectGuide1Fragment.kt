/*
 * Shows the first step of the Wi-Fi connection guide. It sets the title, hides the toolbar back
 * arrow and shows the HTML-formatted instructions. The Next button has the hosting activity
 * replace this step with ConnectGuide2Fragment.
 */
package com.dravelor.wmr500.ui.fragment

import android.databinding.DataBindingUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dravelor.wmr500.R
import com.dravelor.wmr500.base.BaseFragment
import com.dravelor.wmr500.databinding.FragmentConnectGuide1Binding
import com.dravelor.wmr500.util.TextUtil

class ConnectGuide1Fragment : BaseFragment() {
    lateinit var mBinding: FragmentConnectGuide1Binding
    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_connect_guide1, container, false)
        return mBinding.root
    }

    override fun initData() {
        setTitle(getString(R.string.wifi_connect))
        // The `!!` requires initData to run after the view exists. Hiding the back arrow leaves
        // this first step with no toolbar back action.
        view!!.findViewById<ImageView>(R.id.iv_toolbar_back)?.visibility = View.GONE
        mBinding.tvGuideOne.text = TextUtil.fromHtml(getString(R.string.wifi_guide_one))
        mBinding.btnConnectNext.setOnClickListener {
            mActivity.jumpTo(ConnectGuide2Fragment())
        }
    }
}
