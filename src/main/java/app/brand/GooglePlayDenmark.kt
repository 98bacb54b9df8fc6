package app.brand

/**
 * Label "Dk" matches HuaweiDenmark, so storeName is what tells them apart.
 */
data object GooglePlayDenmark : Brand2.Vendor {
    override fun toString(): String {
        return "Dk"
    }
}
