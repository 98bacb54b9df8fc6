package com.privomex.singleactivity.ui

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityLaunchTest {

    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun coldLaunchReachesTheMainScreenPastTheSplash() {
        composeRule.waitForIdle()

        val viewModel = ViewModelProvider(composeRule.activity)[MainViewModel::class.java]
        assertTrue(viewModel.isReadyState.value)
        assertEquals(MainScreenState.OnboardingState.InActive, viewModel.state.value.onboardingState)
        composeRule.onNodeWithTag("TAG_JET_NAVIGATION_BAR").assertExists()
        composeRule.onNodeWithTag("TAG_NAVIGATION_HOME").assertIsSelected()
    }
}
