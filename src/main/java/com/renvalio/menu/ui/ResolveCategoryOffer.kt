package com.renvalio.menu.ui

/** Formats a category's offer for its title: the offer formatter under the name its fragments hold it by. */
typealias ResolveCategoryOffer = app.menu.OfferMessageFormatter
