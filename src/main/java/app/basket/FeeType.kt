/*
 * Lists the kinds of fee, including an Unknown value.
 */
package app.basket

enum class FeeType  {
    ServiceFee,
    BagFee,
    ItemDepositGroup,
    SmallOrderFee,
    ShareMyBalance,
    Unknown
}
