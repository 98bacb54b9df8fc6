package com.renvalio.menu.valvivan.model

/**
 * The sheet shown ([type]) and the one asked for while another was showing ([nextType]), opened once
 * the shown one is hidden.
 */
data class ValviVanBottomSheetState(
    val type: BottomSheetType = BottomSheetType.None,
    val nextType: BottomSheetType = BottomSheetType.None,
)
