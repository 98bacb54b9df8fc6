/*
 * Builds the compact rating row on restaurant cards: a star icon followed by styled text such as
 * "4.5/5 (37)", plus a separate spoken description. JetRestaurantCardRating gets a formatter, a
 * count-label lookup and a display flag from a rating controller, and passes them to
 * InternalJetRestaurantCardRating, which chooses the legacy or the new content composable. Each of
 * those picks one case from the rating count and the condensed flag, builds an AnnotatedString and
 * a description string, and hands both to RestaurantCardRatingContentScaffold for layout. The
 * caller's hideMaxRating reaches the helpers' Boolean flag parameters under other names and
 * decides whether "/max" is shown.
 */
package ratings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import bottomsheet.AppBottomSheetView
import icons.IconDrawables
import ratingformat.rememberRatingController
import ratingresources.RatingStrings
import ratingui.RatingFormatter
import app.theme.AppTheme

/**
 * Legacy full label: the formatted rating, then the review count in parentheses. Callers pass
 * hideMaxRating as the flag. Example: formattedRating "4.5", maxRating 5 and rating (the count) 37
 * give "4.5" + "/5 (37)", or "4.5" + " (37)" when the flag is true.
 */
@Composable
private fun createTextForRegularRestaurantCardRating(
    rating: Int,
    formattedRating: String,
    maxRating: Int,
    useAdvancedRatingDisplay: Boolean,
    useUnderlineSpannedText: Boolean,
): AnnotatedString {
    // Only the "/max" part depends on the flag; the count in parentheses is always kept.
    val ratingSuffix = if (useAdvancedRatingDisplay) " ($rating)" else "/$maxRating ($rating)"
    return createBoldRegularSpannedText(formattedRating, useUnderlineSpannedText, ratingSuffix)
}

/**
 * Used by the new path, where the arguments arrive as (count label, formatted rating, maxRating,
 * ...). The second parameter is the styled head, the first goes in parentheses and rating fills
 * the "/max" slot. Example: ("1.2k", "4.5", 5, false) gives "4.5" + "/5 (1.2k)".
 */
@Composable
private fun createTextForRegularRestaurantCardRatingWithLabel(
    formattedRating: String,
    ratingScore: String,
    rating: Int,
    useAdvancedRatingDisplay: Boolean,
    useUnderlineSpannedText: Boolean,
): AnnotatedString {
    // With the flag set, the "/max" slot is left out and only the parenthesised label follows the
    // head.
    val ratingSuffix = if (useAdvancedRatingDisplay) " ($formattedRating)" else "/$rating ($formattedRating)"
    return createBoldRegularSpannedText(ratingScore, useUnderlineSpannedText, ratingSuffix)
}

/**
 * Condensed label with no count: "4.5/5", or just "4.5" when the flag is true.
 */
@Composable
private fun createTextForRegularWithoutNumberOfReviewsRestaurantCardRating(
    formattedRating: String,
    maxRating: Int,
    useAdvancedRatingDisplay: Boolean,
    useUnderlineSpannedText: Boolean,
): AnnotatedString {
    // A null suffix makes createBoldRegularSpannedText append nothing after the rating, so no
    // empty second span is added.
    val ratingSuffix = if (useAdvancedRatingDisplay) null else "/$maxRating"
    return createBoldRegularSpannedText(formattedRating, useUnderlineSpannedText, ratingSuffix)
}

/**
 * Legacy label for more than 200 reviews. The exact count is dropped and "(200+)" is shown
 * instead, for example "4.5" + "/5 (200+)".
 */
@Composable
private fun createTextForMoreThanTwoHundredRestaurantCardRating(
    formattedRating: String,
    maxRating: Int,
    useAdvancedRatingDisplay: Boolean,
    useUnderlineSpannedText: Boolean,
): AnnotatedString =
    createBoldRegularSpannedText(formattedRating, useUnderlineSpannedText, createMaxRatingText(useAdvancedRatingDisplay, maxRating))

/**
 * Plain-string twin of the 200+ label, used as its spoken description. With "4.5", 5 and false it
 * gives "4.5/5 (200+)".
 */
