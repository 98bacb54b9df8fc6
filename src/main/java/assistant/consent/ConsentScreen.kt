/*
 * Renders a three-page consent flow in a horizontal pager: two information pages with a Continue
 * button each, then a consent page with accept and decline buttons and a tappable privacy-policy
 * phrase. ConsentScreen owns the PagerState and a coroutine scope and passes both to the Continue
 * buttons, which animate to the next page. Every user step goes to the caller as a UiAction, and a
 * LaunchedEffect watches page changes to report swipes. A dot indicator shows progress until the
 * last page. Each page uses isPortrait() to pick a stacked layout in portrait, or a side-by-side
 * 0.7/1.3 row otherwise.
 */
package assistant.consent

import actions.SwipeDirection
import consent.UiAction
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import assistant.R
import com.privomex.assistant.sdk.ui.isPortrait
import com.privomex.pie2.components.ButtonStyle2
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.Sizing
import com.privomex.pie2.components.pieButtonWithLabel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pie.R as PieR
import theme.PieTokens

/**
 * Side of the square that every illustration is drawn at, both in portrait and in the landscape
 * image column.
 */
private val IllustrationSize = 160.dp

/**
 * Page count shared by the pager, the swipe lock, the indicator's visibility and its dot count;
 * the when blocks in ConsentScreen handle only pages 0 to 2, so any page beyond those would render
 * empty.
 */
private const val TotalPages = 3

/**
 * Second pager page; it only supplies its illustration and strings, and ConsentCommonPage decides
 * the layout.
 */
@Composable
fun AssistantConsentWeirdReplies(
    modifier: Modifier = Modifier,
) {
    ConsentCommonPage(
        imageRes = PieR.drawable.img_pie_error_sorry_1_large,
        title = stringResource(R.string.assistant_chat_consent_page_weird_replies_title),
        message = stringResource(R.string.assistant_chat_consent_page_weird_replies_message),
        modifier = modifier,
    )
}

/**
 * First pager page, built the same way as the second but with its own illustration and strings.
 */
@Composable
fun AssistantConsentWelcome(modifier: Modifier = Modifier) {
    ConsentCommonPage(
        imageRes = PieR.drawable.img_pie_communicate_2_large,
        title = stringResource(R.string.assistant_chat_consent_page_welcome_title),
        message = stringResource(R.string.assistant_chat_consent_page_welcome_message),
        modifier = modifier,
    )
}

/**
 * Fills a circle with a radius of half the canvas width, centred in the canvas, so it covers a
 * square canvas exactly; PagerIndicator gives it a square dot-sized box.
 */
@Composable
private fun Circle(
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
) {
    Canvas(modifier = modifier) {
        drawCircle(
            color = color,
            radius = size.width / 2,
            center = center,
        )
    }
}

/**
 * Shared layout for the two information pages; the column scrolls vertically so the image, title
 * and message stay reachable when height is short.
 */
@Composable
private fun ConsentCommonPage(
    imageRes: Int,
    title: String,
    message: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
    ) {
        // Portrait stacks image, title and message with 24 dp gaps; otherwise a row puts the image
        // beside the texts.
        if (isPortrait()) {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = rememberVectorPainter(ImageVector.vectorResource(id = imageRes)),
                    contentDescription = null,
                    modifier = Modifier.size(IllustrationSize),
                    alignment = Alignment.Center,
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = PieTokens.colors.contentDefault,
                textAlign = TextAlign.Center,
                style = PieTokens.typography.heading,
            )
            Spacer(modifier = Modifier.height(24.dp))
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = PieTokens.colors.contentDefault,
                textAlign = TextAlign.Center,
                style = PieTokens.typography.body,
            )
            Spacer(modifier = Modifier.height(24.dp))
        } else {
            Spacer(modifier = Modifier.height(24.dp))
            // Weights 0.7 and 1.3 split the row width 35/65: on an 800 dp row the image column
            // gets 280 dp and the text column 520 dp.
            Row {
                Column(modifier = Modifier.weight(0.7f)) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        Image(
                            painter = rememberVectorPainter(ImageVector.vectorResource(id = imageRes)),
                            contentDescription = null,
                            modifier = Modifier.size(IllustrationSize),
                            alignment = Alignment.Center,
                        )
                    }
                }
                Column(modifier = Modifier.weight(1.3f)) {
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = PieTokens.colors.contentDefault,
                        textAlign = TextAlign.Center,
                        style = PieTokens.typography.heading,
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    Text(
                        text = message,
                        modifier = Modifier.fillMaxWidth(),
                        color = PieTokens.colors.contentDefault,
                        textAlign = TextAlign.Center,
                        style = PieTokens.typography.body,
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
    }
}

