package payment

/** One row of PayPal's native summary of a payment awaiting action (a label, its key, its amount). */
data class DomainPaypalSummary(val label: String, val key: String, val amount: Double)
