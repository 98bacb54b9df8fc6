/*
 * Returns the same fragment it was built with on every call.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment

public class FragmentOwnerProvider(private val fragment: Fragment) : Function0<Fragment> {
    override operator fun invoke(): Fragment = fragment
}
