/*
 * Renders the product information screen in Jetpack Compose: ProductInfoScreen collects the view
 * model's state and fills one LazyColumn with skeleton rows, the product's sections, an error
 * panel or an empty panel, depending on that state. In the loaded state, productInfoItems turns
 * each ProductInfoItems entry into a header item followed by icon rows, bullet rows or a
 * paragraph. Every non-loading state adds a disclaimer chosen by ProductInfoDisclaimerContainer,
 * and ends with the content report item when the state's flag is set. Taps on annotated spans in
 * the disclaimer texts are matched by tag and either dispatch ContactFormLinkClicked to the view
 * model, open a URI or pass a number to PhoneDialer.
 */
package com.renvalio.menu.productinfo.ui.composable

import android.content.Context
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import com.privomex.pie.components.ButtonSize2
import com.privomex.pie.components.ButtonVariant2
import com.privomex.pie.components.PieButton
import com.privomex.pie.components.PieTopAppBar
import com.privomex.pie.components.TopBarContent.TitleContent
import com.privomex.pie.components.TopBarNavigation
import com.privomex.pie.utils.Action
import com.renvalio.widgets.composable.WarningMessage
import app.brand.CountryCode
import dialer.PhoneDialer
import productinfo.event.ContactFormLinkClicked
import productinfo.event.ProductInfoUiEvent
import kotlinx.collections.immutable.ImmutableList
import model.NegativeValidationBadge
import model.PositiveValidationBadge
import model.ProductInfoBullet
import model.ProductInfoDefaultContent
import model.ProductInfoHeadingType
import model.ProductInfoIcon
import model.ProductInfoItems
import productinfo.state.ProductInfoState
import model.ValidationBadge
import model.ValidationResult
import app.theme.AppTheme as JetTheme
import app.theme.Dimension as Spacing
import productinfo.viewmodel.ProductInfoViewModel
import iconography.R as IconographyR
import menu.R as MenuR
import pie.R as PieR

/**
 * Name and description come in as parameters rather than from the state, so the header shows them
 * in Loaded and the name in Empty whatever the state holds. The enabled flag goes to every
 * disclaimer and, when true, swaps it for the alert. A positive quantityRestriction adds the
 * warning item. By default, defaultTextState is built from the restaurant's phone number, allergen
 * URL, country code and the current Context, and one instance is shared by the Loaded, Error and
 * Empty branches.
 */
