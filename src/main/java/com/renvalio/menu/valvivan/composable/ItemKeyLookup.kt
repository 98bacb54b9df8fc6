package com.renvalio.menu.valvivan.composable

class ItemKeyLookup(val items: List<Any>) : (Int) -> Any? {
    /**
     * An index outside items throws IndexOutOfBoundsException, even though the result is always
     * null.
     */
    override fun invoke(index: Int): Any? {
        // The item is read, but no content type is assigned to it.
        items[index]
        return null
    }
}
