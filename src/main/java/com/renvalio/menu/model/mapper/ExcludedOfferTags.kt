/*
 * Tag keys that are never picked as a product's top display tag.
 */
package com.renvalio.menu.model.mapper

val excludedTags = listOf("exclude-from-order-action", "exclude-from-seo-index", "asap-orders-only")