private fun appendMaxRating(
    ratingFraction: String,
    maxRating: Int,
    hideMaxRating: Boolean,
) = ratingFraction + createMaxRatingText(hideMaxRating, maxRating)

/**
 * Shared by the styled 200+ label and its plain description, so both always show the same suffix.
 */
private fun createMaxRatingText(
    hideMaxRating: Boolean,
    maxRating: Int,
): String {
    // When hideMaxRating is true, the leading space keeps the rating apart from the parenthesis,
    // as in "4.5 (200+)".
    val ratingSuffixWithoutRatingCount = if (hideMaxRating) " (200+)" else "/$maxRating (200+)"
    return ratingSuffixWithoutRatingCount
}

/**
 * Shown when there are no ratings. It is one bodyMedium span with no underline option, whatever
 * useUnderlineSpannedText is.
 */
@Composable
private fun createTextForEmptyRestaurantCardRating(): AnnotatedString =
    buildAnnotatedString {
        withStyle(AppTheme.typography.bodyMedium.toSpanStyle()) {
            append(stringResource(RatingStrings.restaurant_rating_no_ratings))
        }
    }

/**
 * Returns the receiver unchanged when underlining is off, so the caller's style is not otherwise
 * altered.
 */
@Composable
private fun SpanStyle.withUnderline(useUnderlineSpannedText: Boolean): SpanStyle =
    if (useUnderlineSpannedText) this.copy(textDecoration = TextDecoration.Underline) else this

/**
 * Two-span label: the rating in titleMedium, then the optional suffix in bodyMedium. Both spans
 * take the same underline setting, so an underlined label is underlined from end to end.
 */
@Composable
private fun createBoldRegularSpannedText(
    ratingFormatted: String,
    useUnderlineSpannedText: Boolean,
    suffix: String? = null,
): AnnotatedString =
    buildAnnotatedString {
        // The theme styles are turned into SpanStyles, so only their character-level attributes
        // apply within the single Text.
        withStyle(AppTheme.typography.titleMedium.toSpanStyle().withUnderline(useUnderlineSpannedText)) {
            append(ratingFormatted)
        }
        // Callers pass a null suffix only in the condensed, max-hidden case.
        if (suffix != null) {
            withStyle(AppTheme.typography.bodyMedium.toSpanStyle().withUnderline(useUnderlineSpannedText)) {
                append(suffix)
            }
        }
    }

/**
 * Spoken text for the condensed label. It uses the raw Float rating, not the formatted string, and
 * gets hideMaxRating as its flag, so the spoken form drops the maximum exactly when the visible
 * one does.
 */
@Composable
private fun createContentDescriptionForRegularWithoutNumberOfReviewsRestaurantCardRating(
    isImprovedDisplayEnabled: Boolean,
    rating: Float,
    maxRating: Int,
): String =
    if (isImprovedDisplayEnabled) {
        stringResource(RatingStrings.restaurant_rating_without_max_rating, rating)
    } else {
        stringResource(RatingStrings.restaurant_rating, rating, maxRating)
    }

/**
 * Spoken text for the full label: rating and count, plus maxRating unless the flag is set. The new
 * path passes the count from the display config here, not numberOfRatings.
 */
@Composable
private fun createContentDescriptionForRegularRestaurantCardRating(
    isImprovedDisplayEnabled: Boolean,
    rating: Float,
    ratingCount: Int,
    maxRating: Int,
): String =
    if (isImprovedDisplayEnabled) {
        stringResource(RatingStrings.restaurant_rating_based_on_without_max_rating, rating, ratingCount)
    } else {
        stringResource(RatingStrings.restaurant_rating_based_on, rating, maxRating, ratingCount)
    }

/**
 * Entry point that takes the formatter and count-label lookup as lambdas rather than reading a
 * controller. Only the new content path uses getDisplayRatingCountConfig; the legacy path never
 * calls it.
 */
