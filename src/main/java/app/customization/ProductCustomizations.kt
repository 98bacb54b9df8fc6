package app.customization

/** The customisations a product offers: its option groups' ids by name. */
data class ProductCustomizations(val groups: Map<String, List<String>>)
