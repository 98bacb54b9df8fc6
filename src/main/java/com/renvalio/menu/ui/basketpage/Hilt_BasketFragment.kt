package com.renvalio.menu.ui.basketpage

import android.content.Context
import androidx.fragment.app.Fragment
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The base that Hilt generates for [BasketFragment]: when attached, the fragment component that the
 * host activity's component builds fills its fields. Its view models come from the activity's
 * view-model factory.
 */
abstract class Hilt_BasketFragment : Fragment(), GeneratedComponentManager<Any> {
    private val componentManager by lazy { FragmentComponentManager(this) }
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            (generatedComponent() as BasketFragmentInjector).injectBasketFragment(this as BasketFragment)
        }
    }
}
