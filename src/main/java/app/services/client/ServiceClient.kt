package app.services.client

/** Hears when the legal page is shown. */
fun interface ServiceClient {
    fun onScreenShown()
}
