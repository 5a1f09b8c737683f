/*
 * Base fragment that owns a view binding. onCreateView builds the binding and keeps it, and
 * onDestroyView clears it. onViewCreated runs initData, initListener and initView. lazyLoad runs
 * on the first onResume only.
 */
package com.dorvemex.gasdetector.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import bindings.BindingHolder

abstract class BaseBindingFragment<VB : BindingHolder> : Fragment() {

    var bindingOrNull: VB? = null

    /**
     * Throws a NullPointerException before onCreateView or after onDestroyView, so it is valid
     * only while the view exists.
     */
    val binding: VB get() = bindingOrNull!!

    /**
     * It is never set back to true, so lazyLoad runs once per fragment instance even if the view
     * is destroyed and rebuilt.
     */
    var needsLazyInit: Boolean = true

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val vb = createBinding(inflater, container)
        bindingOrNull = vb
        return vb.root
    }

    override fun onResume() {
        super.onResume()
        // 防止重复触发
        if (needsLazyInit) {
            lazyLoad()
            needsLazyInit = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Data is set up before views here, unlike BaseActivity, so initData must not depend on
        // initView.
        initData()
        initListener()
        initView()
    }

    abstract fun initView()
    abstract fun initListener()
    abstract fun initData()

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps a back-stacked fragment from holding its old view tree.
        bindingOrNull = null
    }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    open fun lazyLoad() {}
}
