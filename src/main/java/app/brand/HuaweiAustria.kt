package app.brand

/**
 * toString gives the label "At", and storeName supplies the store.
 */
data object HuaweiAustria : Brand2.Partner {
    override fun toString(): String {
        return "At"
    }
}
