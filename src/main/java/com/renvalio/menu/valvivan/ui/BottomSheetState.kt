package com.renvalio.menu.valvivan.ui

import model.FiltersState

/** The sheet showing ([primary]) and the one to show once it has closed ([secondary]). */
data class BottomSheetState(val primary: FiltersState, val secondary: FiltersState)
