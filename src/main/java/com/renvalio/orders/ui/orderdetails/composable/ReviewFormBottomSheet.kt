/*
 * Renders the order review bottom sheet as a lazy list of rating, delivery-time and comment items,
 * with a submit button in the footer. The top-level composable keeps a local copy of the incoming
 * model. Each item's callback writes its value into that copy and then reports the whole updated
 * copy through onFormValueChanged. Some callbacks also send a ReviewFormEvent through
 * onFieldValueChanged. Values derived from the copy decide which items appear and whether submit
 * is loading, enabled or disabled. The private StarRating and ConsumerComment composables each
 * keep their own remembered value, seeded once from their arguments.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.DropdownHelperText
import com.privomex.pie2.components.DropdownOption
import com.privomex.pie2.components.DropdownOptions
import com.privomex.pie2.components.FieldState
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.InputState
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieDropdown
import com.privomex.pie2.components.PieRating
import com.privomex.pie2.components.PieSize2
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.Rating2
import com.privomex.pie2.components.SelectionState
import com.privomex.pie2.components.SupportingText
import com.privomex.pie2.components.TextInputCharacterLimit
import com.privomex.pie2.components.FormLabel
import com.privomex.pie2.utils.AccessibleSlider
import com.privomex.pie2.utils.Action
import events.ReviewFormEvent
import orders.R
import rating.R as RatingR
import app.review.ui.ReviewFormUiModel
import theme.PieTheme

/**
 * The content of the Review Form Bottom sheet
 */
@Composable
fun ReviewFormBottomSheetContent(
    uiModel: ReviewFormUiModel,
    onClose: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // All user edits go into this copy, not the parameter. It is seeded once on first composition
    // and later replaced only by the LaunchedEffect below.
    var uiModelState by remember { mutableStateOf(uiModel) }

    // A missing key in enabledFields counts as disabled. Because this is derived from the local
    // copy, it recomputes whenever the copy is replaced.
    val isMpTimeRangeEnabled by remember {
        derivedStateOf {
            uiModelState.enabledFields.getOrDefault("marketplace_time_range_selector_tag", false)
        }
    }

    // Both ratings must be non-zero, and 0 is the unrated value. For example, quality 4 with
    // experience 0 keeps submit disabled. When the time range selector is shown, a DeliveryTime
    // other than NO_OP is also required.
    val isSubmitEnabled by remember {
        derivedStateOf {
            val ratingsOk =
                uiModelState.qualityRating != 0f && uiModelState.experienceRating != 0f

            if (isMpTimeRangeEnabled) {
                val selectedTime = uiModelState.marketplaceDeliveryTime
                ratingsOk && selectedTime != ReviewFormUiModel.DeliveryTime.NO_OP
            } else {
                ratingsOk
            }
        }
    }

    val listState = rememberLazyListState()

    // Restarts only when enabledFields or isInProgress of the incoming model change. It then
    // replaces the whole local copy, so every value edited locally is overwritten by what the
    // incoming model holds. Changes to other incoming fields alone do not reach the copy.
    LaunchedEffect(uiModel.enabledFields, uiModel.isInProgress) {
        uiModelState = uiModel
    }

    val header =
        BottomSheetHeader(
            BottomSheetHeader.BottomSheetControls.PullTabControls,
            BottomSheetHeader.BottomSheetTitle.TextTitle(stringResource(R.string.orders_review_order_title)),
        )

    val submitLabel = stringResource(R.string.orders_review_order_submit)
    // Read from the local copy, so the action set on the most recently synced model is used.
    val submitButtonAction = uiModelState.onSubmitAction

    // Loading is checked first, so a form with valid ratings still shows a loading button while in
    // progress.
    val submitState = when {
        uiModelState.isInProgress -> ButtonState2.Loading()
        isSubmitEnabled -> ButtonState2.Enabled
        else -> ButtonState2.Disabled
    }

    PieBottomSheetModal(
        header,
        onClose,
        modifier.testTag("submit_review_bottom_sheet_root"),
        BottomSheetFooter(
            mainAction = Action(
                label = submitLabel,
                onClick = submitButtonAction,
            ),
            mainButtonState = submitState,
        ),
        listState,
        onDismiss,
    ) {
        // Each rating callback follows the same order. It first copies the new value into local
        // state, then passes the updated copy to onFormValueChanged. A field event is sent only
        // for ratings from 1 to 5, so resetting to 0 updates the form without an event.
        qualityRating(
            uiModel = uiModelState,
            onRatingChanged = { rating ->
                uiModelState = uiModelState.copy(qualityRating = rating)
                uiModelState.onFormValueChanged(uiModelState)
                if (rating in 1f..5f) {
                    uiModelState.onFieldValueChanged(
                        ReviewFormEvent.QualityRating(rating.toInt()),
                    )
                }
            },
        )

        // This branch reads the parameter rather than the local copy. Which experience widget is
        // shown therefore follows the caller's latest model even when the copy has not been
        // resynced.
        if (uiModel.showEmojiDeliveryRating) {
            // Unlike the star callbacks, this sends EmojiDeliveryRating for any value, with no 1
            // to 5 range check.
            emojiRating(
                uiModel = uiModelState,
                onRatingChanged = { rating ->
                    uiModelState = uiModelState.copy(experienceRating = rating)
                    uiModelState.onFormValueChanged(uiModelState)
                    uiModelState.onFieldValueChanged(
                        ReviewFormEvent.EmojiDeliveryRating(rating.toInt()),
                    )
                },
            )
        } else {
            experienceRating(
                uiModel = uiModelState,
                onRatingChanged = { rating ->
                    uiModelState = uiModelState.copy(experienceRating = rating)
                    uiModelState.onFormValueChanged(uiModelState)
                    if (rating in 1f..5f) {
                        uiModelState.onFieldValueChanged(
                            ReviewFormEvent.ServiceRating(
                                rating.toInt(),
                            ),
                        )
                    }
                },
            )
        }

        // The same flag also adds the delivery-time requirement to isSubmitEnabled.
        if (isMpTimeRangeEnabled) {
            // A time change updates the form but sends no field event.
            marketplaceTimeRangeSelector(
                uiModel = uiModelState,
                onTimeRangeChanged = { time ->
                    uiModelState = uiModelState.copy(marketplaceDeliveryTime = time)
                    uiModelState.onFormValueChanged(uiModelState)
                },
            )
        }

        // The focus event reports whether the comments from the parameter are non-blank, not the
        // locally edited text. Text edits only update the form and send no field event.
        commentsField(
            uiModel = uiModelState,
            onFocused = {
                uiModelState.onFieldValueChanged(
                    ReviewFormEvent.CommentsFocused(!uiModel.comments.isBlank()),
                )
            },
            onFormValueChanged = { comments ->
                uiModelState = uiModelState.copy(comments = comments)
                uiModelState.onFormValueChanged(uiModelState)
            },
        )
    }
}

