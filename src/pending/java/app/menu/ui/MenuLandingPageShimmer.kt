/*
 * Draws a static loading skeleton for the menu landing page out of grey placeholder blocks that
 * roughly follow the real page layout. Each private composable builds one section from fixed-size
 * skeletons, spacers and theme spacing, and MenuLandingPageShimmer stacks them top to bottom:
 * header image, header text lines, a horizontal row of cards, a calories line, a category title
 * and five menu items. The composables hold no state, and every placeholder is animated.
 */
package app.menu.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie.components.PieSkeleton
import com.privomex.pie.components.SkeletonEmphasis
import com.privomex.pie.components.SkeletonVariant
import com.privomex.pie.components.pieDivider
import app.theme.AppTheme
import resources2.MenuStrings

/**
 * One wide, short card placeholder with extra-large rounded corners, repeated by
 * TelleNiaListShimmer.
 */
@Composable
private fun StampCardShimmer() {
    PieSkeleton(
        size = DpSize(
            width = 343.dp,
            height = 48.dp
        ),
        animated = true,
        emphasis = SkeletonEmphasis.Strong,
        variant = SkeletonVariant.Rectangle(AppTheme.shapes.extraLarge)
    )
}

@Composable
private fun TelleNiaListShimmer() {
    val spacing = AppTheme.spacing
    // The unbounded wrapContentWidth lets the row measure wider than its parent. Three 343dp cards
    // plus three 8dp spacers come to 1053dp, so the row runs past the end edge from its
    // start-aligned position instead of squeezing the cards.
    Row(
        modifier = Modifier
            .wrapContentWidth(Alignment.Start, unbounded = true)
            .padding(start = spacing.medium.size)
    ) {
        repeat(3) {
            StampCardShimmer()

            // A spacer follows every card, including the last one, so the row ends with 8dp of
            // trailing space.
            Spacer(modifier = Modifier.width(8.dp))
        }
    }
}

/**
 * A single text-line placeholder, inset from the start edge by the medium spacing.
 */
@Composable
private fun CaloriesShimmer() {
    val spacing = AppTheme.spacing
    PieSkeleton(
        size = DpSize(
            width = 213.dp,
            height = 20.dp
        ),
        animated = true,
        modifier = Modifier.padding(start = spacing.medium.size),
        emphasis = SkeletonEmphasis.Strong,
        variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
    )
}

@Composable
private fun CategoryTitleShimmer() {
    val spacing = AppTheme.spacing
    // The full-width box with the theme background gives the title strip a solid backdrop across
    // the screen. The padded placeholder sits inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background)
    ) {
        PieSkeleton(
            size = DpSize(
                width = 213.dp,
                height = 20.dp
            ),
            animated = true,
            modifier = Modifier.padding(
                start = spacing.medium.size,
                top = spacing.large.size,
                bottom = spacing.medium.size
            ),
            emphasis = SkeletonEmphasis.Strong,
            variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
        )
    }
}

@Composable
private fun HeaderImageShimmer() {
    val spacing = AppTheme.spacing
    // The image and the logo share this Box so the logo can overlap the image. The box takes the
    // size of its largest child, which is the image placeholder.
    Box(
        modifier = Modifier.padding(
            top = spacing.small.size,
            start = spacing.medium.size,
            end = spacing.medium.size
        )
    ) {
        // fillMaxWidth stretches the image placeholder across the padded box. The 500dp width in
        // the size is also passed to the skeleton.
        PieSkeleton(
            size = DpSize(500.dp, 190.dp),
            animated = true,
            modifier = Modifier
                .align(Alignment.TopStart)
                .fillMaxWidth(),
            emphasis = SkeletonEmphasis.Strong,
            variant = SkeletonVariant.Rectangle(AppTheme.shapes.large)
        )

        // Logo placeholder over the bottom-start corner of the image
        PieSkeleton(
            size = DpSize(56.dp, 56.dp),
            animated = true,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(spacing.extraSmall.size)
                .border(1.dp, AppTheme.colors.borderDefault, RoundedCornerShape(spacing.small.size)),
            emphasis = SkeletonEmphasis.Strong,
            variant = SkeletonVariant.Rectangle(AppTheme.shapes.small)
        )
    }
}

/**
 * Three text rows and a final short line, separated by 4dp gaps, all padded by the medium spacing
 * on both sides.
 */
