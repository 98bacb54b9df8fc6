/*
 * Hands out the host activity's default ViewModel factory, read afresh on each call, so the
 * fragment must be attached.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class ActivityViewModelFactory(private val fragment: Fragment) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {

    override operator fun invoke(): ViewModelProvider.Factory =  fragment.requireActivity().defaultViewModelProviderFactory

}
