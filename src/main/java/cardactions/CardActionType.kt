package cardactions

/** Which control of a content card was used. */
enum class CardActionType {
    PRIMARY_CTA,
    SECONDARY_CTA,
    CARD,
}
