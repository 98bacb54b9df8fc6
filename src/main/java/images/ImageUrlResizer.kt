package images

/** Sizes images served by Cloudinary: the size goes into the URL as its first transformation. */
object ImageUrlResizer {
    private const val UPLOAD = "/upload/"

    /** A URL without Cloudinary's upload path is returned as it is. */
    fun resize(url: String, width: Int, height: Int): String {
        val at = url.indexOf(UPLOAD)
        if (at < 0) return url
        val end = at + UPLOAD.length
        return url.substring(0, end) + "w_$width,h_$height,c_fill/" + url.substring(end)
    }
}
