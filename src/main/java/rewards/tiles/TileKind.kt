/*
 * Lists tile kinds, each with a string id and a distinct integer position.
 */
package rewards.tiles

enum class TileKind(val id: String, val position: Int) {
    TelleNia("stamp-cards", 0),
    AccountCredit("account-credit", 1),
    LanraLia("jet-pay", 2)
}
