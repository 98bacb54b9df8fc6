/*
 * Joins item and variation names for display, and checks whether a free item carries images from
 * either listed source.
 */
package com.renvalio.menu.model.mapper

import basket.MenuItem2

internal fun joinItemName(domainItemName: String, variationName: String): String {
    val variationNameSeparator = " - "
    // For example, "Pizza" and "Large" give "Pizza - Large", while "Pizza" with "Pizza" or a blank
    // name gives "Pizza".
    return if (variationName.isNotBlank() && domainItemName != variationName) {
        domainItemName +
            variationNameSeparator +
            variationName
    } else {
        domainItemName
    }
}

internal fun MenuItem2.hasCloudinaryImage(
    isSingleFreeItem: Boolean
) = isSingleFreeItem && images.any { image ->
    image.source == "Cloudinary" || image.source == "Cloudinaryv2"
}
