/*
 * Works out the assistant effect mode from the connection state and score. A connection error
 * gives FOOD_FIGHT at a score of 24 or above and BUBBLE_POP below it; every other state gives
 * NONE. Only a change of mode triggers the callback and, for the two game modes, a shape state
 * selection.
 */
package app.effects

import app.shapes.ShapeEvents
import com.privomex.assistant.sdk.ui.realtime.AssistantEffect
import com.privomex.assistant.sdk.ui.realtime.ConnectionState
import com.privomex.assistant.sdk.ui.realtime.RealtimeAssistantStateHolder

class GameModeController(
    private val sessionStatus: () -> ConnectionState,
    private val score: () -> Int,
    private val shapeSelector: RealtimeAssistantStateHolder,
    private val onModeChanged: (AssistantEffect) -> Unit
) : NodeBehavior() {

    private val foodFightThreshold = 24
    /**
     * Starting at NONE means no callback fires until the mode first becomes something other than
     * NONE.
     */
    private var currentMode = AssistantEffect.NONE

    override fun update(dt: Float) {
        val status = sessionStatus()
        val currentScore = score()
        val nextMode = when {
            status == ConnectionState.CONNECTION_ERROR -> 
                if (currentScore >= foodFightThreshold) AssistantEffect.FOOD_FIGHT else AssistantEffect.BUBBLE_POP
            else -> AssistantEffect.NONE
        }
        if (nextMode != currentMode) {
            currentMode = nextMode
            onModeChanged(nextMode)
            when (nextMode) {
                // `onModeChanged` runs before the shape state is selected.
                AssistantEffect.FOOD_FIGHT -> shapeSelector.selectState(ShapeEvents.FoodFight::class)
                AssistantEffect.BUBBLE_POP -> shapeSelector.selectState(ShapeEvents.BubblePop::class)
                else -> Unit
            }
        }
    }
}
