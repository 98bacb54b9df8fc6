package media

import android.net.Uri

/** Addresses of menu images at the size they are shown. */
object MediaUrl {
    /** [rawUrl] asked for at [width]×[height] pixels; an empty address stays empty. */
    fun withSizeHeightRawUrl(rawUrl: String, width: Int, height: Int): String =
        if (rawUrl.isBlank()) rawUrl
        else Uri.parse(rawUrl).buildUpon()
            .appendQueryParameter("w", width.toString())
            .appendQueryParameter("h", height.toString())
            .build().toString()
}
