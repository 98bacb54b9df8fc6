/*
 * A Brand.Vendor singleton, declared outside Brand, whose toString gives "Be".
 */
package app.brand

data object BeVendor : Brand.Vendor {
    override fun toString(): String = "Be"
}