@Composable
fun ProductInfoScreen(
    name: String,
    description: String?,
    restaurantName: String,
    restaurantPhoneNumber: String,
    restaurantAllergenUrl: String,
    viewModel: ProductInfoViewModel,
    enabled: Boolean,
    contentReportUrl: String,
    quantityRestriction: Int,
    countryCode: CountryCode,
    defaultTextState: ProductInfoDefaultTextState = rememberProductInfoDefaultTextState(
        restaurantPhoneNumber,
        restaurantAllergenUrl,
        countryCode,
        LocalContext.current,
    ),
    onBackPressed: () -> Unit,
) {
    // collectAsState with no initial value reads the flow's current value, so displayProductInfo
    // is a StateFlow; each new state recomposes and rebuilds the whole list below.
    val productInfoState by viewModel.displayProductInfo.collectAsState()
    // One highlight instance is created here and handed to all three skeleton rows of the loading
    // state.
    val placeholderHighlight = PlaceholderHighlight.shimmer()
    // The LazyColumn content lambda is a LazyListScope builder, not a composable, so LocalContext
    // cannot be read inside it; the Context is captured here and passed to productInfoItems for
    // heading titles and content.
    val context = LocalContext.current

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PieTopAppBar(
                navigation = TopBarNavigation.BackNavigation(
                    Action(
                        label = stringResource(PieR.string.jet_toolbar_navigation_back_description),
                        onClick = onBackPressed,
                    ),
                ),
                content = TitleContent.RegularTitle(
                    title = stringResource(MenuR.string.product_info_title),
                ),
            )
        },
        backgroundColor = JetTheme.colors.background,
        content = { paddingValues ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
                content = {
                    when (val state = productInfoState) {
                        is ProductInfoState.Loading -> items(3) {
                            // Three identical skeleton items stand in for the sections; this state
                            // shows no name header, disclaimer or content report.
                            LoadingItem(placeholder = placeholderHighlight)
                        }

                        is ProductInfoState.Loaded -> {
                            // Adds no item when quantityRestriction is zero or negative, so the
                            // list then starts with the name header.
                            quantityRestrictionWarning(
                                quantityRestriction,
                                modifier = Modifier.testTag("TAG_PRODUCT_INFO_WARNING_MESSAGE"),
                            )
                            // Name and optional description form one lazy item; a null description
                            // leaves only the name.
                            item {
                                Column(modifier = Modifier.padding(start = 16.dp, end = 16.dp)) {
                                    Text(
                                        text = name,
                                        color = JetTheme.colors.contentDefault,
                                        style = JetTheme.typography.headingMedium,
                                    )
                                    if (description != null) {
                                        Text(
                                            text = description,
                                            color = JetTheme.colors.contentSecondary,
                                            style = JetTheme.typography.bodyLarge,
                                        )
                                    }
                                }
                            }
                            // Each entry expands, in the order the state lists them, into a header
                            // plus one item per row or into a single paragraph item. The 16dp side
                            // padding is passed to every generated item because lazy items share
                            // no parent container.
                            for (productInfoItem in state.items) {
                                productInfoItems(
                                    productInfoItem,
                                    context,
                                    modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                                )
                            }
                            // defaultContent is null here, so this disclaimer is either the alert
                            // when enabled or the default text, whose contact-form link sends
                            // ContactFormLinkClicked through dispatchUiEvent.
                            item {
                                ProductInfoDisclaimerContainer(
                                    enabled = enabled,
                                    defaultContent = null,
                                    defaultTextState = defaultTextState,
                                    onContactFormLinkClick = { viewModel.dispatchUiEvent(it) },
                                )
                            }
                            // The content report is appended last and only when the state's flag
                            // is set; the Error and Empty branches repeat the same block.
                            if (state.showContentReport) {
                                item {
                                    ProductInfoContentReport(
                                        viewModel = viewModel,
                                        contentReportUrl = contentReportUrl,
                                    )
                                }
                            }
                        }

                        is ProductInfoState.Error -> {
                            item {
                                // The error panel brings its own disclaimer and a go-back button
                                // wired to the same onBackPressed as the toolbar.
                                ProductInfoError(
                                    enabled = enabled,
                                    defaultTextState = defaultTextState,
                                    onGoBackClick = onBackPressed,
                                    onContactFormLinkClick = { viewModel.dispatchUiEvent(it) },
                                )
                            }
                            if (state.showContentReport) {
                                item {
                                    ProductInfoContentReport(
                                        viewModel = viewModel,
                                        contentReportUrl = contentReportUrl,
                                    )
                                }
                            }
                        }

                        is ProductInfoState.Empty -> {
                            // Empty shows the same quantity warning as Loaded but no description
                            // item; the name is drawn inside ProductInfoEmpty instead.
                            quantityRestrictionWarning(
                                quantityRestriction,
                                modifier = Modifier.testTag("TAG_PRODUCT_INFO_WARNING_MESSAGE"),
                            )
                            item {
                                // Only this branch passes a non-null defaultContent, so when not
                                // enabled the disclaimer becomes the phone-and-form text built
                                // from it.
                                ProductInfoEmpty(
                                    enabled = enabled,
                                    name = name,
                                    defaultContent = state.defaultContent,
                                    defaultTextState = defaultTextState,
                                )
                            }
                            if (state.showContentReport) {
                                item {
                                    ProductInfoContentReport(
                                        viewModel = viewModel,
                                        contentReportUrl = contentReportUrl,
                                    )
                                }
                            }
                        }
                    }
                },
            )
        },
    )
}

/**
 * Shows the product name 40dp below the top with the disclaimer under it. Because defaultContent
 * is non-null, ProductInfoDisclaimerContainer picks either the alert or the phone-and-form text.
 * Neither of those uses onContactFormLinkClick, so the empty callback passed here is never called.
 */
@Composable
fun ProductInfoEmpty(
    enabled: Boolean,
    name: String,
    defaultContent: ProductInfoDefaultContent,
    defaultTextState: ProductInfoDefaultTextState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .padding(
                start = JetTheme.spacing.medium.value,
                top = 40.dp,
                end = JetTheme.spacing.medium.value,
            )
            .fillMaxWidth(),
    ) {
        Text(
            text = name,
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.headingMedium,
        )
        ProductInfoDisclaimerContainer(
            enabled = enabled,
            defaultContent = defaultContent,
            defaultTextState = defaultTextState,
            onContactFormLinkClick = {}
        )
    }
}

