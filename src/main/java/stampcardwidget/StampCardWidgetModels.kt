package stampcardwidget

import app.tellenia.model.StampCardRestaurant
import app.tellenia.model.StampCardWidgetModel
import java.time.Instant

/** Placeholder stamp cards that the loading view draws as skeletons, sized by their [name]. */
object StampCardWidgetModels {
    /** A reward placeholder. */
    fun header(name: String): StampCardWidgetModel = StampCardWidgetModel.Reward(0.0, Instant.EPOCH, placeholder(name))

    /** A card-in-progress placeholder, with one stamp. */
    fun item(name: String): StampCardWidgetModel = StampCardWidgetModel.InProgress(1, 0.0, null, placeholder(name))

    private fun placeholder(name: String) = StampCardRestaurant(id = "", name = name, seoName = null, logoUrl = null)
}
