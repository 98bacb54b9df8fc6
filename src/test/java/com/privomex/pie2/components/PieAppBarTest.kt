/*
 * Renders a regular app bar with a Back navigation action and one Help action inside AppTheme,
 * then checks the title and the Help action are displayed and that clicking Help and then Back
 * runs each callback once, in that order. The activity is built through Robolectric and the
 * content is set on it directly; createEmptyComposeRule sets no content of its own and only finds
 * that composition to query and click.
 */
package com.privomex.pie2.components

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.pie.PieDrawableIds
import com.privomex.pie2.utils.Action
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import theme.AppTheme

@RunWith(RobolectricTestRunner::class)
class PieAppBarTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun appBarShowsTitleAndActionsAndReportsTheirClicks() {
        val clicked = mutableListOf<String>()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            AppTheme(darkTheme = false) {
                pieAppBar(
                    action = NavigationAction.Back(Action("Back", { clicked += "back" })),
                    mode = TopBarComponent.AppBar.RegularAppBar("Settings"),
                    actions = AppBarActions(
                        listOf(AppBarAction(PieIcon.DecorativeIcon(PieDrawableIds.ic_pie_functionality_close.ofResource()), "Help", { clicked += "help" })),
                        overflowMenuContentDescription = null,
                    ),
                )
            }
        }
        rule.onNodeWithText("Settings").assertIsDisplayed()
        // substring = true matches any content description that contains Help, not only one equal
        // to it.
        rule.onNodeWithContentDescription("Help", substring = true).assertIsDisplayed()
        rule.onNodeWithContentDescription("Help", substring = true).performClick()
        rule.onNodeWithContentDescription("Back", substring = true).performClick()
        // One entry per click, in click order, so neither click is expected to also fire the other
        // action.
        assertEquals(listOf("help", "back"), clicked)
    }
}