/**
 * Centered error panel: an image, two messages, a go-back button and a disclaimer with extraLarge
 * top spacing. With defaultContent null, the disclaimer is the alert when enabled and otherwise
 * the default text, whose link click goes to onContactFormLinkClick.
 */
@Composable
fun ProductInfoError(
    enabled: Boolean,
    defaultTextState: ProductInfoDefaultTextState,
    onGoBackClick: () -> Unit,
    onContactFormLinkClick: (ProductInfoUiEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(IconographyR.drawable.iconography_jet_sorry_3_for_mozzarella),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 64.dp)
                .size(width = 140.dp, height = 140.dp)
                .align(Alignment.CenterHorizontally)
                .testTag("TAG_PRODUCT_INFO_ERROR_IMAGE"),
        )
        Text(
            text = stringResource(MenuR.string.menu_something_went_wrong),
            modifier = Modifier.padding(top = 16.dp),
            color = JetTheme.colors.contentSecondary,
            style = JetTheme.typography.headingMedium,
        )
        Text(
            text = stringResource(MenuR.string.menu_please_try_again_later),
            modifier = Modifier.padding(top = 8.dp),
            color = JetTheme.colors.contentSecondary,
            style = JetTheme.typography.bodyLarge,
        )
        // Clicking calls onGoBackClick; the screen passes onBackPressed, so it acts like the
        // toolbar's back navigation.
        PieButton(
            label = stringResource(MenuR.string.menu_go_back),
            variant = ButtonVariant2.Secondary,
            size = ButtonSize2.ExtraSmall,
            modifier = Modifier.padding(top = 16.dp),
            onClick = { onGoBackClick() }
        )
        ProductInfoDisclaimerContainer(
            enabled = enabled,
            defaultContent = null,
            defaultTextState = defaultTextState,
            modifier = Modifier.padding(top = JetTheme.spacing.extraLarge.value),
            onContactFormLinkClick = onContactFormLinkClick,
        )
    }
}

/**
 * Picks one of three disclaimers, and the branch order matters because enabled wins even when
 * defaultContent is set. For example, enabled = false with defaultContent = null gives the default
 * text, while enabled = false with content gives the phone-and-form text. The modifier reaches the
 * alert and the default text but not the phone-and-form text, which applies its own medium top
 * padding.
 */
@Composable
fun ProductInfoDisclaimerContainer(
    enabled: Boolean,
    defaultContent: ProductInfoDefaultContent?,
    defaultTextState: ProductInfoDefaultTextState,
    modifier: Modifier = Modifier,
    onContactFormLinkClick: (ProductInfoUiEvent) -> Unit
) {
    when {
        enabled -> {
            ProductInfoDisclaimerAlert(
                defaultTextState = defaultTextState,
                modifier = modifier,
            )
        }

        defaultContent != null -> {
            ProductInfoDisclaimerWithPhoneNumberAndForm(
                defaultContent = defaultContent,
                defaultTextState = defaultTextState,
            )
        }

        else -> {
            ProductInfoDisclaimerDefault(
                modifier = modifier,
                onContactFormLinkClick = onContactFormLinkClick
            )
        }
    }
}

@Composable
fun ProductInfoDisclaimerDefault(
    modifier: Modifier = Modifier,
    onContactFormLinkClick: (ProductInfoUiEvent) -> Unit,
) {
    // The click handler below searches this same AnnotatedString instance, so tap offsets always
    // refer to the text that was drawn.
    val disclaimerText = getProductInfoDisclaimerText()
    // ClickableText reports the character offset of the tap. Asking for annotations from offset to
    // offset returns only those whose range covers that character.
    ClickableText(
        text = disclaimerText,
        modifier = modifier.testTag("TAG_PRODUCT_INFO_DISCLAIMER"),
        style = JetTheme.typography.bodySmall.copy(color = JetTheme.colors.contentSecondary),
    ) { offset ->
        disclaimerText
            .getStringAnnotations(
                tag = "TAG_PRODUCT_INFO_DISCLAIMER_LINK",
                start = offset,
                end = offset,
            )
            .firstOrNull()
            ?.let {
                // The annotation only marks where the contact-form link lies; its value is ignored
                // and the fixed ContactFormLinkClicked event is sent. A tap outside that range
                // finds nothing and does nothing.
                onContactFormLinkClick(ContactFormLinkClicked)
            }
    }
}

