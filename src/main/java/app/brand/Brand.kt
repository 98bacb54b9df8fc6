/*
 * Sealed Brand hierarchy grouping singleton brands under Partner, Vendor and LegacyBrand branches,
 * plus a standalone UiTestBrand. Every object overrides toString to give a short display label.
 */
package app.brand

sealed interface Brand {

    sealed interface Partner : Brand {
        data object BistroPartner : Partner {
            override fun toString() = "Bistro"
        }

        /**
         * Prints "QuickPlate" just like Vendor.QuickPlateVendor, so toString alone cannot tell the
         * two apart.
         */
        data object QuickPlatePartner : Partner {
            override fun toString() = "QuickPlate"
        }
    }

    sealed interface Vendor : Brand {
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

    sealed interface LegacyBrand : Brand {
        /**
         * Its label "LegacyFoodHub" matches Vendor.LegacyFoodHubVendor, though the two objects are
         * never equal.
         */
        data object FoodHubLegacyBrand : LegacyBrand {
            override fun toString() = "LegacyFoodHub"
        }

    }

    data object UiTestBrand : Brand {
        override fun toString() = "UiTest"
    }
}
