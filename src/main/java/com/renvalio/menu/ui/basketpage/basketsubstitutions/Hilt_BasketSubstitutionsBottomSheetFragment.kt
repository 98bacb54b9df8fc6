package com.renvalio.menu.ui.basketpage.basketsubstitutions

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The base that Hilt generates for [BasketSubstitutionsBottomSheetFragment]. The sheet has no
 * injected members, and its view models come from the activity's store, so the base adds nothing.
 */
internal abstract class Hilt_BasketSubstitutionsBottomSheetFragment : BottomSheetDialogFragment()
