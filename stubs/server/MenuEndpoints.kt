package server

/**
 * The menu's endpoints (MenuService): a restaurant's menu manifest (its categories and the URLs of
 * its items), its items with their variations, the items' option groups, and the menu's override
 * (the services offline now, the ratings), a product's information, and an item's deposit and nutrition label (with
 * its picture). Everything is read from the seeded restaurant's categories.
 */
val menuEndpoints = Endpoints { state ->
    fun menuId(restaurant: SeedRestaurant) = "menu-${restaurant.id}"

    fun items(restaurant: SeedRestaurant): List<Pair<SeedItem, List<String>>> =
        restaurant.categories.flatMap { category -> category.items.map { it to category.id } }
            .groupBy({ it.first.id }) { it }
            .map { (_, rows) -> rows.first().first to rows.map { it.second } }

    listOf(
        Route("GET", "/menus/{restaurant}/manifest") { req ->
            val restaurant = state.restaurant(req.path("restaurant"))
                ?: return@Route Response.notFound("no restaurant ${req.path("restaurant")}")
            // Without full content the manifest names the categories but not their items.
            val fullContent = req.query["fullContent"]?.toBoolean() ?: true
            Response.ok(
                mapOf<String, Any?>(
                    "menuId" to menuId(restaurant),
                    "menuVersion" to (req.query["as-of"] ?: "v-${restaurant.categories.sumOf { it.items.size }}"),
                    "menuGroupId" to (req.query["menuGroupId"] ?: restaurant.id),
                    "restaurantId" to restaurant.id,
                    "restaurantSeoName" to restaurant.seoName,
                    "restaurantName" to restaurant.name,
                    "postcode" to restaurant.address.postcode,
                    "timeZone" to "Europe/London",
                    "cuisines" to restaurant.cuisines,
                    "serviceTypes" to listOfNotNull("delivery", "collection".takeIf { restaurant.offersCollection }),
                    "open" to restaurant.open,
                    "rating" to restaurant.rating,
                    "ratingCount" to restaurant.ratingCount,
                    "deliveryFee" to restaurant.deliveryFee,
                    "minimumOrder" to restaurant.minimumOrder,
                    "deliveryMinutes" to restaurant.deliveryMinutes,
                    "certifiedPharmacy" to (restaurant.id in state.certifiedPharmacies),
                    "storeFrontType" to if (restaurant.id in state.groceryStores) "GROCERY" else "RESTAURANT",
                    "categories" to restaurant.categories.map { category ->
                        mapOf<String, Any?>(
                            "id" to category.id,
                            "name" to category.name,
                            "itemIds" to if (fullContent) category.items.map { it.id } else emptyList<String>(),
                        )
                    },
                    "itemsUrl" to "menus/${restaurant.id}/items",
                    "itemDetailsUrl" to "menus/${restaurant.id}/item-details",
                ),
            )
        },
        Route("GET", "/menus/{restaurant}/items") { req ->
            val restaurant = state.restaurant(req.path("restaurant"))
                ?: return@Route Response.notFound("no restaurant ${req.path("restaurant")}")
            // The deposit an item carries, as its product details show it; null when it has none.
            fun productInformation(item: SeedItem) = item.deposit?.let {
                mapOf("pricePerUnit" to null, "deposit" to String.format(java.util.Locale.UK, "Plus £%.2f deposit", it))
            }
            Response.ok(
                mapOf<String, Any?>(
                    "items" to items(restaurant).map { (item, categoryIds) ->
                        mapOf<String, Any?>(
                            "id" to item.id,
                            "name" to item.name,
                            "description" to item.description,
                            "categoryIds" to categoryIds,
                            // The label's picture is drawn by this server from the label's values.
                            "energyLabel" to item.energyLabel?.let {
                                mapOf(
                                    "energy" to it.energy, "fat" to it.fat, "saturates" to it.saturates,
                                    "labelUrl" to "http://${req.headers["host"]}/menus/${restaurant.id}/items/${item.id}/energy-label.svg",
                                )
                            },
                            "initialProductInformation" to productInformation(item),
                            // One variation a seeded item, at the item's price, with its option groups.
                            "variations" to listOf(
                                mapOf<String, Any?>(
                                    "id" to item.id,
                                    "name" to item.name,
                                    "price" to item.price,
                                    "modifierGroupIds" to item.options.orEmpty().map { "${item.id}-${it.id}" },
                                    "maxQuantity" to item.maxQuantity,
                                    "initialProductInformation" to productInformation(item),
                                ),
                            ),
                        )
                    },
                ),
            )
        },
        // An item's nutrition label as a picture (SVG): a box for each of its energy, fat and saturates.
        Route("GET", "/menus/{restaurant}/items/{item}/energy-label.svg") { req ->
            val restaurant = state.restaurant(req.path("restaurant"))
                ?: return@Route Response.notFound("no restaurant ${req.path("restaurant")}")
            val label = items(restaurant).map { it.first }.firstOrNull { it.id == req.path("item") }?.energyLabel
                ?: return@Route Response.notFound("no energy label for ${req.path("item")}")
            val boxes = listOf("Energy" to label.energy, "Fat" to label.fat, "Saturates" to label.saturates)
            Response.ok(
                RawBody(
                    "image/svg+xml",
                    """<svg xmlns="http://www.w3.org/2000/svg" width="${boxes.size * 100}" height="60">""" +
                        boxes.mapIndexed { i, (name, value) ->
                            """<rect x="${i * 100 + 2}" y="2" width="96" height="56" rx="8" fill="#FFFFFF" stroke="#333333"/>""" +
                                """<text x="${i * 100 + 50}" y="24" font-size="12" text-anchor="middle">$name</text>""" +
                                """<text x="${i * 100 + 50}" y="46" font-size="14" font-weight="bold" text-anchor="middle">$value</text>"""
                        }.joinToString("") + "</svg>",
                ),
            )
        },
        Route("GET", "/menus/{restaurant}/item-details") { req ->
            val restaurant = state.restaurant(req.path("restaurant"))
                ?: return@Route Response.notFound("no restaurant ${req.path("restaurant")}")
            Response.ok(
                mapOf<String, Any?>(
                    "modifierGroups" to items(restaurant).flatMap { (item, _) ->
                        item.options.orEmpty().map { option ->
                            mapOf<String, Any?>(
                                "id" to "${item.id}-${option.id}",
                                "name" to option.name,
                                // A required group takes exactly one choice; an optional one any number.
                                "minChoices" to if (option.required) 1 else 0,
                                "maxChoices" to if (option.required) 1 else option.choices.size,
                                "modifiers" to option.choices.map { mapOf("id" to it.id, "name" to it.name, "price" to it.price) },
                            )
                        }
                    },
                ),
            )
        },
        // A product's information (ProductInfoService) from its seeded item: an item given none
        // has no allergens, additives or ingredients.
        Route("GET", "/restaurants/{country}/{restaurant}/products/{product}/information") { req ->
            val restaurant = state.restaurant(req.path("restaurant"))
                ?: return@Route Response.notFound("no restaurant ${req.path("restaurant")}")
            val item = items(restaurant).map { it.first }.firstOrNull { it.id == req.path("product") }
                ?: return@Route Response.notFound("no product ${req.path("product")}")
            Response.ok(
                mapOf<String, Any?>(
                    "allergens" to item.info?.allergens.orEmpty(),
                    "additives" to item.info?.additives.orEmpty().map { mapOf("type" to it.type, "warnings" to it.warnings) },
                    "ingredients" to item.info?.ingredients,
                ),
            )
        },
        Route("GET", "/{country}/menus/{menuId}/override") { req ->
            val restaurant = state.restaurants.firstOrNull { menuId(it) == req.path("menuId") }
                ?: return@Route Response.notFound("no menu ${req.path("menuId")}")
            val offlineServices = listOfNotNull(
                "delivery".takeIf { !restaurant.open },
                "collection".takeIf { !restaurant.open || !restaurant.offersCollection },
            )
            Response.ok(
                mapOf<String, Any?>(
                    "id" to menuId(restaurant),
                    "etag" to null,
                    "conversationId" to "override-${restaurant.id}",
                    "tags" to restaurant.cuisines,
                    "offlineItems" to mapOf(
                        "itemIds" to emptyList<String>(),
                        "variationIds" to emptyList<String>(),
                        "modifierIds" to emptyList<String>(),
                        "serviceTypes" to offlineServices,
                    ),
                    "deliveryFees" to null,
                    "deliveryAdjustment" to null,
                    "dynamicServiceFee" to null,
                    "ratings" to mapOf("count" to restaurant.ratingCount, "average" to restaurant.rating),
                    "campaignCode" to null,
                ),
            )
        },
    )
}
