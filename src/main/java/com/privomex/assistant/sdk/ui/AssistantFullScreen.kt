/*
 * Renders the assistant's full-screen UI by choosing one screen for each value of a route state
 * and wiring host callbacks into it. AssistantFullScreen switches on chatRoute. The chat branch
 * passes its callbacks down through InternalChatScreen and AssistantAppBar to the back button,
 * basket button and overflow menu, while the realtime-call branch binds call controls to
 * RealtimeAssistant methods. The overflow menu keeps its own expanded flag and shows only the
 * entries that the AppLanguage flags enable. The loading route shows a logo inside BouncingBox,
 * which scales its content up and down forever through an infinite transition.
 */
package com.privomex.assistant.sdk.ui

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import controller.AssistantController
import assistant.R
import assistant.RealtimeAssistant
import assistantconfig.AppLanguage
import com.privomex.assistant.sdk.ui.realtime.RealtimeCallScreen
import consent.UiAction
import assistant.consent.ConsentAmendScreen
import assistant.consent.ConsentScreen
import pie.R as PieR
import model.CallControls
import assistant.settings.AssistantSettingsScreen
import theme.PieTheme

/**
 * The screen shown depends only on chatRoute.value, and reading that State here makes a route
 * change recompose this function and swap the whole screen. assistant feeds only the settings and
 * consent-amend screens, realtimeAssistant feeds only the call screen, and content is hosted
 * inside the chat card.
 */
@Composable
fun AssistantFullScreen(
    assistant: AssistantController,
    realtimeAssistant: RealtimeAssistant,
    config: AppLanguage,
    onSettingsClicked: () -> Unit = {},
    onFeedbackClicked: () -> Unit = {},
    onConsentAndPrivacyButtonClicked: () -> Unit = {},
    onBackClicked: () -> Unit = {},
    onBasketClicked: () -> Unit = {},
    onClearChatClicked: () -> Unit = {},
    onConsentUiAction: (UiAction) -> Unit,
    initializeAssistant: () -> Unit,
    chatRoute: State<ScreenRoute>,
    onStartRealtimeCallButtonClicked: () -> Unit,
    onAssistantSettingsButtonClicked: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Used as an expression, so the when must cover every ScreenRoute value, and each branch emits
    // one screen.
    return when (chatRoute.value) {
        ScreenRoute.Chat -> {
            // Keyed on Unit, so initializeAssistant runs once each time the Chat branch enters
            // composition, not on every recomposition; leaving for another route and coming back
            // to Chat runs it again.
            LaunchedEffect(Unit) { initializeAssistant() }
            // Callbacks are passed by position, so their order must match InternalChatScreen's
            // parameters; all of them are () -> Unit, so swapping two would still compile.
            InternalChatScreen(
                config,
                onSettingsClicked,
                onBackClicked,
                onFeedbackClicked,
                onConsentAndPrivacyButtonClicked,
                onBasketClicked,
                onClearChatClicked,
                onStartRealtimeCallButtonClicked,
                onAssistantSettingsButtonClicked,
                content = content
            )
        }

        // The realtime assistant's fields are handed over as they are, except micMuted, whose
        // value is read here; that read makes this branch recompose when the mute state changes.
        // The control lambdas forward to the realtime assistant, except the basket tap, which goes
        // to the host's onBasketClicked. Closing interrupts the AI while it speaks rather than
        // ending the call.
        ScreenRoute.RealtimeCall -> RealtimeCallScreen(
            realtimeUiEvents = realtimeAssistant.realtimeUiEvents,
            realtimeSpeechAudioIntensity = realtimeAssistant.aiSpeechAudioIntensity,
            micSpeechAudioIntensity = realtimeAssistant.micSpeechAudioIntensity,
            basketItemCount = realtimeAssistant.basketItemCount,
            isMuted = realtimeAssistant.micMuted.value,
            _controls = CallControls(
                onMicrophoneToggle = { realtimeAssistant.muteMicrophone(it) },
                onBasketClick = { onBasketClicked() },
                onEndCall = { realtimeAssistant.endRealtimeCall() },
                onClose = { realtimeAssistant.interruptRealtimeAiTalking() }))

        // Both consent screens report choices through the same onConsentUiAction callback; the
        // amend screen also receives the controller.
        ScreenRoute.ConsentOnboarding -> ConsentScreen(onConsentUiAction)
        ScreenRoute.AssistantSettings -> AssistantSettingsScreen(assistant)
        ScreenRoute.ConsentAmendPreferences -> ConsentAmendScreen(assistant) { uiAction -> onConsentUiAction(uiAction) }
        // The loading route shows only the pulsing logo and wires no callbacks.
        ScreenRoute.Loading -> AssistantLoadingScreen()
    }
}

