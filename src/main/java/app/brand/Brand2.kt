package app.brand

/**
 * Both Bistro, both QuickPlate and both LegacyFoodHub objects print the same text, so compare the
 * objects, not their strings, to tell the branches apart.
 */
sealed interface Brand2 {

    sealed interface Partner : Brand2 {
        data object BistroPartner : Partner {
            override fun toString() = "Bistro"
        }

        data object QuickPlatePartner : Partner {
            override fun toString() = "QuickPlate"
        }
    }

    sealed interface Vendor : Brand2 {
        data object QuickPlateVendor : Vendor {
            override fun toString() = "QuickPlate"
        }
        data object BistroVendor : Vendor {
            override fun toString() = "Bistro"
        }
        data object LegacyFoodHubVendor : Vendor {
            override fun toString(): String = "LegacyFoodHub"
        }
    }

    sealed interface LegacyBrand : Brand2 {
        data object FoodHubLegacyBrand : LegacyBrand {
            override fun toString() = "LegacyFoodHub"
        }

    }

    data object UiTestBrand : Brand2 {
        override fun toString() = "UiTest"
    }
}
