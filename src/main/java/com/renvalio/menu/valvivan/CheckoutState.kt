package com.renvalio.menu.valvivan

/**
 * Where the group member's checkout from the group-order sheets stands: the share-my-balance
 * sheet shows its confirm button as loading while [Loading].
 */
enum class CheckoutState {
    None,
    Loading,
}
