package com.telravik.tool.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.alibaba.android.arouter.launcher.ARouter

/**
 * The screens' base: route extras injected, the binding inflated and shown, then the hooks in order
 * (views before data, the retry step last, which starts a screen's first load).
 */
abstract class AbstractActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var binding: VB

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
        binding = createBinding(layoutInflater) as VB
        setContentView(binding.root)
        initView()
        initViews()
        observeViewModel()
        initData()
        initListeners()
        registerListeners()
        onRetry()
    }

    /** The screen's binding; screens override this or [inflateBinding]. */
    open fun createBinding(inflater: LayoutInflater): ViewBinding = inflateBinding(inflater)

    open fun inflateBinding(inflater: LayoutInflater): ViewBinding =
        throw IllegalStateException(javaClass.name + " overrides neither createBinding nor inflateBinding")

    open fun initView() {}

    open fun initViews() {}

    open fun observeViewModel() {}

    open fun initData() {}

    open fun initListeners() {}

    open fun registerListeners() {}

    open fun onRetry() {}

    fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, cls: Class<T>): T = ViewModelProvider(owner)[cls]
}
