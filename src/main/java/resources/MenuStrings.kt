package resources

/**
 * Only an alias, so both names refer to one type.
 */
typealias MenuStrings = resources2.MenuStrings
