package web

/**
 * The object the LanraLia page's scripts reach as `AndroidWebInterface`. The first commit names no
 * call of the page's scripts, so it offers none.
 */
class JsWebViewInterface
