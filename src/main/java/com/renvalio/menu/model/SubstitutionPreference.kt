package com.renvalio.menu.model

/** The basket's substitution preference (best match, refund, chosen per item), as the substitutions screen names it. */
typealias SubstitutionPreference = app.basket.BasketSubstitutionType
