/*
 * Pairs bestProducts and similarProducts lists in one value with structural equality.
 */
package app.serp.model

import com.renvalio.serp.screen.model.models.data.Product

data class DisplayDishes(val bestProducts: List<Product>, val similarProducts: List<Product>)