/**
 * Each LazyListScope helper adds one item with a fixed key and a trailing medium spacer. The
 * stable keys let the list keep each item's remembered state while other items appear or
 * disappear.
 */
private fun LazyListScope.qualityRating(
    uiModel: ReviewFormUiModel,
    onRatingChanged: (Float) -> Unit,
) {
    item(key = "quality_rating_tag") {
        // The rating is locked while the form is in progress.
        StarRating(
            title = stringResource(R.string.orders_review_order_quality_title),
            rating = uiModel.qualityRating,
            isReadOnly = uiModel.isInProgress,
            modifier = Modifier.testTag("quality_rating_tag"),
            onRatingChanged = onRatingChanged,
            barTestTag = "quality_rating_bar_tag",
            descriptorTestTag = "quality_rating_descriptor_test_tag",
        )

        Spacer(modifier = Modifier.height(PieTheme.spacing.medium))
    }
}

private fun LazyListScope.emojiRating(
    uiModel: ReviewFormUiModel,
    onRatingChanged: (Float) -> Unit,
) {
    item(key = "emoji_delivery_rating_tag") {
        // The Float rating is converted to review.EmojiRating for display, and the chosen option's
        // value is converted back to a Float for the shared callback.
        EmojiRating(
            title = stringResource(uiModel.experienceRatingTitle),
            rating = review.EmojiRating.from(uiModel.experienceRating),
            modifier = Modifier.fillMaxWidth(),
            onRatingChanged = { onRatingChanged(it.value) },
        )

        Spacer(modifier = Modifier.height(PieTheme.spacing.medium))
    }
}

