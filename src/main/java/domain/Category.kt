package domain

/** A menu category with the ids of the items it lists. */
typealias Category = basket.DomainCategory
