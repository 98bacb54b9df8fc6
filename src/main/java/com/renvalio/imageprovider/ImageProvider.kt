package com.renvalio.imageprovider

/** The address of a dish's image: the server's menus give each image's full address. */
class ImageProvider {
    fun dishImageUri(imageUrl: String): String = imageUrl
}
