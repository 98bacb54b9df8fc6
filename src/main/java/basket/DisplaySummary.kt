package basket

/** A menu's category as the item mappers read it. */
typealias DisplaySummary = DomainCategory
