package com.renvalio.menu.valvivan.model

import model.FiltersState

/** The group order page's sheet: none, or one of the group order sheets. */
sealed interface BottomSheetType {
    data object None : BottomSheetType

    data class Sheet(val state: FiltersState) : BottomSheetType
}
