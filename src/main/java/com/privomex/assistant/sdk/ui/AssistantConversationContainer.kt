/*
 * Renders a chat conversation as a bottom-aligned lazy list: a character image first, then one
 * item per message chosen by message type, then a loading bubble while a reply is pending. When
 * the last message item composes, it raises a shared flag. A launched effect keyed on the message
 * count and a shared long state consumes that flag by animating a scroll sized from the last
 * visible item. A scroll-down button overlays the list bottom; it appears only after the list has
 * stayed scrollable forward for a second, and it animates to the end of the list on click.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.expandIn
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.privomex.assistant.sdk.model.DisplayMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import configuration.UserQuickChip
import resources.R
import state.LoginState
import state.ReplyLoadingState
import theme.PieTheme

@Composable
fun AssistantConversationContainer(
    modifier: Modifier = Modifier,
    listState: LazyListState,
    actionHandler: (ChatEvent) -> Unit,
    messages: SnapshotStateList<DisplayMessage>,
    replyLoadingState: State<ReplyLoadingState>,
    loginState: State<LoginState>,
    showMenuAgentChips: Boolean,
    userQuickChips: Set<UserQuickChip>,
) {
    // Scope tied to this composition; the scroll-down button launches its scroll animation in it,
    // so the animation is cancelled when the container leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Passed to each AssistantMessage and used as a key of the jump effect, so any change to its
    // value relaunches that effect even when the message count is unchanged.
    val lastMessageBottomItemIndex = remember { mutableLongStateOf(0L) }
    // Remembered painter for the character image, built from a vector resource and handed to the
    // first list item.
    val jetCharacterImage = rememberVectorPainter(ImageVector.vectorResource(R.drawable.img_pie_jet_help_2_large))
    // Set by messageItems when the last message composes and cleared by the jump effect, so the
    // effect scrolls only if a last-message composition happened since its previous run.
    val shouldJumpToBottom = remember { mutableStateOf(false) }

    JumpToBottomLaunchEffect(
        messages = messages,
        lastMessageBottomItemIndex = lastMessageBottomItemIndex,
        listState = listState,
        shouldJumpToBottom = shouldJumpToBottom,
    )

    Box(
        modifier = modifier,
    ) {
        // Arrangement.Bottom keeps items pinned to the bottom while their total height is shorter
        // than the viewport, as in a chat that fills upward.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .testTag("TAG_CHAT_CONTAINER"),
            state = listState,
            contentPadding = PaddingValues(top = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Bottom,
        ) {
            meditatingJetCharacterImageItem(jetCharacterImage)

            messageItems(
                messages = messages,
                actionHandler = actionHandler,
                loginState = loginState,
                showMenuAgentChips = showMenuAgentChips,
                lastMessageBottomItemIndex = lastMessageBottomItemIndex,
                userQuickChips = userQuickChips,
                shouldJumpToBottom = shouldJumpToBottom,
            )

            // The loading item exists in the list only while the reply state is not Idle, so it is
            // inserted and removed as the state changes.
            if (replyLoadingState.value !is ReplyLoadingState.Idle) {
                loadingIndicatorItem(
                    replyLoadingState = replyLoadingState,
                    actionHandler = actionHandler,
                )
            }
        }

        // Kept separate from canScrollForward so that showing the button can lag behind the list
        // state.
        var scrollDownButtonVisible by remember { mutableStateOf(false) }

        // Each change of canScrollForward cancels the running delay and starts a new one, so only
        // a value that holds for a full second is copied. For example, true then false within 500
        // ms cancels the first run, and the second run stores false.
        LaunchedEffect(listState.canScrollForward) {
            // wait before updating the button visibility
            delay(1000)
            scrollDownButtonVisible = listState.canScrollForward
        }

        // Both values must be true, so the button hides as soon as the list reaches the end, but
        // it shows only after the delayed flag catches up.
        AnimatedVisibility(
            visible = scrollDownButtonVisible && listState.canScrollForward,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = expandIn(expandFrom = Alignment.BottomCenter),
            exit = shrinkOut(shrinkTowards = Alignment.BottomCenter),
        ) {
            ScrollDownButton(
                messages = messages,
                coroutineScope = coroutineScope,
                listState = listState,
            )
        }
    }
}

private fun LazyListScope.loadingIndicatorItem(
    replyLoadingState: State<ReplyLoadingState>,
    actionHandler: (ChatEvent) -> Unit,
) {
    // A fixed key keeps the bubble's identity stable, so animateItem can animate it as it appears,
    // moves and disappears.
    item(key = "loading-indicator") {
        MessageLoadingIndicator(
            Modifier
                .animateItem()
                .testTag("TAG_CHAT_LOADING_BUBBLE"),
            replyLoadingState,
        ) {
            // Clicking the loading bubble reports LoadingBubbleClicked to the caller's handler.
            actionHandler(ChatEvent.LoadingBubbleClicked)
        }
    }
}

private fun LazyListScope.messageItems(
    messages: SnapshotStateList<DisplayMessage>,
    actionHandler: (ChatEvent) -> Unit,
    loginState: State<LoginState>,
    showMenuAgentChips: Boolean,
    lastMessageBottomItemIndex: MutableLongState,
    userQuickChips: Set<UserQuickChip>,
    shouldJumpToBottom: MutableState<Boolean>,
) {
    // Item keys come from message ids and must be unique in a lazy list. Keying by id keeps item
    // state and placement animations tied to the message rather than its position.
    items(
        count = messages.size,
        key = { index -> messages[index].id },
    ) { index ->
        when (val message = messages[index]) {
            is DisplayMessage.Assistant -> {
                // A lone assistant message at index 0 of a one-element list yields isOnlyMessage =
                // true and isLast = true. At index 2 of five it yields false and false.
                val isOnlyMessage = index == 0 && messages.size == 1
                val isLast = index == messages.lastIndex
                AssistantMessage(
                    Modifier
                        .testTag("TAG_CHAT_MESSAGE_ASSISTANT")
                        .animateItem(),
                    isOnlyMessage,
                    isLast,
                    message,
                    actionHandler,
                    loginState,
                    showMenuAgentChips,
                    lastMessageBottomItemIndex,
                    userQuickChips,
                )
            }

            is DisplayMessage.User -> {
                UserMessageBubble(
                    Modifier
                        .animateItem()
                        .testTag("TAG_CHAT_MESSAGE_USER"),
                    message,
                )
            }

            is DisplayMessage.Developer -> {
                // Developer messages are shown in monospace inside a selectable bubble, without
                // the animateItem or test tag used by the other message types.
                Row(
                    modifier = Modifier.padding(8.dp),
                ) {
                    AssistantMessageBubble {
                        SelectionContainer {
                            Text(
                                text = message.text,
                                color = PieTheme.colors.messageText,
                                fontFamily = FontFamily.Monospace,
                                style = PieTheme.typography.developerMessage,
                            )
                        }
                    }
                }
            }

            is DisplayMessage.Warning -> {
                // Warning messages get side and bottom padding but no top padding, and their text
                // is not selectable.
                Row(
                    modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                ) {
                    AssistantMessageBubble {
                        Text(
                            text = message.text,
                            color = PieTheme.colors.messageText,
                            style = PieTheme.typography.warningMessage,
                        )
                    }
                }
            }
        }

        // the last message was composed, request a jump to the bottom
        if (index == messages.lastIndex) {
            // The flag is written on every composition of the last item, recompositions included.
            // It is not a key of the jump effect, so it only takes effect when the message count
            // or the shared long state changes.
            shouldJumpToBottom.value = true
        }
    }
}

/**
 * Added with no key, so its identity depends on its position as the first item.
 */
