/*
 * Factory functions, each returning a new object per call. Instances from createMenuLaunchState
 * differ, but they all read the same companion state.
 */
package app.menu.config

import app.carousel.CarouselStore
import app.menu.navigator.BasketErrorNavigator
import app.menu.viewmodel.BasketErrorContract
import app.menu.viewmodel.BasketErrorViewModel
import app.menu.viewmodel.EventSource
import app.menu.viewmodel.EventSourceImpl

object ServiceModule {
        /**
         * The given navigator is passed into the view model.
         */
        fun createBasketErrorNavigator(basketErrorNavigator: BasketErrorNavigator): BasketErrorContract {
        return BasketErrorViewModel(basketErrorNavigator)
    }

    fun createFormValidator(): CarouselStore{
        return CarouselStore()
    }

    fun createMenuLaunchState(): MenuLaunchState{
        return MenuLaunchState()
    }
    fun createOrderTracker(): EventSource{
        return EventSourceImpl()
    }
}