@Composable
fun InternalJetRestaurantCardRating(
    numberOfRatings: Int,
    ratingFormatter: (Float) -> String,
    getDisplayRatingCountConfig: (Int) -> RatingFormatter.DisplayRatingCountConfig,
    modifier: Modifier = Modifier,
    useUnderlineSpannedText: Boolean = false,
    rating: Float = 0f,
    maxRating: Int = 5,
    hideMaxRating: Boolean = false,
    isCondensedLabel: Boolean = false,
    colorFilter: ColorFilter = ColorFilter.tint(AppTheme.colors.ratingIcon),
    overridedColor: Color = Color.Unspecified,
    mergeDescendants: Boolean = true,
    useAdvancedRatingDisplay: Boolean = false,
) {
    // Both content paths render inside AppBottomSheetView.
    AppBottomSheetView {
        // This flag only chooses the case logic. The max-rating text within each path still
        // follows hideMaxRating.
        if (useAdvancedRatingDisplay) {
            NewJetRestaurantCardRatingContent(
                numberOfRatings = numberOfRatings,
                colorFilter = colorFilter,
                overridedColor = overridedColor,
                mergeDescendants = mergeDescendants,
                ratingFormatter = ratingFormatter,
                getDisplayRatingCountConfig = getDisplayRatingCountConfig,
                rating = rating,
                maxRating = maxRating,
                hideMaxRating = hideMaxRating,
                useUnderlineSpannedText = useUnderlineSpannedText,
                isCondensedLabel = isCondensedLabel,
                modifier = modifier,
            )
        } else {
            LegacyJetRestaurantCardRatingContent(
                numberOfRatings = numberOfRatings,
                colorFilter = colorFilter,
                overridedColor = overridedColor,
                mergeDescendants = mergeDescendants,
                ratingFormatter = ratingFormatter,
                rating = rating,
                maxRating = maxRating,
                hideMaxRating = hideMaxRating,
                useUnderlineSpannedText = useUnderlineSpannedText,
                isCondensedLabel = isCondensedLabel,
                modifier = modifier,
            )
        }
    }
}

/**
 * Public wrapper that supplies the formatter, count-label lookup and display flag from
 * rememberRatingController, then delegates with every other argument unchanged.
 */
@Composable
fun JetRestaurantCardRating(
    numberOfRatings: Int,
    modifier: Modifier = Modifier,
    useUnderlineSpannedText: Boolean = false,
    rating: Float = 0f,
    maxRating: Int = 5,
    hideMaxRating: Boolean = false,
    isCondensedLabel: Boolean = false,
    colorFilter: ColorFilter = ColorFilter.tint(AppTheme.colors.ratingIcon),
    overridedColor: Color = Color.Unspecified,
    mergeDescendants: Boolean = true,
) {
    // The two method references below are bound to this controller instance and are passed down as
    // plain function values.
    val ratingDisplay = rememberRatingController()
    val formatRating = ratingDisplay::formatRating
    val getRatingCountConfig = ratingDisplay::getRatingCountConfig
    // Read once for the lifetime of this composition
    val useAdvancedRatingDisplay = remember { ratingDisplay.isImprovedDisplayEnabled() }
    // Passes useAdvancedRatingDisplay as remembered above, so later changes to the controller's
    // setting do not switch paths for this composition.
    InternalJetRestaurantCardRating(
        numberOfRatings = numberOfRatings,
        ratingFormatter = formatRating,
        getDisplayRatingCountConfig = getRatingCountConfig,
        modifier = modifier,
        useUnderlineSpannedText = useUnderlineSpannedText,
        rating = rating,
        maxRating = maxRating,
        hideMaxRating = hideMaxRating,
        isCondensedLabel = isCondensedLabel,
        colorFilter = colorFilter,
        overridedColor = overridedColor,
        mergeDescendants = mergeDescendants,
        useAdvancedRatingDisplay = useAdvancedRatingDisplay,
    )
}

/**
 * Legacy case order: zero count, then over 200, then the condensed label, then the full label.
 * Zero outranks condensed, and over 200 also outranks condensed, so 250 ratings with
 * isCondensedLabel true still shows "(200+)".
 */