private fun LazyListScope.meditatingJetCharacterImageItem(jetCharacterImage: VectorPainter) {
    item {
        Box(
            modifier = Modifier
                .animateItem(placementSpec = spring(dampingRatio = 0.5f, stiffness = 50f))
                .fillMaxWidth(),
        ) {
            Image(
                painter = jetCharacterImage,
                contentDescription = null,
                modifier = Modifier
                    .size(232.dp)
                    .align(Alignment.Center),
            )
            Spacer(Modifier.height(8.dp))
        }
    }
}

@Composable
private fun ScrollDownButton(
    messages: SnapshotStateList<DisplayMessage>,
    coroutineScope: CoroutineScope,
    listState: LazyListState,
) {
    IconButton(
        onClick = {
            if (messages.isNotEmpty()) {
                coroutineScope.launch {
                    // An offset of Int.MAX_VALUE asks to scroll past the item's start as far as
                    // possible; the list clamps the result at its end.
                    listState.animateScrollToItem(messages.lastIndex, Int.MAX_VALUE)
                }
            }
        },
        modifier = Modifier
            .size(64.dp)
            .padding(bottom = 4.dp)
            .background(Color.White, RoundedCornerShape(64.dp)),
    ) {
        Icon(
            painter = painterResource(R.drawable.scroll_down_icon),
            contentDescription = null,
        )
    }
}

@Composable
private fun JumpToBottomLaunchEffect(
    messages: SnapshotStateList<DisplayMessage>,
    lastMessageBottomItemIndex: MutableState<Long>,
    listState: LazyListState,
    shouldJumpToBottom: MutableState<Boolean>,
) {
    // A change to either key cancels any running scroll from a previous launch and starts this
    // block again.
    LaunchedEffect(messages.size, lastMessageBottomItemIndex.value) {
        if (shouldJumpToBottom.value) {
            // While the user or another animation is scrolling, no scroll starts, but the flag is
            // still cleared below, so that request is dropped.
            if (!listState.isScrollInProgress) {
                val lastVisibleItem = listState.layoutInfo.visibleItemsInfo.lastOrNull()
                val viewportHeight = listState.layoutInfo.viewportSize.height
                if (lastVisibleItem != null) {
                    val itemSize = lastVisibleItem.size
                    // items taller than the viewport are scrolled only by their overflow
                    val scrollDistance = if (itemSize > viewportHeight) itemSize - viewportHeight else itemSize
                    listState.animateScrollBy(scrollDistance.toFloat())
                }
            }
            // Cleared whether or not a scroll ran, so a new last-message composition is needed
            // before the next scroll.
            shouldJumpToBottom.value = false
        }
    }
}
