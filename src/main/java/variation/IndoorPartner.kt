package variation

/** A partner the restaurant sits inside (a venue or store), named on the menu. */
data class IndoorPartner(val name: String, val logoUrl: String?)