/**
 * Renders the text that defaultTextState builds from defaultContent and routes taps by annotation
 * tag. An info-link tap opens the annotation's value as a URI, and a phone-link tap passes its
 * value to PhoneDialer.dial. Both lookups run on every tap, so a character covered by spans of
 * both tags would trigger both actions.
 */
@Composable
fun ProductInfoDisclaimerWithPhoneNumberAndForm(
    defaultContent: ProductInfoDefaultContent,
    defaultTextState: ProductInfoDefaultTextState,
    modifier: Modifier = Modifier
) {
    // The URI handler and Context are read here during composition, because the click lambda runs
    // outside composition and cannot read composition locals.
    val uriHandler = LocalUriHandler.current
    val context: Context = LocalContext.current
    val text = defaultTextState.annotatedDefaultContent(defaultContent)

    ClickableText(
        text = text,
        modifier = modifier.padding(top = JetTheme.spacing.medium.value),
        style = JetTheme.typography.bodySmall.copy(color = JetTheme.colors.contentSecondary),
    ) { offset ->
        text.getStringAnnotations(
            tag = "TAG_PRODUCT_INFO_DEFAULT_INFO_LINK",
            start = offset,
            end = offset
        ).firstOrNull()?.let {
            // it.item is the annotation's string value, used as is for the URI to open.
            uriHandler.openUri(it.item)
        }
        text.getStringAnnotations(
            tag = "TAG_PRODUCT_INFO_RESTAURANT_PHONE_LINK",
            start = offset,
            end = offset
        ).firstOrNull()?.let {
            // Same lookup for the phone tag; the annotation's value is what reaches the dialer
            // together with the Context captured above.
            PhoneDialer.dial(context, it.item)
        }
    }
}

/**
 * An info-colored box holding an alert icon and the alert text from defaultTextState. Only the
 * restaurant phone tag is handled, so any other annotations in that text do nothing when tapped.
 */
@Composable
fun ProductInfoDisclaimerAlert(
    defaultTextState: ProductInfoDefaultTextState,
    modifier: Modifier = Modifier,
) {
    val context: Context = LocalContext.current
    val text = defaultTextState.annotatedAlertText()
    // The background comes before the padding in the modifier chain, so the rounded container also
    // covers the medium padding around the icon and text.
    Row(
        modifier = modifier
            .background(
                JetTheme.colors.containerInfo,
                RoundedCornerShape(JetTheme.spacing.regular.value),
            )
            .padding(JetTheme.spacing.medium.value)
            .testTag("TAG_PRODUCT_INFO_DISCLAIMER_ALERT"),
    ) {
        Icon(
            painter = painterResource(PieR.drawable.ic_pie_alert_info_alert_triangle),
            contentDescription = "",
            modifier = Modifier
                .width(24.dp)
                .height(24.dp),
            tint = JetTheme.colors.contentDefault,
        )
        ClickableText(
            text = text,
            modifier = Modifier.padding(start = JetTheme.spacing.regular.value),
            style = JetTheme.typography.bodySmall.copy(color = JetTheme.colors.contentSecondary),
        ) { offset ->
            text.getStringAnnotations(
                tag = "TAG_PRODUCT_INFO_RESTAURANT_PHONE_LINK",
                start = offset,
                end = offset
            ).firstOrNull()?.let {
                PhoneDialer.dial(context, it.item)
            }
        }
    }
}

/**
 * Draws the header slot above the body text; the caller's lambda decides the header's title, badge
 * and spacing.
 */
@Composable
fun ProductInfoParagraphSection(
    sectionHeader: @Composable () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.testTag("TAG_PRODUCT_INFO_PARAGRAPH_PARENT"),
    ) {
        sectionHeader()
        Text(
            text = text,
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.bodyLarge,
        )
    }
}

/**
 * Returns the header as a lambda instead of composing it, so it can be built inside lazy list
 * builders, which are not composable. The title is computed inside the lambda, at composition,
 * from the heading type and Context. headerStyle and topPadding have no defaults here, so calls
 * that pass only heading, context and modifier resolve to the private overload below.
 */
