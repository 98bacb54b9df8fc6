/*
 * Names each share-balance screen together with its navigation route string.
 */
package app.valvivan.sharebalance

public enum class ShareBalanceRoute(public val screenRoute: String) {
    SHARE_MY_BALANCE("share_my_balance"),
    LEARN_MORE("learn_more"),
    ADD_REFERENCE_NUMBER("add_reference_number"),
}
