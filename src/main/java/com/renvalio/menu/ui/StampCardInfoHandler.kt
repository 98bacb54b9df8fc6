package com.renvalio.menu.ui

import stampcardinfo.StampCardInfo

/** A screen that opens the stamp card's general information, from its help sheet's footer. */
interface StampCardInfoHandler {
    fun goToStampCardMoreInfoScreen(stampCardGeneralInfo: StampCardInfo.General)
}
