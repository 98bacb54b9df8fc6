package com.renvalio.menu.ui.basketpage

/** Fills a [BasketFragment]'s injected fields; the activity's component implements it. */
interface BasketFragmentInjector {
    fun injectBasketFragment(fragment: BasketFragment)
}