@Composable
private fun LegacyJetRestaurantCardRatingContent(
    numberOfRatings: Int,
    colorFilter: ColorFilter,
    overridedColor: Color,
    mergeDescendants: Boolean,
    ratingFormatter: (Float) -> String,
    rating: Float,
    maxRating: Int,
    hideMaxRating: Boolean,
    useUnderlineSpannedText: Boolean,
    isCondensedLabel: Boolean,
    modifier: Modifier = Modifier,
) {
    // The first matching branch wins. A negative count is neither 0 nor above 200, so it falls
    // through to the condensed or full label.
    when {
        // The outline star, not the filled one, marks the no-ratings state. The spoken text is the
        // same resource as the visible text.
        numberOfRatings == 0 -> RestaurantCardRatingContentScaffold(
            icon = IconDrawables.ic_pie_reaction_star,
            annotatedText = createTextForEmptyRestaurantCardRating(),
            overridedColor = overridedColor,
            contentDescription = stringResource(RatingStrings.restaurant_rating_no_ratings),
            mergeDescendants = mergeDescendants,
            modifier = modifier,
            colorFilter = colorFilter,
        )
        // Counts above 200 are shown as "200+"
        numberOfRatings > 200L -> RestaurantCardRatingContentScaffold(
            icon = IconDrawables.ic_pie_reaction_star_filled,
            annotatedText = createTextForMoreThanTwoHundredRestaurantCardRating(
                ratingFormatter(rating),
                maxRating,
                hideMaxRating,
                useUnderlineSpannedText,
            ),
            overridedColor = overridedColor,
            contentDescription = appendMaxRating(
                ratingFormatter(rating),
                maxRating,
                hideMaxRating,
            ),
            mergeDescendants = mergeDescendants,
            modifier = modifier,
            colorFilter = colorFilter,
        )
        // Reached only for counts from 1 to 200, or negative counts. It shows the rating without a
        // count, and with the smaller filled star.
        isCondensedLabel -> RestaurantCardRatingContentScaffold(
            icon = IconDrawables.ic_pie_reaction_star_filled,
            annotatedText = createTextForRegularWithoutNumberOfReviewsRestaurantCardRating(
                ratingFormatter(rating),
                maxRating,
                hideMaxRating,
                useUnderlineSpannedText,
            ),
            overridedColor = overridedColor,
            contentDescription = createContentDescriptionForRegularWithoutNumberOfReviewsRestaurantCardRating(
                hideMaxRating,
                rating,
                maxRating,
            ),
            mergeDescendants = mergeDescendants,
            modifier = modifier,
            colorFilter = colorFilter,
        )
        else -> {
            // The rating is formatted once here and reused for the label. The description formats
            // the raw Float through its string resource instead.
            val formattedRating = ratingFormatter(rating)
            RestaurantCardRatingContentScaffold(
                icon = IconDrawables.ic_pie_reaction_star_filled_large,
                annotatedText = createTextForRegularRestaurantCardRating(
                    numberOfRatings,
                    formattedRating,
                    maxRating,
                    hideMaxRating,
                    useUnderlineSpannedText,
                ),
                overridedColor = overridedColor,
                contentDescription = createContentDescriptionForRegularRestaurantCardRating(
                    hideMaxRating,
                    rating,
                    numberOfRatings,
                    maxRating,
                ),
                mergeDescendants = mergeDescendants,
                modifier = modifier,
                colorFilter = colorFilter,
            )
        }
    }
}

/**
 * New case order: the condensed label first, then the no-ratings state, then the full label.
 * Unlike the legacy path, a condensed card with 0 ratings still shows a rating such as "0/5", and
 * no "200+" cap applies; the count label comes from getDisplayRatingCountConfig.
 */
