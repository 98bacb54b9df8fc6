package com.renvalio.menu.valvivan

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The group order sheets' base: a bottom sheet dialog whose sheet takes [backgroundColorRes] (null:
 * the theme's) and whose dialog is titled by [titleFlow]. Its view models come from the app's
 * Hilt-style factory, as the generated base of an @AndroidEntryPoint fragment gives them.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    abstract val backgroundColorRes: Int?

    abstract val titleFlow: MutableStateFlow<String>

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.createInternal(requireActivity(), super.defaultViewModelProviderFactory)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { titleFlow.collect { dialog?.setTitle(it) } }
    }

    override fun onStart() {
        super.onStart()
        backgroundColorRes?.let { color ->
            dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundResource(color)
        }
    }
}
