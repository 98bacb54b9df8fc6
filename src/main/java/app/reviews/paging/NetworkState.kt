/*
 * The sealed root of the states ReviewsDataSource posts: idle, loading, loaded and error.
 */
package app.reviews.paging

sealed class NetworkState
