package com.renvalio.app

import com.privomex.age.verification.ui.VerifyAgeViewModel

/** The state that the second launcher shares with its screens: whether its bottom bar shows, and the age check under way. */
interface ProvidedLocals {
    var bottomBarVisible: Boolean
    var activeVerifyAgeViewModel: VerifyAgeViewModel?
}
