package app.depositinfo.model

/** What the deposit info screen tells its view model. */
sealed interface DepositInfoUiEvent {
    /** The deposit return scheme's [link] was tapped. */
    data class OpenLink(val link: String) : DepositInfoUiEvent
}
