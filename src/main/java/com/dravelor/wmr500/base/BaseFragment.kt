package com.dravelor.wmr500.base

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dravelor.wmr500.R
import com.dravelor.wmr500.ui.dialog.LoadingDialog

abstract class BaseFragment : Fragment() {

    /**
     * The activity this fragment is attached to; every screen of the app is a BaseActivity.
     */
    lateinit var mActivity: BaseActivity

    /**
     * The attached activity's loading dialog, so fragment and activity never show two.
     */
    internal val dialog: LoadingDialog
        get() = mActivity.dialog

    abstract fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?

    abstract fun initData()

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        mActivity = context as BaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return initView(inflater, container, savedInstanceState)
    }

    /**
     * initData runs once the view exists, so it may read view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    /**
     * 设置Toolbar的标题
     * @param title 标题内容
     */
    protected fun setTitle(title: String) {
        val titleView = view?.findViewById<TextView>(R.id.tv_toolbar_title)
        if (titleView != null && !TextUtils.isEmpty(title))
            titleView.text = title
    }
}