/**
 * Chat layout: a decorative image sits behind a column holding the app bar and a card, and the
 * card shows a placeholder text with the host content drawn over it. AssistantFullScreen always
 * supplies every callback, so the defaults here go unused on that path.
 */
@Composable
private fun InternalChatScreen(
    config: AppLanguage,
    onSettingsClicked: () -> Unit = fun() { },
    onBackClicked: () -> Unit = fun() { },
    onFeedbackClicked: () -> Unit = fun() { },
    onConsentAndPrivacyButtonClicked: () -> Unit,
    onBasketClicked: () -> Unit = fun() { },
    onClearChatButtonClicked: () -> Unit = fun() { },
    onStartRealtimeCallButtonClicked: () -> Unit,
    onAssistantSettingsButtonClicked: () -> Unit,
    content: @Composable () -> Unit
) {
    Box(
        Modifier
            .background(PieTheme.colors.background)
            .fillMaxSize()
    ) {
        // Drawn first in the Box, so the app bar and card in the Column below paint over it
        // wherever they overlap.
        Image(
            painter = rememberVectorPainter(ImageVector.vectorResource(id = R.drawable.ic_assistant_chat_sparkling)),
            contentDescription = null,
            modifier = Modifier
                .padding(end = 32.dp)
                .size(96.dp)
                .align(Alignment.TopEnd)
        )
        Column {
            AssistantAppBar(
                config,
                onSettingsClicked,
                onBackClicked,
                onFeedbackClicked,
                onConsentAndPrivacyButtonClicked,
                onBasketClicked,
                onClearChatButtonClicked,
                onStartRealtimeCallButtonClicked,
                onAssistantSettingsButtonClicked
            )
            // Only the top corners keep the theme's large rounding. Zeroing the bottom corners
            // lets the card, which fills the remaining height, meet the bottom edge square.
            ElevatedCard(
                modifier = Modifier.fillMaxSize(),
                shape = PieTheme.shapes.large.copy(
                    bottomStart = CornerSize(0.dp),
                    bottomEnd = CornerSize(0.dp)
                ),
            ) {
                Box {
                    // The 96 dp top padding places the placeholder some way down the card rather
                    // than against its top edge.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(top = 96.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        Text(
                            text = stringResource(id = R.string.assistant_chat_empty_placeholder),
                            color = PieTheme.colors.placeholderText,
                            textAlign = TextAlign.Center,
                            style = PieTheme.typography.headingSmall
                        )
                    }
                    // content is emitted after the placeholder in the same Box, so it is drawn on
                    // top of it. The placeholder stays composed and is hidden only where content
                    // paints an opaque background.
                    content()
                }
            }
        }
    }
}


/**
 * Top bar with a back button, the basket button and the overflow menu, with AppBarTitle in the
 * title slot. A transparent container lets the screen background show through.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AssistantAppBar(
    config: AppLanguage,
    onOverflowSettings: () -> Unit = {},
    onBackClicked: () -> Unit = {},
    onOverflowFeedback: () -> Unit = {},
    onConsentAndPrivacyButtonClicked: () -> Unit,
    onBasketClicked: () -> Unit = {},
    onClearChatButtonClicked: () -> Unit = {},
    onStartRealtimeCallButtonClicked: () -> Unit,
    onAssistantSettingsButtonClicked: () -> Unit,

    ) {

    // The navigation icon passes a transparent container instead of the filled default colors of
    // AssistantAppBarActionButton, so the arrow shows without a background.
    TopAppBar(
        title = { AppBarTitle() },
        navigationIcon = {
            AssistantAppBarActionButton(
                PieR.drawable.ic_pie_arrow_arrow_left,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = PieTheme.colors.iconContent,
                    containerColor = Color.Transparent
                )
            ) {
                onBackClicked()
            }
        },
        actions = {
            AssistantAppBarBasket(config.basketItemCount, onBasketClicked)
            AssistantAppBarOverflowMenu(
                config,
                onOverflowSettings,
                {},
                onOverflowFeedback,
                onConsentAndPrivacyButtonClicked,
                onClearChatButtonClicked,
                onStartRealtimeCallButtonClicked,
                onAssistantSettingsButtonClicked
            )
            Spacer(Modifier.width(8.dp))
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = Color.Transparent,
            titleContentColor = PieTheme.colors.appBarTitle
        )

    )
}

@Composable
private fun AssistantLoadingScreen() {
    BouncingBox {
        AppLanguageLogo()
    }
}

/**
 * Scales its content between 100% and 110% in an endless loop. modifier applies only to the inner,
 * scaled box. The outer box always fills the available size with 16 dp padding and positions the
 * inner box by contentAlignment.
 */
