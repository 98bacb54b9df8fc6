package app.basket

/**
 * Every case names its retrySource; only Http also carries a status code.
 */
sealed class RetryReason : DisplayModel {
  abstract val retrySource: BasketDestination

  data class Connection(override val retrySource: BasketDestination) : RetryReason()

  data class Http(override val retrySource: BasketDestination, val code: Int) : RetryReason()

  data class RefreshRequired(override val retrySource: BasketDestination) : RetryReason()

  data class Unknown(override val retrySource: BasketDestination) : RetryReason()
}