fun getSectionHeader(
    productInfoHeadingType: ProductInfoHeadingType,
    context: Context,
    headerStyle: TextStyle,
    topPadding: Spacing,
    modifier: Modifier = Modifier,
): @Composable () -> Unit =
    {
        SectionHeader(
            title = productInfoHeadingType.title(context),
            validation = productInfoHeadingType.validation,
            modifier = modifier
                .padding(bottom = JetTheme.spacing.small.value),
            headerStyle = headerStyle,
            topPadding = topPadding,
        )
    }

/**
 * Title and optional badge sit in a vertically centered row. Both use the same top and small
 * bottom padding, so they start at the same height. The badge appears only when validation is a
 * ValidationBadge; any other ValidationResult shows the title alone. The badge's test tag embeds
 * the title: a title Allergens gives Allergens_TAG_PRODUCT_INFO_VERIFICATION.
 */
@Composable
fun SectionHeader(
    title: String,
    validation: ValidationResult,
    modifier: Modifier = Modifier,
    headerStyle: TextStyle = JetTheme.typography.headingSmall,
    topPadding: Spacing = JetTheme.spacing.medium,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(
                top = topPadding.value,
                bottom = JetTheme.spacing.small.value,
            ),
            color = JetTheme.colors.contentDefault,
            style = headerStyle,
        )
        if (validation is ValidationBadge) {
            TextWithBackground(
                validation = validation,
                modifier = Modifier
                    .padding(top = topPadding.value, bottom = JetTheme.spacing.small.value)
                    .testTag("${title}_TAG_PRODUCT_INFO_VERIFICATION"),
            )
        }
    }
}

/**
 * Badge chip: a Surface with the small shape, filled by getValidationColor, with 8dp before it and
 * 16dp after it. The label comes from resolving validation.text against the current Context's
 * resources.
 */
@Composable
fun TextWithBackground(
    validation: ValidationBadge,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.padding(start = 8.dp, end = 16.dp),
        shape = JetTheme.shapes.small,
        color = getValidationColor(validation),
    ) {
        val resources = LocalContext.current.resources
        Text(
            text = validation.text.resolve(resources),
            modifier = Modifier.padding(start = 4.dp, end = 4.dp),
            color = JetTheme.colors.contentDefault,
            style = JetTheme.typography.caption,
        )
    }
}

/**
 * The overload used by productInfoItems: SectionHeader's default headerStyle and topPadding apply,
 * and 8dp bottom padding is added to the given modifier.
 */
private fun getSectionHeader(
    productInfoHeadingType: ProductInfoHeadingType,
    context: Context,
    modifier: Modifier = Modifier,
): @Composable () -> Unit =
    {
        SectionHeader(
            title = productInfoHeadingType.title(context),
            validation = productInfoHeadingType.validation,
            modifier = modifier
                .padding(bottom = 8.dp),
        )
    }

/**
 * The when has no else, which compiles only because it covers every ValidationBadge subtype; a new
 * badge kind would need its own branch here.
 */
@Composable
private fun getValidationColor(validation: ValidationBadge): Color =
    when (validation) {
        is PositiveValidationBadge -> JetTheme.colors.supportPositive
        is NegativeValidationBadge -> JetTheme.colors.supportError
    }

/**
 * Emits the header as its own lazy item, then one item per bullet, so three bullets add four
 * items. Each bullet row gets the shared modifier plus a regular bottom padding.
 */
private fun LazyListScope.productInfoBulletSection(
    sectionHeader: @Composable () -> Unit,
    info: ImmutableList<ProductInfoBullet>,
    modifier: Modifier,
) {
    item { sectionHeader() }
    items(info) {
        TextWithBullet(
            text = it.text,
            subText = it.subText,
            modifier = modifier
                .padding(bottom = JetTheme.spacing.regular.value),
        )
    }
}

/**
 * A row with a drawn 3dp dot, then a column holding the main text followed by each sub text in
 * list order.
 */
