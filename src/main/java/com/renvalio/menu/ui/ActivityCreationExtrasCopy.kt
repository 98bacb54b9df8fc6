/*
 * Yields CreationExtras for a view model request, taking the optional producer's value first and
 * the host activity's default extras otherwise.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class ActivityCreationExtrasCopy(private val extrasProducer:Function0<CreationExtras>?, private val fragment: Fragment) : Function0<CreationExtras> {

    /**
     * The activity is looked up on each call, so the fragment must be attached whenever this runs.
     */
    override operator fun invoke(): CreationExtras =
        (extrasProducer?.invoke() ?:
        fragment.requireActivity().defaultViewModelCreationExtras)

}
