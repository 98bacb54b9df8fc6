/*
 * Records why a basket load must be retried and which destination it came from, as a parcelable
 * display model.
 */
package app.basket

import kotlinx.parcelize.Parcelize

/**
 * Being sealed, a when over it covers exactly four cases.
 */
sealed class RetryReason : DisplayModel {
  abstract val retrySource: BasketDestination

  @Parcelize
  data class Connection(override val retrySource: BasketDestination) : RetryReason()

  /**
   * Only Http carries the status code.
   */
  @Parcelize
  data class Http(override val retrySource: BasketDestination, val code: Int) : RetryReason()

  @Parcelize
  data class RefreshRequired(override val retrySource: BasketDestination) : RetryReason()

  @Parcelize
  data class Unknown(override val retrySource: BasketDestination) : RetryReason()
}
