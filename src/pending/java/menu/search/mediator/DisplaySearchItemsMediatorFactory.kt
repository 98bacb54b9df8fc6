/*
 * Builds the two search mediator variants behind the shared interface: the local one needs only
 * the item mapper, while the remote one also takes a Repository, and each call constructs a new
 * instance.
 */
package menu.search.mediator

import com.renvalio.menu.model.mapper.DisplayItemsMapper
import menu.repository.Repository

object DisplaySearchItemsMediatorFactory {

    fun createLocalMediator(
        displayItemsMapper: DisplayItemsMapper
    ) : DisplaySearchItemsMediator = LocalDisplaySearchItemsMediator(
        displayItemsMapper
    )

    fun createRemoteMediator(
        displayItemsMapper: DisplayItemsMapper,
        repository: Repository
    ): DisplaySearchItemsMediator = RemoteDisplaySearchItemsMediator(
        displayItemsMapper,
        repository
    )

}
