package com.renvalio.activebasketfinder.model

/** The screen that hosts the basket finder: the home tab, the search results or the orders. */
enum class CustomizationStatus { HOME, SERP, ORDERS, UNKNOWN }