/**
 * Accept and decline buttons for the last page. Each button calls onAccepted first, then reports
 * its decision, then ConsentContinue, so the caller gets the decision before the continue action.
 * The two buttons differ only in label and in ConsentAccepted versus ConsentDeclined.
 */
@Composable
private fun ConsentFooter(
    onUiAction: (UiAction) -> Unit,
    onAccepted: () -> Unit,
) {
    // Portrait stacks both buttons at full width with 16 dp between them.
    if (isPortrait()) {
        pieButtonWithLabel(
            label = stringResource(R.string.assistant_chat_consent_user_accept_label),
            onClick = {
                onAccepted()
                onUiAction(UiAction.ConsentAccepted)
                onUiAction(UiAction.ConsentContinue)
            },
            style = ButtonStyle2.Primary,
            modifier = Modifier.fillMaxWidth(),
            size = ComponentSize2.Medium,
            sizing = Sizing.Fluid,
        )
        Spacer(modifier = Modifier.height(16.dp))
        pieButtonWithLabel(
            label = stringResource(R.string.assistant_chat_consent_user_reject_label),
            onClick = {
                onAccepted()
                onUiAction(UiAction.ConsentDeclined)
                onUiAction(UiAction.ConsentContinue)
            },
            style = ButtonStyle2.Primary,
            modifier = Modifier.fillMaxWidth(),
            size = ComponentSize2.Medium,
            sizing = Sizing.Fluid,
        )
    } else {
        // Otherwise the buttons sit side by side, each with weight 1, so they share the row width
        // equally around the 16 dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
        ) {
            pieButtonWithLabel(
                label = stringResource(R.string.assistant_chat_consent_user_accept_label),
                onClick = {
                    onAccepted()
                    onUiAction(UiAction.ConsentAccepted)
                    onUiAction(UiAction.ConsentContinue)
                },
                style = ButtonStyle2.Primary,
                modifier = Modifier.weight(1f),
                size = ComponentSize2.Medium,
                sizing = Sizing.Fluid,
            )
            Spacer(modifier = Modifier.width(16.dp))
            pieButtonWithLabel(
                label = stringResource(R.string.assistant_chat_consent_user_reject_label),
                onClick = {
                    onAccepted()
                    onUiAction(UiAction.ConsentDeclined)
                    onUiAction(UiAction.ConsentContinue)
                },
                style = ButtonStyle2.Primary,
                modifier = Modifier.weight(1f),
                size = ComponentSize2.Medium,
                sizing = Sizing.Fluid,
            )
        }
    }
}

/**
 * Entry point of the flow; user actions leave it only through onUiAction.
 */
