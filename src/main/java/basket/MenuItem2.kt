package basket

/** The menu's domain item, as the menu model's mappers name it. */
typealias MenuItem2 = DomainMenuItem
