package com.renvalio.menu.ui

import app.basket.MenuItem2

/** The landing page adds a carousel's item to the basket by the item's id and name. */
internal val MenuItem2.ShowcaseItem.MenuShowcaseItem.itemId: String get() = id

internal val MenuItem2.ShowcaseItem.MenuShowcaseItem.itemName: String get() = name