@Composable
fun BouncingBox(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.Center,
    content: @Composable () -> Unit
) {
    val transition = rememberInfiniteTransition(label = "bouncy")

    // Each leg runs 500 ms from 1.0 to 1.1, and RepeatMode.Reverse plays it back, so one full
    // pulse out and back takes 1000 ms.
    val bouncy by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1.1f,
        animationSpec = infiniteRepeatable(
            animation = tween(500, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ), label = "bouncy"
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = contentAlignment
    ) {
        // graphicsLayer scales at draw time around the layer's centre by default, so the bounce
        // neither changes the measured size nor moves neighbouring layout.
        Box(
            modifier = modifier
                .graphicsLayer(scaleX = bouncy, scaleY = bouncy)
        ) {
            content()
        }
    }
}


/**
 * Basket button with a count badge. The button is enabled, and the badge shown, only while the
 * count is above zero, so a zero or negative count disables the button and hides the badge.
 * Reading intValue here makes both update when the IntState changes.
 */
@Composable
fun AssistantAppBarBasket(
    basketItemCount: IntState,
    onClick: () -> Unit = {},
) {
    Box(contentAlignment = Alignment.Center) {
        AssistantAppBarActionButton(
            iconRes = PieR.drawable.ic_pie_bag_basket_basket,
            enabled = basketItemCount.intValue > 0,
            colors = IconButtonDefaults.iconButtonColors(
                contentColor = PieTheme.colors.iconContainer,
                containerColor = PieTheme.colors.iconContent,
                disabledContentColor = PieTheme.colors.iconDisabled,
                disabledContainerColor = PieTheme.colors.iconContainer
            )
        ) {
            onClick()
        }
        if (basketItemCount.intValue > 0) {
            // size(24.dp) before the layout block fixes the incoming constraints at 24 dp. The
            // block drops the minimums so the text is measured at its own size, then reports the
            // full 24 dp and centres the text both ways, whereas TextAlign centres it only
            // horizontally. Example: with 63 px constraints and a 10 by 14 px text, integer
            // division places it at x = (63 - 10) / 2 = 26 and y = (63 - 14) / 2 = 24.
            Text(
                basketItemCount.intValue.toString(),
                textAlign = TextAlign.Center,
                style = PieTheme.typography.labelSmall,
                color = PieTheme.colors.contentOnPrimary,
                modifier = Modifier
                    .size(24.dp)
                    .background(PieTheme.colors.contentPrimary, CircleShape)
                    .border(2.dp, PieTheme.colors.background, CircleShape)
                    .align(Alignment.TopEnd)
                    .layout { measurable, constraints ->
                        val placeable = measurable.measure(
                            constraints.copy(minWidth = 0, minHeight = 0)
                        )
                        layout(constraints.maxWidth, constraints.maxHeight) {
                            placeable.place(
                                x = (constraints.maxWidth - placeable.width) / 2,
                                y = (constraints.maxHeight - placeable.height) / 2
                            )
                        }
                    },
            )
        }
    }
}

/**
 * Overflow button that opens a dropdown; choosing an item calls its callback and then closes the
 * menu. Items appear only when their AppLanguage flag is set, in a fixed order: feedback, report
 * bug, consent and privacy, settings, realtime voice, user settings, clear chat.
 */
