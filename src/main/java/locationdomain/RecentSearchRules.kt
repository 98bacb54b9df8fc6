package locationdomain

import com.renvalio.location.api.model.domain.RecentSearch

/**
 * A recent search that can no longer run a search: one kept without the point it was made at
 * (the searches are run by latitude and longitude).
 */
fun RecentSearch.isStale(): Boolean = !hasLocation()
