/*
 * Produces the hosting activity's default view model factory each time it is invoked, throwing if
 * the fragment is detached.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class ActivityViewModelFactoryCopy2(private val fragment: Fragment) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {

    override operator fun invoke(): ViewModelProvider.Factory =  fragment.requireActivity().defaultViewModelProviderFactory

}
