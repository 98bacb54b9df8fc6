package inputprocessor

import com.renvalio.serp.screen.viewmodel.SerpViewModel
import optional.Optional
import statemachine.StateMachine

/** The search screen's input processors (app.serp.inputprocessor's), under the names the screen uses. */
typealias InputProcessor = app.serp.inputprocessor.InputProcessor

/** The bottom navigation's input processor. */
typealias BottomNavigationInputProcessor = app.serp.inputprocessor.SerpInputProcessor

/** The input processor of the promotion banners' modal sheet. */
interface BrazePromotionsInputProcessor : InputProcessor {
    val viewModel: SerpViewModel
    val stateMachine: Optional<StateMachine>
    val isStateMachineEnabled: Boolean

    /** The modal of the banner [id] was dismissed: the view model tracks it and closes the sheet. */
    suspend fun handleOnImpression(id: String, position: Int, type: com.renvalio.serp.shared.api.model.restaurantsearch.BannerType) {
        viewModel.dispatchUiEvent(com.renvalio.serp.screen.viewmodel.BrazeModalClickedEvent(id, position, type, null, serpmodel.EmbeddedPosition(position)))
    }

    /** The modal's primary button ([action]) was tapped: the view model tracks it and follows its target. */
    suspend fun handleOnCtaClick(id: String, position: Int, type: com.renvalio.serp.shared.api.model.restaurantsearch.BannerType, verticalId: domain.VerticalId, action: app.restaurant.BannerModalAction?) {
        viewModel.dispatchUiEvent(com.renvalio.serp.screen.viewmodel.BrazeModalClickedEvent(id, position, type, action?.let { serpui.BannerModalButton(it.target) }, serpmodel.EmbeddedPosition(position)))
    }

    /** The modal's secondary button ([action]) was tapped: as the primary one. */
    suspend fun handleOnSecondaryCtaClick(id: String, position: Int, type: com.renvalio.serp.shared.api.model.restaurantsearch.BannerType, verticalId: domain.VerticalId, action: app.restaurant.BannerModalAction?) {
        handleOnCtaClick(id, position, type, verticalId, action)
    }
}
