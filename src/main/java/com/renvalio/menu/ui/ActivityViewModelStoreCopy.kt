/*
 * Returns the host activity's ViewModelStore, sharing view models across that activity's
 * fragments.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

public class ActivityViewModelStoreCopy(private val fragment: Fragment) : Function0<ViewModelStore> {

    override operator fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore

}
