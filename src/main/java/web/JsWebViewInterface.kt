package web

/**
 * The object the LanraLia page's scripts reach as `AndroidWebInterface`; it offers them no
 * calls.
 */
class JsWebViewInterface
