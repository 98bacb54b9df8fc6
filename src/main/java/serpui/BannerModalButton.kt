package serpui

import app.restaurant.ActionTarget

/** A button of a promotion banner's modal: what tapping it does. */
data class BannerModalButton(val actionTarget: ActionTarget)
