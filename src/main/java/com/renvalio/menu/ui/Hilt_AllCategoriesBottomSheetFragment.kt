package com.renvalio.menu.ui

import com.renvalio.widgets.SmoothBottomSheetDialogFragment

/**
 * The base that Hilt generates for [AllCategoriesBottomSheetFragment]: the sheet has no injected
 * fields; its view model is the activity's (MenuActivity's view-model factory gives it).
 */
abstract class Hilt_AllCategoriesBottomSheetFragment : SmoothBottomSheetDialogFragment()