private fun LazyListScope.experienceRating(
    uiModel: ReviewFormUiModel,
    onRatingChanged: (Float) -> Unit,
) {
    item(key = "service_rating_tag") {
        StarRating(
            title = stringResource(uiModel.experienceRatingTitle),
            rating = uiModel.experienceRating,
            isReadOnly = uiModel.isInProgress,
            modifier = Modifier.testTag("service_rating_tag"),
            onRatingChanged = onRatingChanged,
            barTestTag = "service_rating_bar_tag",
            descriptorTestTag = "service_rating_descriptor_test_tag",
        )

        Spacer(modifier = Modifier.height(PieTheme.spacing.medium))
    }
}

private fun LazyListScope.marketplaceTimeRangeSelector(
    uiModel: ReviewFormUiModel,
    onTimeRangeChanged: (ReviewFormUiModel.DeliveryTime) -> Unit,
) {
    item(key = "marketplace_time_range_selector_tag") {
        // The dropdown is disabled while the form is in progress.
        MarketplaceTimeRangeSelector(
            selected = uiModel.marketplaceDeliveryTime,
            enabled = !uiModel.isInProgress,
            modifier = Modifier.testTag("marketplace_time_range_selector_tag"),
            onTimeRangeSelected = onTimeRangeChanged,
        )

        Spacer(modifier = Modifier.height(PieTheme.spacing.medium))
    }
}

private fun LazyListScope.commentsField(
    uiModel: ReviewFormUiModel,
    onFocused: () -> Unit,
    onFormValueChanged: (String) -> Unit,
) {
    item(key = "tell_us_more_text_field_tag") {
        ConsumerComment(
            isDisabled = uiModel.isInProgress,
            comments = uiModel.comments,
            limit = uiModel.formInputLimit,
            onFocused = onFocused,
            onFormValueChanged = onFormValueChanged,
        )

        Spacer(modifier = Modifier.height(PieTheme.spacing.medium))
    }
}

/**
 * Lists every DeliveryTime entry as a dropdown option. Each option's label comes from the
 * late-order string array at the entry's posOnArrayRes, and its id is the entry's name.
 */
@Composable
private fun MarketplaceTimeRangeSelector(
    selected: ReviewFormUiModel.DeliveryTime,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onTimeRangeSelected: (ReviewFormUiModel.DeliveryTime) -> Unit = {},
) {
    val label = stringResource(id = R.string.orders_review_order_delivery_time_title)
    val options =
        ReviewFormUiModel.DeliveryTime.entries.map {
            // Using the enum name as the id lets the selection handler turn it back into an entry
            // with valueOf.
            DropdownOption(
                primaryText = stringArrayResource(id = R.array.orders_late_order_options_array)[it.posOnArrayRes],
                id = it.name,
            )
        }
    // Built in the same way as the options, so its id matches the option for the current
    // selection.
    val preselectedOption =
        DropdownOption(
            primaryText = stringArrayResource(id = R.array.orders_late_order_options_array)[selected.posOnArrayRes],
            id = selected.name,
        )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(PieTheme.spacing.small),
    ) {
        Text(
            text = label,
            color = PieTheme.colors.contentDefault,
            style = PieTheme.typography.heading,
        )

        PieDropdown(
            helperText = DropdownHelperText.Text(label),
            options = DropdownOptions.Items(options),
            selectionState =
                SelectionState.Single(
                    onOptionSelected = {
                        if (it != null) {
                            onTimeRangeSelected(
                                ReviewFormUiModel.DeliveryTime.valueOf(
                                    it.id,
                                ),
                            )
                        }
                    },
                    preselectedOption = preselectedOption,
                ),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .testTag("marketplace_time_range_selector_dropdown_tag"),
        )
    }
}

