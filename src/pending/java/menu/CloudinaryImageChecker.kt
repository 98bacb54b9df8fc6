/*
 * True when the item with this id has an image with either name; no matching item gives false.
 */
package menu

import basket.MenuItem2

fun hasCloudinaryImage(id: String, items: List<MenuItem2>): Boolean {
    val item = items.find { it.id == id }
    return item?.images?.any {
        it.name == "Cloudinary" || it.name == "Cloudinaryv2"
    } ?: false
}