@Composable
private fun NewJetRestaurantCardRatingContent(
    numberOfRatings: Int,
    colorFilter: ColorFilter,
    overridedColor: Color,
    mergeDescendants: Boolean,
    ratingFormatter: (Float) -> String,
    getDisplayRatingCountConfig: (Int) -> RatingFormatter.DisplayRatingCountConfig,
    rating: Float,
    maxRating: Int,
    hideMaxRating: Boolean,
    useUnderlineSpannedText: Boolean,
    isCondensedLabel: Boolean,
    modifier: Modifier = Modifier,
) {
    // Formatted before the when because two of the three branches use it. The formatter also runs
    // when the no-ratings branch is taken.
    val formattedRating = ratingFormatter(rating)
    // Cases are checked top to bottom, so the condensed label is decided before the count is
    // examined.
    when {
        isCondensedLabel -> RestaurantCardRatingContentScaffold(
            icon = IconDrawables.ic_pie_reaction_star_filled,
            annotatedText = createTextForRegularWithoutNumberOfReviewsRestaurantCardRating(
                formattedRating,
                maxRating,
                hideMaxRating,
                useUnderlineSpannedText,
            ),
            overridedColor = overridedColor,
            contentDescription = createContentDescriptionForRegularWithoutNumberOfReviewsRestaurantCardRating(
                hideMaxRating,
                rating,
                maxRating,
            ),
            mergeDescendants = mergeDescendants,
            modifier = modifier,
            colorFilter = colorFilter,
        )
        // A check for zero or below, so negative counts also show the empty state here, unlike the
        // legacy == 0 test.
        numberOfRatings <= 0 -> RestaurantCardRatingContentScaffold(
            icon = IconDrawables.ic_pie_reaction_star,
            annotatedText = createTextForEmptyRestaurantCardRating(),
            overridedColor = overridedColor,
            contentDescription = stringResource(RatingStrings.restaurant_rating_no_ratings),
            mergeDescendants = mergeDescendants,
            modifier = modifier,
            colorFilter = colorFilter,
        )
        else -> {
            // Keyed only on numberOfRatings, so the lookup runs again only when the count changes.
            // A new getDisplayRatingCountConfig with the same count reuses the earlier result.
            val ratingCount = remember(numberOfRatings) { getDisplayRatingCountConfig(numberOfRatings) }
            RestaurantCardRatingContentScaffold(
                icon = IconDrawables.ic_pie_reaction_star_filled_large,
                annotatedText = createTextForRegularRestaurantCardRatingWithLabel(
                    ratingCount.displayText,
                    formattedRating,
                    maxRating,
                    hideMaxRating,
                    useUnderlineSpannedText,
                ),
                overridedColor = overridedColor,
                contentDescription = createContentDescriptionForRegularRestaurantCardRating(
                    hideMaxRating,
                    rating,
                    ratingCount.ratingCount,
                    maxRating,
                ),
                mergeDescendants = mergeDescendants,
                modifier = modifier,
                colorFilter = colorFilter,
            )
        }
    }
}

/**
 * Shared layout for every case: a decorative icon and a Text whose accessibility description takes
 * the place of its visible wording.
 */
@Composable
private fun RestaurantCardRatingContentScaffold(
    icon: Int,
    annotatedText: AnnotatedString,
    overridedColor: Color,
    contentDescription: String,
    mergeDescendants: Boolean,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter = ColorFilter.tint(AppTheme.colors.contentFeedbackWarningBold),
) {
    // With merging on, the semantics node comes before the caller's modifier, so accessibility
    // services read the icon and text as one element. With merging off, the caller's modifier is
    // used as given.
    val semanticModifier = if (mergeDescendants) Modifier.semantics(mergeDescendants = true) {}.then(modifier) else modifier
    Row(
        modifier = semanticModifier.wrapContentSize(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon takes a null description so that only the Text's description is spoken. The
        // bottom padding sits inside the 16dp box and lifts the drawn icon 2dp for alignment with
        // the text.
        Image(
            painter = painterResource(icon),
            contentDescription = null,
            modifier = Modifier
                .size(16.dp)
                .padding(bottom = 2.dp),
            colorFilter = colorFilter,
        )
        // With the default Color.Unspecified, Text does not override the colour and uses its usual
        // default. A given overridedColor applies to both spans, since the span styles here set no
        // colour of their own.
        Text(
            text = annotatedText,
            modifier = Modifier
                .padding(start = 4.dp)
                .semantics { this.contentDescription = contentDescription },
            color = overridedColor,
        )
    }
}
