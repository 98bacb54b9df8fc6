package menu.repository

/** Why a menu request failed: the server's status, no network, or anything else. */
sealed class MenuError {
    data class Http(val code: Int) : MenuError() {
        val statusCode: Int get() = code
    }

    data object NoNetwork : MenuError()

    data object Unknown : MenuError()

    // The basket's error mapping names the three cases by these names.
    typealias MenuErrorHttp = Http
    typealias MenuErrorConnection = NoNetwork
    typealias MenuErrorUnknown = Unknown
}
