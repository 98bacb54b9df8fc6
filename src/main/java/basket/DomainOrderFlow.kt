package basket

/** How the menu was opened: a plain order (back or close out of it) or a top-up of an order already placed. */
sealed class DomainOrderFlow {
    data object Back : DomainOrderFlow()
    data object Close : DomainOrderFlow()
    data class TopUpOrderFlow(val topUpAmount: Double) : DomainOrderFlow()
}

/** True only for a menu opened to top up an order already placed. */
val DomainOrderFlow?.isTopUpOrderFlow: Boolean get() = this is DomainOrderFlow.TopUpOrderFlow
