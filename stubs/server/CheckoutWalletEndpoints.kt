// The customers' Jet Pay wallets, which the checkout offers as its "jetpay" payment option
// (CheckoutEndpoints' payment options route lists it).
package server

import java.util.WeakHashMap

/**
 * A customer's Jet Pay wallet in a market ([tenant]): its account, its balance, whether it is
 * blocked and whether orders paid with it carry a reference code.
 */
data class SeedWallet(
    val accountId: String,
    val tenant: String,
    var balance: Double,
    var blocked: Boolean = false,
    val referenceRequired: Boolean = false,
)

private val walletsByState = WeakHashMap<ServerState, MutableList<SeedWallet>>()

/** The wallets the customer holds; none until one is opened. */
val ServerState.wallets: MutableList<SeedWallet>
    get() = synchronized(walletsByState) { walletsByState.getOrPut(this) { mutableListOf() } }

/**
 * The Jet Pay option of a checkout in [tenant]: listed while the customer holds a wallet there,
 * available while the wallet isn't blocked and holds a balance. Its detail names the account, as
 * "reference" when orders paid with it carry a reference code.
 */
fun ServerState.jetPayOption(tenant: String): Map<String, Any?>? =
    wallets.firstOrNull { it.tenant == tenant.lowercase() }?.let { wallet ->
        mapOf(
            "name" to "jetpay",
            "availability" to if (!wallet.blocked && wallet.balance > 0) "AVAILABLE" else "UNAVAILABLE",
            "value" to "Jet Pay",
            "detail" to mapOf("name" to if (wallet.referenceRequired) "reference" else "account", "value" to wallet.accountId),
        )
    }
