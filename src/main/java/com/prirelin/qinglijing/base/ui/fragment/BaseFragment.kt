/*
 * Gives fragments a view binding whose lifetime follows the fragment's view. The binding is set in
 * onCreateView, initView runs after it in onViewCreated, and the binding is dropped in
 * onDestroyView.
 */
package com.prirelin.qinglijing.base.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * Inflates [binding] from [createBinding] as the fragment's view, then calls [initView]. The
 * binding is null while the fragment has no view.
 */
abstract class BaseFragment<VB : ViewBinding>(val pageTag: String) : Fragment() {

    /**
     * Set only by onCreateView, so it is non-null from then until onDestroyView. Subclasses read
     * it with a non-null assertion inside initView.
     */
    var binding: VB? = null
        private set

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): VB

    abstract fun initView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = createBinding(inflater, container, savedInstanceState)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the view is destroyed so the fragment does not keep the old view hierarchy
        // while it has no view.
        binding = null
    }
}
