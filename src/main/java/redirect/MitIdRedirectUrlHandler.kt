package redirect

import android.net.Uri

/**
 * Adds query parameters to the MitID authorisation URL that the server hands out.
 */
class MitIdRedirectUrlHandler {

    /**
     * A query parameter to add. With [appendedOnly] it is added only where the URL lacks it;
     * otherwise it replaces any value the URL already carries.
     */
    data class Param(val name: String, val value: String, val appendedOnly: Boolean)

    fun buildUrl(url: String, queryParams: List<Param>): String {
        val uri = Uri.parse(url)
        val replaced = queryParams.filterNot { it.appendedOnly }.map { it.name }.toSet()
        val builder = uri.buildUpon().clearQuery()
        uri.queryParameterNames.filterNot { it in replaced }.forEach { name ->
            uri.getQueryParameters(name).forEach { builder.appendQueryParameter(name, it) }
        }
        queryParams.forEach { param ->
            if (!param.appendedOnly || uri.getQueryParameter(param.name) == null) {
                builder.appendQueryParameter(param.name, param.value)
            }
        }
        return builder.build().toString()
    }
}
