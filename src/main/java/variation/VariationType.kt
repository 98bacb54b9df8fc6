package variation

/** What a recommendation points at: a product, or one variation (size, flavour) of it. */
enum class VariationType {
    PRODUCT,
    VARIATION,
}