@Composable
fun ConsentScreen(
    onUiAction: (UiAction) -> Unit,
) {
    // The pager reads the count through this lambda; here it is the constant TotalPages.
    val pagerState = rememberPagerState(pageCount = { TotalPages })
    val scope = rememberCoroutineScope()

    // Used as the footer's onAccepted; launch returns at once, so the footer's onUiAction calls
    // run while the scroll is still pending.
    fun goToNextPage() {
        scope.launch {
            pagerState.animateScrollToPage(pagerState.currentPage + 1)
        }
    }

    // Reports swipes away from the first two pages, based on the page the pager settled on
    LaunchedEffect(pagerState) {
        // currentPage follows the page nearest the snap position during a scroll, while
        // settledPage keeps the page the pager last rested on, so together they give where a move
        // started and where it is heading. Example: resting on page 1 and dragging back gives
        // settled 1 and page 0, reported as WeirdRepliesSwiped(Left). Moves that start from page 2
        // report nothing.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            when (pagerState.settledPage) {
                // From page 0 only page 1 counts; the first emission, page 0 while settled on 0,
                // matches no branch and sends nothing.
                0 -> if (page == 1) {
                    onUiAction(UiAction.WelcomeSwiped(SwipeDirection.Right))
                }
                1 -> when (page) {
                    0 -> onUiAction(UiAction.WeirdRepliesSwiped(SwipeDirection.Left))
                    2 -> onUiAction(UiAction.WeirdRepliesSwiped(SwipeDirection.Right))
                }
            }
        }
    }

    // The surface background and 16 dp padding wrap both the pager and the indicator below it.
    Column(
        modifier = Modifier
            .background(PieTokens.colors.surface)
            .padding(16.dp),
    ) {
        // userScrollEnabled turns off finger swiping once the last page is current, so the user
        // cannot swipe back from the consent page; buttons can still move the pager.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            pageSpacing = 32.dp,
            userScrollEnabled = pagerState.currentPage < TotalPages - 1,
        ) { page ->
            Column {
                // The inner column takes all height left over after the button area and centres
                // the page content in it, which keeps the buttons at the bottom of every page.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                ) {
                    when (page) {
                        0 -> {
                            AssistantConsentWelcome()
                        }
                        1 -> {
                            AssistantConsentWeirdReplies()
                        }
                        2 -> {
                            // A tap on the privacy phrase of the consent page is reported as
                            // ConsentSettings.
                            AssistantConsent(
                                onPrivacyPolicyClicked = { onUiAction(UiAction.ConsentSettings) },
                            )
                        }
                        else -> {}
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                // Pages 0 and 1 get a Continue button that scrolls on and reports its own click
                // action; page 2 gets the accept/decline footer instead.
                when (page) {
                    0 -> {
                        AssistantConsentContinueButton(
                            scope = scope,
                            pagerState = pagerState,
                            onContinue = { onUiAction(UiAction.WelcomeContinueClicked) },
                        )
                    }
                    1 -> {
                        AssistantConsentContinueButton(
                            scope = scope,
                            pagerState = pagerState,
                            onContinue = { onUiAction(UiAction.WeirdRepliesContinueClicked) },
                        )
                    }
                    2 -> {
                        ConsentFooter(
                            onUiAction = onUiAction,
                            onAccepted = { goToNextPage() },
                        )
                    }
                    else -> {}
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        // The indicator appears only while the current page comes before the last one, the same
        // condition that enables swiping.
        if (pagerState.currentPage < TotalPages - 1) {
            PagerIndicator(
                currentPage = pagerState.currentPage,
            )
        }
    }
}

/**
 * Draws one dot per counted page: a ring stroked in color, filled with the brand colour at the
 * selected index and transparent elsewhere. hiddenCount drops the first pages from the numbering:
 * with hiddenCount 1 and currentPage 2, two dots are drawn and index 1 is filled.
 */
@Composable
private fun PagerIndicator(
    currentPage: Int,
    modifier: Modifier = Modifier,
    dotSize: Dp = 8.dp,
    dotSpacing: Dp = 1.dp,
    color: Color = PieTokens.colors.brand,
    hiddenCount: Int = 0,
) {
    Row(
        modifier = modifier
            .height(24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        repeat(TotalPages - hiddenCount) { index ->
            val spacerColor =
                if (currentPage - hiddenCount == index) {
                    PieTokens.colors.brand
                } else {
                    Color.Transparent
                }
            // Each dot is a dotSize box inside 4 dp of padding, with a circular border dotSpacing
            // wide; the Circle inside supplies the fill.
            Box(
                modifier = modifier
                    .padding(4.dp)
                    .size(dotSize)
                    .border(dotSpacing, color, CircleShape),
                contentAlignment = Alignment.Center,
            ) {
                Circle(
                    modifier = Modifier.fillMaxSize(),
                    color = spacerColor,
                )
            }
        }
    }
}

/**
 * Consent page body: the third illustration plus AssistantConsentDetails, stacked in portrait and
 * otherwise split 0.7/1.3 like ConsentCommonPage. Unlike ConsentCommonPage, it adds no scrolling
 * of its own.
 */
@Composable
fun AssistantConsent(
    modifier: Modifier = Modifier,
    onPrivacyPolicyClicked: () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (isPortrait()) {
            Image(
                painter = rememberVectorPainter(
                    ImageVector.vectorResource(id = PieR.drawable.img_pie_communicate_3_large),
                ),
                contentDescription = null,
                modifier = Modifier.size(IllustrationSize),
            )
            Spacer(modifier = Modifier.height(16.dp))
            AssistantConsentDetails(onPrivacyPolicyClicked = onPrivacyPolicyClicked)
        } else {
            Row(modifier = Modifier.fillMaxWidth()) {
                Column(
                    modifier = Modifier.weight(0.7f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Image(
                        painter = rememberVectorPainter(
                            ImageVector.vectorResource(id = PieR.drawable.img_pie_communicate_3_large),
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(IllustrationSize),
                    )
                }
                Column(modifier = Modifier.weight(1.3f)) {
                    AssistantConsentDetails(onPrivacyPolicyClicked = onPrivacyPolicyClicked)
                }
            }
        }
    }
}

/**
 * Continue button for the information pages. The click starts a scroll to currentPage + 1 (page 1
 * from page 0) on the screen's scope, then calls onContinue at once without waiting for the
 * animation.
 */
@Composable
private fun AssistantConsentContinueButton(
    scope: CoroutineScope,
    pagerState: PagerState,
    onContinue: () -> Unit,
) {
    pieButtonWithLabel(
        label = stringResource(R.string.assistant_chat_consent_continue),
        onClick = {
            scope.launch {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
            onContinue()
        },
        style = ButtonStyle2.Primary,
        modifier = Modifier.fillMaxWidth(),
        size = ComponentSize2.Medium,
        sizing = Sizing.Fluid,
    )
}

/**
 * Title, message and a paragraph whose middle phrase is underlined and marked as the
 * privacy-policy link.
 */
@Composable
private fun AssistantConsentDetails(
    onPrivacyPolicyClicked: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.assistant_chat_consent_page_consent_title),
            color = PieTokens.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = PieTokens.typography.heading,
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.assistant_chat_consent_page_consent_message),
            color = PieTokens.colors.contentDefault,
            textAlign = TextAlign.Center,
            style = PieTokens.typography.body,
        )
        Spacer(modifier = Modifier.height(16.dp))
        val consentMessagePrivacy = buildAnnotatedString {
            append(stringResource(R.string.assistant_chat_consent_page_data_privacy_message_part_1))
            append(" ")
            // linkStart is the text length after part 1 and the space, so the annotation covers
            // exactly the link text: with a 10-character part 1 and a 14-character link, the range
            // starts at 11 and ends before 25.
            val linkStart = length
            withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
                val linkText = stringResource(R.string.assistant_chat_consent_page_1_message_part_2)
                append(linkText)
                // Marks the privacy policy link so clicks on it can be detected
                addStringAnnotation(
                    tag = "TAG_CONSENT_PRIVACY_URL",
                    annotation = "TAG_CONSENT_PRIVACY_URL",
                    start = linkStart,
                    end = linkStart + linkText.length,
                )
            }
            // The spaces around the link stay outside the annotated range, so tapping them does
            // not count as a link tap.
            append(" ")
            append(stringResource(R.string.assistant_chat_consent_page_data_privacy_message_part_3))
        }
        // onClick receives the character offset under the tap. Asking for tagged annotations over
        // the range offset..offset returns the link annotation only when that character lies
        // inside it, so taps elsewhere in the paragraph do nothing.
        ClickableText(
            text = consentMessagePrivacy,
            style = PieTokens.typography.body.copy(
                color = PieTokens.colors.contentDefault,
                textAlign = TextAlign.Center,
            ),
            onClick = { offset ->
                if (consentMessagePrivacy
                        .getStringAnnotations("TAG_CONSENT_PRIVACY_URL", offset, offset)
                        .firstOrNull() != null
                ) {
                    // Only the presence of a matching annotation matters here; its stored value is
                    // not read.
                    onPrivacyPolicyClicked()
                }
            },
        )
    }
}