@Composable
private fun HeaderInformationShimmer() {
    val spacing = AppTheme.spacing
    Column {
        Row(
            modifier = Modifier.padding(start = spacing.medium.size, end = spacing.medium.size)
        ) {
            PieSkeleton(
                size = DpSize(212.dp, 32.dp),
                animated = true,
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
            )

            // The weighted spacer takes all leftover row width, which pushes the 32dp circle to
            // the end edge.
            Spacer(modifier = Modifier.weight(1f))

            PieSkeleton(
                size = DpSize(32.dp, 32.dp),
                animated = true,
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Circle
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        Row(
            modifier = Modifier.padding(start = spacing.medium.size, end = spacing.medium.size)
        ) {
            PieSkeleton(
                size = DpSize(68.dp, 20.dp),
                animated = true,
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
            )

            Spacer(modifier = Modifier.width(8.dp))

            // A 2dp dot, centred vertically between two text bars with 8dp on each side, stands in
            // for a separator between two pieces of text.
            PieSkeleton(
                size = DpSize(2.dp, 2.dp),
                animated = true,
                modifier = Modifier
                    .padding(spacing.tiny.size)
                    .align(Alignment.CenterVertically),
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Circle
            )

            Spacer(modifier = Modifier.width(8.dp))

            PieSkeleton(
                size = DpSize(218.dp, 20.dp),
                animated = true,
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        Row(
            modifier = Modifier.padding(start = spacing.medium.size, end = spacing.medium.size)
        ) {
            PieSkeleton(
                size = DpSize(178.dp, 20.dp),
                animated = true,
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
            )

            Spacer(modifier = Modifier.width(8.dp))

            // Same dot separator as the row above, here between a 178dp bar and a 108dp bar.
            PieSkeleton(
                size = DpSize(2.dp, 2.dp),
                animated = true,
                modifier = Modifier
                    .padding(spacing.tiny.size)
                    .align(Alignment.CenterVertically),
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Circle
            )

            Spacer(modifier = Modifier.width(8.dp))

            PieSkeleton(
                size = DpSize(108.dp, 20.dp),
                animated = true,
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
            )
        }

        Spacer(modifier = Modifier.height(4.dp))

        // The closing line sits directly in the Column rather than in a Row, so its padding is
        // applied to the skeleton itself.
        PieSkeleton(
            size = DpSize(98.dp, 20.dp),
            animated = true,
            modifier = Modifier.padding(start = spacing.medium.size, end = spacing.medium.size),
            emphasis = SkeletonEmphasis.Strong,
            variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
        )
    }
}

/**
 * One menu item is laid out as a column of text-line placeholders on the left and an image with an
 * overlapping circle on the right. The start padding uses the medium spacing and the end padding
 * the smaller small spacing.
 */
@Composable
private fun MenuItemDetailsShimmer() {
    val spacing = AppTheme.spacing
    Row(
        modifier = Modifier.padding(start = spacing.medium.size, end = spacing.small.size)
    ) {
        // The weight is applied after the unweighted image Box is measured, so the text column
        // fills whatever width the image leaves.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            PieSkeleton(
                size = DpSize(91.dp, 20.dp),
                animated = true,
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
            )

            // The gaps of 12dp, 4dp, 8dp, 4dp and 16dp split the bars into visual groups: one
            // line, two lines, two lines, then a last short line.
            Spacer(modifier = Modifier.height(12.dp))

            PieSkeleton(
                size = DpSize(105.dp, 20.dp),
                animated = true,
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
            )

            Spacer(modifier = Modifier.height(4.dp))

            PieSkeleton(
                size = DpSize(163.dp, 20.dp),
                animated = true,
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
            )

            Spacer(modifier = Modifier.height(8.dp))

            PieSkeleton(
                size = DpSize(198.dp, 20.dp),
                animated = true,
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
            )

            Spacer(modifier = Modifier.height(4.dp))

            PieSkeleton(
                size = DpSize(204.dp, 20.dp),
                animated = true,
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
            )

            Spacer(modifier = Modifier.height(16.dp))

            PieSkeleton(
                size = DpSize(59.dp, 20.dp),
                animated = true,
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Rectangle(AppTheme.shapes.medium)
            )
        }

        // The box includes the image's end padding, so its top-end corner lies past the image's
        // own edge.
        Box {
            // The end padding on the image keeps it clear of the screen edge and leaves room at
            // the box's end for the circle.
            PieSkeleton(
                size = DpSize(120.dp, 89.dp),
                animated = true,
                modifier = Modifier
                    .wrapContentWidth()
                    .align(Alignment.TopStart)
                    .padding(end = spacing.medium.size),
                emphasis = SkeletonEmphasis.Strong,
                variant = SkeletonVariant.Rectangle(AppTheme.shapes.extraLarge)
            )

            // Circle placed over the top-end corner of the image
            PieSkeleton(
                size = DpSize(32.dp, 32.dp),
                animated = true,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(y = (-9).dp)
                    .border(1.dp, AppTheme.colors.borderSubtle, CircleShape),
                emphasis = SkeletonEmphasis.Subtle,
                variant = SkeletonVariant.Circle
            )
        }
    }
}

/**
 * Each item draws a divider above its details and a mediumLarge spacer below them. In the repeated
 * list, the bottom spacer of one item therefore sits right before the next item's divider.
 */
@Composable
private fun MenuItemShimmer() {
    val spacing = AppTheme.spacing
    Column {
        pieDivider(modifier = Modifier.padding(bottom = spacing.mediumLarge.size))

        MenuItemDetailsShimmer()

        Spacer(modifier = Modifier.height(spacing.mediumLarge.size))
    }
}

/**
 * The caller's modifier comes first, and the semantics block is chained onto it.
 */
@Composable
fun MenuLandingPageShimmer(
    modifier: Modifier = Modifier,
) {
    // The string is read during composition and attached as the content description, so assistive
    // technologies announce a loading status in place of many unlabelled blocks.
    val loadingStatus = stringResource(MenuStrings.menu_landing_page_loading_status)
    Column(
        modifier = modifier.semantics {
            contentDescription = loadingStatus
        }
    ) {
        HeaderImageShimmer()

        Spacer(modifier = Modifier.height(12.dp))
        HeaderInformationShimmer()

        Spacer(modifier = Modifier.height(12.dp))
        TelleNiaListShimmer()

        Spacer(modifier = Modifier.height(12.dp))
        CaloriesShimmer()

        //MenuItem Shimmers
        val spacing = AppTheme.spacing
        // This divider separates the page header from the menu section. The extraLarge bottom
        // padding leaves space above the category title.
        pieDivider(modifier = Modifier.padding(top = spacing.medium.size, bottom = spacing.extraLarge.size))
        CategoryTitleShimmer()
        // Five placeholder items fill the menu section, and each begins with its own divider,
        // including the first one directly under the category title.
        repeat(5) {
            MenuItemShimmer()
        }
    }
}
