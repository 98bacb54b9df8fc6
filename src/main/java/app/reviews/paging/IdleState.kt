/*
 * The paging state before any load; toString prints it as "None".
 */
package app.reviews.paging

data object IdleState : NetworkState() {
    override fun toString(): String {
        return "None"
    }
}
