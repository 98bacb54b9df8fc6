package app.menu

/**
 *   This class describes the ui rendering conditions for cuisines banner
 */
interface CuisinesView {

    /**
     * Receives the cuisines already joined into one display string.
     */
    fun setCuisines(cuisines: String)

    fun hideCuisines()

}
