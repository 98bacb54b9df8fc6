package remote

import app.review.ui.Brand
import model.DisplayMenu

/** The customer's signups to a restaurant brand's newsletter. */
interface BrandSignupRepository {
    /** Reads whether the customer signed up to the brand of the order's restaurant. */
    suspend fun fetchBrand(restaurant: DisplayMenu)

    suspend fun signUp(brand: Brand)
}