@Composable
private fun AssistantAppBarOverflowMenu(
    config: AppLanguage,
    onSettingsClicked: () -> Unit,
    onReportBugClicked: () -> Unit,
    onFeedbackClicked: () -> Unit,
    onConsentAndPrivacyClicked: () -> Unit,
    onClearChatClicked: () -> Unit,
    onRealtimeVoiceClicked: () -> Unit,
    onUserSettingsClicked: () -> Unit,
) {
    // remember keeps the open state across recompositions of this menu; the menu starts closed
    // again if it leaves composition.
    var expanded by remember { mutableStateOf(false) }

    // The Column holds both the button and the DropdownMenu, so the menu is positioned against the
    // button's parent layout.
    Column {
        AssistantAppBarActionButton(
            iconRes = PieR.drawable.ic_pie_functionality_more_vertical,
            modifier = Modifier.testTag("TAG_APP_BAR_MENU")
        ) {
            // The button only opens the menu. It closes on a dismiss request or after an item is
            // chosen.
            expanded = true
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .background(PieTheme.colors.menuBackground)
                .wrapContentSize(),
        ) {
            // A divider is drawn only when one of the items before it is shown
            var hasItemAbove = false
            // Feedback is always first when shown, so it never gets a divider.
            if (config.feedbackEnabled) {
                AssistantAppBarOverflowMenuItem(
                    PieR.drawable.ic_pie_chat_chat_heart,
                    stringResource(id = R.string.assistant_chat_app_bar_feedback),
                    false
                ) {
                    onFeedbackClicked()
                    expanded = false
                }
                hasItemAbove = true
            }
            if (config.reportBugEnabled) {
                AssistantAppBarOverflowMenuItem(
                    PieR.drawable.ic_pie_technology_bug,
                    stringResource(id = R.string.assistant_chat_app_bar_report_bug),
                    hasItemAbove
                ) {
                    onReportBugClicked()
                    expanded = false
                }
                hasItemAbove = true
            }
            if (config.consentAndPrivacyEnabled) {
                AssistantAppBarOverflowMenuItem(
                    PieR.drawable.ic_pie_documents_consent,
                    stringResource(id = R.string.assistant_chat_app_bar_consent_and_privacy),
                    hasItemAbove
                ) {
                    onConsentAndPrivacyClicked()
                    expanded = false
                }
                hasItemAbove = true
            }
            if (config.settingsEnabled) {
                AssistantAppBarOverflowMenuItem(
                    PieR.drawable.ic_pie_functionality_settings,
                    stringResource(id = R.string.assistant_chat_app_bar_settings),
                    hasItemAbove
                ) {
                    onSettingsClicked()
                    expanded = false
                }
                hasItemAbove = true
            }

            // The realtime-voice and user-settings items always pass true, so a divider is drawn
            // above each even when it is the first item shown. Neither of them sets hasItemAbove.
            if (config.realtimeVoiceEnabled) {
                AssistantAppBarOverflowMenuItem(
                    PieR.drawable.ic_pie_technology_phone, "Realtime Voice", true
                ) {
                    onRealtimeVoiceClicked()
                    expanded = false
                }
            }

            if (config.userSettingsEnabled) {
                AssistantAppBarOverflowMenuItem(
                    PieR.drawable.ic_pie_people_user,
                    stringResource(id = R.string.assistant_chat_app_bar_user_settings),
                    true
                ) {
                    onUserSettingsClicked()
                    expanded = false
                }
            }

            // Clear chat uses hasItemAbove, which only the first four items set. Example: with
            // only realtime voice and clear chat enabled, realtime voice gets a divider above it
            // and clear chat gets none; with feedback and clear chat enabled, clear chat gets one.
            if (config.clearChatEnabled) AssistantAppBarOverflowMenuItem(
                PieR.drawable.ic_pie_functionality_close,
                stringResource(id = R.string.assistant_chat_app_bar_clear_chat),
                hasItemAbove
            ) {
                onClearChatClicked()
                expanded = false
            }
        }
    }
}

/**
 * One menu row: an optional 1 dp divider, then a titled item at least 160 dp wide with a 24 dp
 * leading icon. icon must be a vector drawable id, because it is loaded with
 * ImageVector.vectorResource.
 */
@Composable
private fun AssistantAppBarOverflowMenuItem(
    icon: Int,
    title: String,
    dividerEnabled: Boolean,
    onClicked: () -> Unit,
) {
    if (dividerEnabled) {
        HorizontalDivider(
            thickness = 1.dp, color = PieTheme.colors.divider
        )
    }
    DropdownMenuItem(text = {
        Text(
            title,
            color = PieTheme.colors.contentPrimary,
            modifier = Modifier.padding(end = 16.dp),
            style = PieTheme.typography.bodyMedium
        )
    }, modifier = Modifier.widthIn(min = 160.dp), onClick = { onClicked() }, leadingIcon = {
        Icon(
            imageVector = ImageVector.vectorResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = PieTheme.colors.contentPrimary
        )
    })
}

/**
 * Icon button used for the back arrow, the basket and the overflow trigger. The default colors
 * fill the container with iconContainer, so callers that want no fill must pass their own colors.
 */
@Composable
fun AssistantAppBarActionButton(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    colors: IconButtonColors = IconButtonDefaults.iconButtonColors(
        contentColor = PieTheme.colors.iconContent,
        containerColor = PieTheme.colors.iconContainer,
        disabledContentColor = PieTheme.colors.iconDisabled,
        disabledContainerColor = PieTheme.colors.iconContainer
    ),
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    IconButton(
        onClick = { onClick() },
        modifier = modifier,
        enabled = enabled,
        colors = colors
    ) {
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = "",
            modifier = Modifier.defaultMinSize(24.dp, 24.dp)
        )
    }
}
