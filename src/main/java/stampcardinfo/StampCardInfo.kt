package stampcardinfo

import app.stampcard.StampCardState

/** What a menu's stamp card sheets explain: the restaurant's stamp card. */
sealed class StampCardInfo {
    abstract val content: StampCardState

    data class General(override val content: StampCardState) : StampCardInfo()
}
