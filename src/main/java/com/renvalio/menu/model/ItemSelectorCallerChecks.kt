package com.renvalio.menu.model

import app.basket.ItemSelectorCaller

/** The item selector was opened to choose an offer's free item. */
fun ItemSelectorCaller.isFreeItemSelector(): Boolean = this is ItemSelectorCaller.FreeItem
