/*
 * Returns the activity's default ViewModelProvider.Factory for view models requested through the
 * fragment; requireActivity fails while detached.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

public class ActivityViewModelFactoryCopy(private val fragment: Fragment) : kotlin.jvm.functions.Function0<ViewModelProvider.Factory> {

    override operator fun invoke(): ViewModelProvider.Factory =  fragment.requireActivity().defaultViewModelProviderFactory

}