@Composable
private fun StarRating(
    title: String,
    rating: Float?,
    isReadOnly: Boolean,
    modifier: Modifier = Modifier,
    onRatingChanged: (Float) -> Unit = {},
    barTestTag: String = "",
    descriptorTestTag: String = "",
) {
    // Seeded once from rating, with null becoming 0. A later change to the rating argument does
    // not update it while this item stays in composition.
    var currentRating by remember { mutableStateOf(rating ?: 0f) }

    // A descriptor is shown only for whole-number ratings 1 to 5. Any other value, such as 0,
    // gives an empty label.
    val ratingDescriptor =
        when (currentRating) {
            1f -> stringResource(R.string.orders_review_order_1star_descriptor)
            2f -> stringResource(R.string.orders_review_order_2stars_descriptor)
            3f -> stringResource(R.string.orders_review_order_3stars_descriptor)
            4f -> stringResource(R.string.orders_review_order_4stars_descriptor)
            5f -> stringResource(R.string.orders_review_order_5stars_descriptor)
            else -> ""
        }

    // Ratings 1 and 2 use the negative colour, 3 the warning colour, and 4 and 5 the positive
    // colour. Everything else is transparent, so an unrated bar shows no badge background.
    val descriptorBackground =
        when (currentRating) {
            1f, 2f -> PieTheme.colors.backgroundNegative
            3f -> PieTheme.colors.backgroundWarning
            4f, 5f -> PieTheme.colors.backgroundPositive
            else -> Color.Transparent
        }
    // Animates between these colours when the rating changes instead of switching at once.
    val animatedBackground by animateColorAsState(
        targetValue = descriptorBackground,
        label = "rating_descriptor_color_animation",
    )

    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = title,
            color = PieTheme.colors.contentDefault,
            style = PieTheme.typography.heading,
        )

        Spacer(modifier = Modifier.height(PieTheme.spacing.small))

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(PieTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Used as a format string. AccessibleSlider fills it with the current value and the
            // count for accessibility text.
            val contentDescription = stringResource(RatingR.string.restaurant_rating)

            // A read-only rating is shown while the form is in progress
            val ratingState =
                if (!isReadOnly) {
                    // The parent is notified before the local value changes, and both use the new
                    // value converted to Float. The bar starts from the locally held rating.
                    Rating2.InteractiveRating(
                        onRatingChange = {
                            val newRating = it.toFloat()
                            onRatingChanged(newRating)
                            currentRating = newRating
                        },
                        initialValue = currentRating,
                    )
                } else {
                    // A static bar shows the same locally held value but accepts no input.
                    Rating2.StaticRating(currentRating)
                }

            PieRating(
                AccessibleSlider({ value, count -> String.format(contentDescription, value, count) }),
                size = PieSize2.Large,
                variant = ratingState,
                modifier = Modifier.testTag(barTestTag),
            )

            // animateContentSize smooths the badge's size change when the descriptor text changes
            // length, for example from empty to a word.
            Text(
                text = ratingDescriptor,
                modifier =
                    Modifier
                        .background(animatedBackground, RoundedCornerShape(8.dp))
                        .padding(horizontal = PieTheme.spacing.small, vertical = 2.dp)
                        .animateContentSize()
                        .testTag(descriptorTestTag),
                color = PieTheme.colors.contentDefault,
            )
        }
    }
}

@Composable
private fun ConsumerComment(
    isDisabled: Boolean,
    comments: String,
    limit: Int,
    onFocused: () -> Unit,
    onFormValueChanged: (String) -> Unit,
) {
    // Local text is seeded once from comments. Later changes to the comments argument do not
    // replace it while the item stays in composition.
    var text by remember { mutableStateOf(comments) }
    val interactionSource = remember { MutableInteractionSource() }

    Box {
        PieTextInput(
            label =
                FormLabel.Visible(
                    FormLabelData(
                        text = stringResource(R.string.orders_review_order_comments_label),
                        optional = stringResource(R.string.orders_review_order_optional),
                        trailingContent = SupportingText.CustomText(stringResource(R.string.orders_review_order_optional)),
                    ),
                ),
            onValueChange = { value ->
                if (value.length <= limit) {
                    text = value
                    onFormValueChanged(value)
                }
            },
            modifier =
                Modifier
                    .onFocusChanged {
                        // onFocusChanged also fires when focus is lost, so the check limits the
                        // callback to gaining focus.
                        if (it.isFocused) {
                            onFocused()
                        }
                    }
                    .testTag("tell_us_more_text_field_tag"),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Default),
            value = text,
            fieldState = if (isDisabled) FieldState.Disabled else FieldState.Enabled,
        )
    }
}
