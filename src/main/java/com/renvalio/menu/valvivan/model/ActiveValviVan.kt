package com.renvalio.menu.valvivan.model

import basket.Basket

/** The group order the customer is in: its basket ([value]) and that basket's [id]. */
data class ActiveValviVan(val id: String, val value: Basket)