@Composable
fun TextWithBullet(
    text: String,
    subText: ImmutableList<String>,
    modifier: Modifier = Modifier,
) {
    // The color is captured before the Canvas because its draw block runs in a DrawScope rather
    // than in composition.
    val bulletColor = JetTheme.colors.contentDefault
    Row(modifier = modifier) {
        // The 10dp top padding moves the dot down from the row's top edge, beside the main text.
        // With a 3dp canvas, drawCircle's default radius fills it.
        Canvas(
            modifier = Modifier
                .padding(start = 16.dp, top = 10.dp, end = 8.dp)
                .size(3.dp)
        ) {
            drawCircle(color = bulletColor)
        }
        Column {
            Text(
                text = text,
                color = JetTheme.colors.contentSecondary,
                style = JetTheme.typography.bodyLarge,
            )
            // An empty subText list leaves only the main text in the column.
            subText.forEachIndexed { index, it ->
                // The first sub text sits closer to the main text than the following ones
                val topSpacing = if (index == 0) {
                    JetTheme.spacing.extraSmall
                } else {
                    JetTheme.spacing.small
                }
                Text(
                    text = it,
                    modifier = Modifier.padding(top = topSpacing.value),
                    color = JetTheme.colors.contentTertiary,
                    style = JetTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * Same layout as the bullet section but with icon rows: a header item, then one TextWithIcon item
 * per entry, each with a regular bottom gap.
 */
private fun LazyListScope.productInfoIconSection(
    sectionHeader: @Composable () -> Unit,
    info: ImmutableList<ProductInfoIcon>,
    modifier: Modifier,
) {
    item { sectionHeader() }
    items(info) {
        TextWithIcon(
            iconListItem = it,
            modifier = modifier.padding(bottom = JetTheme.spacing.regular.value),
        )
    }
}

/**
 * An icon in a 28dp circle next to its label. A 100dp corner radius is more than half of 28dp, so
 * the rounded shape becomes a full circle. The padding comes after the background, so it insets
 * the vector by extraSmall inside that circle. The test tag includes the icon's resource id
 * number.
 */
@Composable
fun TextWithIcon(iconListItem: ProductInfoIcon, modifier: Modifier = Modifier) {
    Row(modifier = modifier.testTag("TAG_PRODUCT_INFO_TEXT_WITH_ICON_PARENT")) {
        Icon(
            imageVector = ImageVector.vectorResource(iconListItem.icon),
            contentDescription = null,
            modifier = Modifier
                .size(28.dp)
                .background(JetTheme.colors.containerSubtle, RoundedCornerShape(100.dp))
                .padding(JetTheme.spacing.extraSmall.value)
                .testTag("TAG_PRODUCT_INFO_ALLERGEN_ICON_${iconListItem.icon}"),
            tint = JetTheme.colors.contentSecondary,
        )
        Text(
            text = iconListItem.text,
            modifier = Modifier.padding(start = JetTheme.spacing.regular.value, top = 2.dp),
            color = JetTheme.colors.contentSecondary,
            style = JetTheme.typography.bodyLarge,
        )
    }
}

/**
 * Expands one ProductInfoItems entry into lazy items according to its variant. Icons and Bullets
 * get their rows from heading.content(context), evaluated while the list is built, and cast to the
 * matching list type. The cast is unchecked because of type erasure: content must yield the right
 * element type for the variant, or the failure shows up only when an element is read while
 * composing the rows.
 */
@Suppress("UNCHECKED_CAST")
private fun LazyListScope.productInfoItems(
    items: ProductInfoItems,
    context: Context,
    modifier: Modifier,
) {
    when (items) {
        is ProductInfoItems.Icons -> {
            productInfoIconSection(
                sectionHeader = getSectionHeader(
                    productInfoHeadingType = items.heading,
                    context = context,
                    modifier = modifier,
                ),
                info = items.heading.content(context) as ImmutableList<ProductInfoIcon>,
                modifier = modifier
            )
        }

        is ProductInfoItems.Bullets -> {
            productInfoBulletSection(
                sectionHeader = getSectionHeader(
                    productInfoHeadingType = items.heading,
                    context = context,
                    modifier = modifier,
                ),
                info = items.heading.content(context) as ImmutableList<ProductInfoBullet>,
                modifier = modifier
            )
        }

        is ProductInfoItems.Paragraph -> item {
            // A paragraph is a single lazy item whose text is read at composition. Its header is
            // built without a modifier, so only the outer section modifier gives the side padding,
            // plus a regular bottom gap.
            ProductInfoParagraphSection(
                sectionHeader = getSectionHeader(
                    productInfoHeadingType = items.heading,
                    context = context,
                ),
                text = items.heading.text(context),
                modifier = modifier.padding(bottom = JetTheme.spacing.regular.value),
            )
        }
    }
}

/**
 * Adds a warning item only for a positive quantity; for example, 2 is passed as the format
 * argument of the title string. The strings and colors are read inside the item because only item
 * content is composable.
 */
private fun LazyListScope.quantityRestrictionWarning(
    quantity: Int,
    modifier: Modifier,
) {
    if (quantity > 0) {
        item {
            val title = stringResource(
                MenuR.string.quantity_restriction_violation_warning_title,
                quantity
            )
            val description =
                stringResource(MenuR.string.quantity_restriction_violation_warning_description)
            val backgroundColor = JetTheme.colors.warningContainer
            val textColor = JetTheme.colors.warningContent
            WarningMessage(
                warningMessage = description,
                modifier = modifier.padding(
                    start = JetTheme.spacing.medium.value,
                    end = JetTheme.spacing.medium.value,
                    top = JetTheme.spacing.large.value,
                ),
                title = title,
                backgroundColor = backgroundColor,
                textColor = textColor,
            )
        }
    }
}

/**
 * Skeleton for one section: a 90 by 20dp title bar, then three full-width 8dp lines separated by
 * 32dp and 16dp spacers. Every box always shows its placeholder; with a null highlight, only the
 * plain placeholder color is drawn.
 */
@Composable
fun LoadingItem(
    modifier: Modifier = Modifier,
    placeholder: PlaceholderHighlight? = null,
) {
    Column(modifier = modifier
        .fillMaxWidth()
        .padding(start = 16.dp, end = 16.dp)
    ) {
        Box(
            modifier = Modifier
                .padding(top = 32.dp)
                .size(width = 90.dp, height = 20.dp)
                .placeholder(
                    visible = true,
                    color = JetTheme.colors.containerPlaceholder,
                    shape = RoundedCornerShape(2.dp),
                    highlight = placeholder,
                )
                .testTag("TAG_PRODUCT_INFO_LOADING_TITLE")
        )

        Spacer(Modifier.height(32.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .placeholder(
                    visible = true,
                    color = JetTheme.colors.containerPlaceholder,
                    shape = RoundedCornerShape(2.dp),
                    highlight = placeholder,
                )
                .testTag("TAG_PRODUCT_INFO_LOADING_ITEM_1")
        )

        Spacer(Modifier.height(16.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .placeholder(
                    visible = true,
                    color = JetTheme.colors.containerPlaceholder,
                    shape = RoundedCornerShape(2.dp),
                    highlight = placeholder,
                )
                .testTag("TAG_PRODUCT_INFO_LOADING_ITEM_2")
        )

        Spacer(Modifier.height(16.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(8.dp)
                .placeholder(
                    visible = true,
                    color = JetTheme.colors.containerPlaceholder,
                    shape = RoundedCornerShape(2.dp),
                    highlight = placeholder,
                )
                .testTag("TAG_PRODUCT_INFO_LOADING_ITEM_3")
        )
    }
}

/**
 * Builds the disclaimer text, a space, the contact-form link, a space, then the closing text. The
 * annotation is pushed before the styled span and popped after it, so its range covers exactly the
 * link text that ProductInfoDisclaimerDefault looks up by tag. withStyle closes its own style. The
 * function is composable because it reads string resources and theme colors.
 */
@Composable
private fun getProductInfoDisclaimerText(): AnnotatedString =
    buildAnnotatedString {
        append(stringResource(MenuR.string.product_info_disclaimer))
        append(" ")
        pushStringAnnotation(
            tag = "TAG_PRODUCT_INFO_DISCLAIMER_LINK",
            annotation = "TAG_PRODUCT_INFO_DISCLAIMER_LINK"
        )
        withStyle(
            style = SpanStyle(
                color = JetTheme.colors.contentLink,
                fontWeight = FontWeight.SemiBold,
                textDecoration = TextDecoration.Underline,
            ),
        ) {
            append(stringResource(MenuR.string.menu_contact_us_form))
        }
        // Ends the annotation range; without this pop, the trailing space and closing text would
        // also count as the link when tapped.
        pop()
        append(" ")
        append(stringResource(MenuR.string.menu_product_info_disclaimer_end))
    }
