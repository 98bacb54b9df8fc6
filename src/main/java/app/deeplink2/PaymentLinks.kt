package app.deeplink2

object PaymentLinks {

    /**
     * The page a payment provider redirects back to while the payment is confirmed.
     */
    val links = listOf(
        DeepLinkRoute(
            pathAndQuery = "/payment/polling",
            help = "navigates to the payment polling page after a payment provider redirect"
        )
    )

}
