package basket

/** The menu's domain item, as the menu model's mappers name it. */
typealias MenuItem2 = DomainMenuItem

/** The menu's domain item, as the item selector's handler and the quantity limits name it. */
typealias MenuItem = DomainMenuItem
