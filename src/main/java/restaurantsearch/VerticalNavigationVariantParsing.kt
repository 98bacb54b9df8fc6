package restaurantsearch

import com.renvalio.serp.shared.state.model.VerticalNavigationVariant

/** The vertical navigation variant this experiment value names; an unknown value is CONTROL, so it never fails the search. */
fun String.parseVerticalNavigationVariant(): VerticalNavigationVariant =
    VerticalNavigationVariant.entries.firstOrNull { it.value == this } ?: VerticalNavigationVariant.CONTROL
