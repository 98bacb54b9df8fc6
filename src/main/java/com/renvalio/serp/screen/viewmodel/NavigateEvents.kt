package com.renvalio.serp.screen.viewmodel

import serpmodel.NavigationEvent

/** Go to the first, second or third of the screen's destinations, as the screen's tabs ask. */
data object NavigateFirst : NavigationEvent

data object NavigateSecond : NavigationEvent

data object NavigateThird : NavigationEvent
