/*
 * Resolves CreationExtras lazily: a non-null producer supplies them, and only without one are the
 * host activity's default extras used.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

public class ActivityCreationExtrasCopy2(private val extrasProducer:Function0<CreationExtras>?, private val fragment: Fragment) : Function0<CreationExtras> {

    /**
     * requireActivity throws IllegalStateException when the fragment has no activity at call time.
     */
    override operator fun invoke(): CreationExtras =
        (extrasProducer?.invoke() ?:
        fragment.requireActivity().defaultViewModelCreationExtras)

}
