/*
 * Supplies the CreationExtras for a view model lookup: the caller's producer result when one is
 * given, else the host activity's defaults.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class ActivityCreationExtras(private val extrasProducer:Function0<CreationExtras>?, private val fragment: Fragment) : Function0<CreationExtras> {

    /**
     * The producer, when present, wins even over the activity; requireActivity throws if the
     * fragment is detached.
     */
    override operator fun invoke(): CreationExtras =
        (extrasProducer?.invoke() ?:
        fragment.requireActivity().defaultViewModelCreationExtras)

}
