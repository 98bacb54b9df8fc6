package domain

/** The menu's domain item. */
typealias MenuItem = basket.DomainMenuItem
