package com.renvalio.assistant

import basketdata.BasketCache

/** The basket cache's answer when no basket was started: every field empty. */
object EmptyBasket {
    fun get(): BasketCache.CachedBasket = BasketCache.CachedBasket("", "", "", "", "", null, "")
}
