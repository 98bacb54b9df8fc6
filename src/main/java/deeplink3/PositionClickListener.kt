/*
 * Lets a row report its clicked adapter position back to the adapter.
 */
package deeplink3

interface PositionClickListener {
    fun onPositionClicked(position: Int)
}
