/*
 * The paging state posted at the start of each reviews load; toString prints it as "Loading".
 */
package app.reviews.paging

data object LoadingState : NetworkState() {
    override fun toString(): String {
        return "Loading"
    }
}
