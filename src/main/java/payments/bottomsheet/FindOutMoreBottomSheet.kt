/*
 * Builds the Compose UI for a bottom sheet that explains a payment option: a row of logos whose
 * last slot cycles through images with a fade, followed by three numbered instruction steps.
 * findOutMoreBottomSheet passes a header, footer and content to PieBottomSheetModal. The content
 * stacks animatedImages above instructionSteps, which draws each step with instructionStep. The
 * only changing state is the image index inside animatedImages, which a coroutine advances. A
 * separate helper derives a WindowSizeClass from the current screen size.
 */
package payments.bottomsheet

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.BottomSheetFooter
import com.privomex.pie.components.BottomSheetHeader
import com.privomex.pie.components.PieBottomSheetModal
import com.privomex.pie.utils.Action
import kotlinx.coroutines.delay
import payments.R
import app.theme.AppTheme

/**
 * Reads the screen size in dp from the current Configuration, and WindowSizeClass buckets width
 * and height separately. For example, a 411 x 891 dp screen gives a Compact width class and a
 * Medium height class. Because it reads LocalConfiguration, callers recompose when the
 * configuration changes, such as on rotation.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@SuppressLint("ConfigurationScreenWidthHeight")
@Composable
fun currentWindowAdaptiveInfo(): WindowSizeClass {
    val configuration = LocalConfiguration.current
    return WindowSizeClass
        .calculateFromSize(DpSize(configuration.screenWidthDp.dp, configuration.screenHeightDp.dp))
}

/**
 * Shows two fixed logos followed by one slot that cycles through images. images must not be empty,
 * because the index is advanced modulo images.size. rememberSaveable keeps the index, so the shown
 * image survives configuration changes.
 */
@Composable
fun animatedImages(images: List<Int>, interval: Long, modifier: Modifier = Modifier) {
    val pagerState = rememberSaveable { mutableIntStateOf(0) }

    // Cycle to the next image after each interval
    LaunchedEffect(Unit) {
        // Keyed on Unit, the loop starts once and ends only when this composable leaves
        // composition. It keeps the images and interval from the first composition, so later
        // changes to them do not restart it.
        while (true) {
            delay(interval)
            // The modulo keeps the index within 0 until images.size. With three images and a 1000
            // ms interval, the index reads 0, 1, 2, 0, and so on, once per second.
            pagerState.intValue = (pagerState.intValue + 1) % images.size
        }
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppTheme.dimensions.spacingMedium.size),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_brand_logo),
            contentDescription = "Examplefood Logo",
            modifier = Modifier.size(52.dp)
        )

        Image(
            painter = painterResource(id = R.drawable.ic_dots),
            contentDescription = "Bank Logo",
            modifier = Modifier
                .padding(8.dp)
                .size(52.dp)
        )

        // Every image is composed in the same centered Box, each inside an AnimatedVisibility that
        // is visible only when it matches the index. The outgoing image fades out while the
        // incoming one fades in at the same spot, and wrapContentSize lets the Box fit the 52 dp
        // images.
        Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.Center) {
            images.forEachIndexed { index, image ->
                androidx.compose.animation.AnimatedVisibility(
                    visible = pagerState.intValue == index,
                    enter = fadeIn(),
                    exit = fadeOut()
                ) {
                    Image(
                        painter = painterResource(id = image),
                        contentDescription = "Image $index",
                        modifier = Modifier.size(52.dp)
                    )
                }
            }
        }
    }
}

/**
 * Builds the modal with a text title and no header controls, a full-width footer with one main
 * action, and the instruction content as a single item. Closing the sheet calls onDismiss.
 */
@Composable
fun findOutMoreBottomSheet(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.Controls.NoControls,
            title = BottomSheetHeader.Title.TextTitle(
                text = stringResource(
                    R.string.payment_options_find_out_more_bottom_sheet_title
                )
            ),
            contents = BottomSheetHeader.Contents.DefaultContents
        ),
        onClose = onDismiss,
        footer = BottomSheetFooter(
            mainAction = Action(
                label = stringResource(R.string.payment_options_got_it),
                onClick = {}
            ),
            variant = BottomSheetFooter.FooterVariant.FullWidth
        ),
        content = {
            item {
                findOutMoreBottomSheetContent()
            }
        }
    )
}

@Composable
fun findOutMoreBottomSheetContent(modifier: Modifier = Modifier) {
    // The order of this list sets the order in which the animated slot cycles.
    val images = listOf(
        R.drawable.ic_barclays_logo,
        R.drawable.ic_natwest_logo,
        R.drawable.ic_lloyds_logo
    )

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(AppTheme.colors.surface)
    ) {
        // 1000L is the delay in milliseconds between image changes.
        animatedImages(images, 1000L)
        instructionSteps()
    }
}

/**
 * Draws the three steps in a fixed order. Each number is passed as a string, so reordering these
 * calls does not renumber them.
 */
@Composable
fun instructionSteps(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(vertical = AppTheme.dimensions.spacingSmall.size)
    ) {
        instructionStep(
            number = "1",
            title = stringResource(R.string.payment_options_open_banking_first_instruction_title),
            description = stringResource(
                R.string.payment_options_open_banking_first_instruction_description
            )
        )
        instructionStep(
            number = "2",
            title = stringResource(R.string.payment_options_open_banking_second_instruction_title),
            description = stringResource(
                R.string.payment_options_open_banking_second_instruction_description
            )
        )
        instructionStep(
            number = "3",
            title = stringResource(R.string.payment_options_open_banking_third_instruction_title),
            description = stringResource(
                R.string.payment_options_open_banking_third_instruction_description
            )
        )
    }
}

@Composable
fun instructionStep(
    number: String,
    title: String,
    description: String,
    modifier: Modifier = Modifier
) {
    Row(modifier = Modifier.padding(vertical = AppTheme.dimensions.spacingMedium.size)) {
        // Padding comes before size, so the start inset sits outside the 18 dp badge. Clip comes
        // before background, so the fill is drawn as a circle rather than a square.
        Box(
            modifier = Modifier
                .padding(start = AppTheme.dimensions.spacingSmall.size)
                .size(18.dp)
                .clip(CircleShape)
                .background(AppTheme.colors.stepIndicator),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = number,
                color = AppTheme.colors.stepNumber,
                style = AppTheme.typography.bodyText
            )
        }
        Spacer(modifier = Modifier.width(AppTheme.dimensions.spacingSmall.size))
        Column {
            Text(
                text = title,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.titleText
            )
            Text(
                text = description,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.bodyText
            )
        }
    }
}
