package navigation

import app.routing.AppLanguage

/** The stamp cards' terms and conditions page. */
class Resource : AppLanguage {
    override fun equals(other: Any?): Boolean = other is Resource

    override fun hashCode(): Int = javaClass.hashCode()
}
