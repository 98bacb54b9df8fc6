/*
 * Holds a theme's colour roles as separately observable Compose snapshot state on one long-lived
 * ColorPalette, and maps dozens of screen- and component-specific names onto those roles through
 * getters and functions that read a role on every call. ColorPalettes builds new light or dark
 * instances from LightColors and DarkColors. A theme switch can then push one of those into an
 * existing instance with updateFrom, which overwrites every role in place instead of replacing the
 * object. The aliases store nothing, so reading any alias during composition subscribes the reader
 * to the role behind it, and each alias tracks every update without extra wiring.
 */
package app.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * The v1 colour roles that JetTheme provides through LocalColors. Each role is state-backed, so
 * updateFrom recomposes only the readers of a role that changed. The other colour names read a role.
 */
class ColorPalette(
    primary: Color,
    onPrimary: Color,
    primaryHover: Color,
    primarySubtle: Color,
    secondary: Color,
    background: Color,
    backgroundSubtle: Color,
    surface: Color,
    onSurface: Color,
    contentSubdued: Color,
    contentDisabled: Color,
    backgroundDisabled: Color,
    border: Color,
    borderStrong: Color,
    inverse: Color,
    backgroundInverse: Color,
    onInverse: Color,
    inverseDisabled: Color,
    error: Color,
    onError: Color,
    errorSubtle: Color,
    success: Color,
    successSubtle: Color,
    warning: Color,
    warningText: Color,
    warningSubtle: Color,
    info: Color,
    infoSubtle: Color,
    overlay: Color,
    inverseOverlay: Color,
    scrim: Color,
    skeletonBase: Color,
    skeletonHighlight: Color,
    avatarRed: Color,
    avatarGreen: Color,
    avatarYellow: Color,
    avatarBlue: Color,
    avatarBerry: Color,
    avatarAubergine: Color,
    avatarCupcake: Color,
    isDark: Boolean,
) {
    /**
     * Every role delegates to mutableStateOf with its default structural equality policy, so
     * writing a Color equal to the current one is not treated as a change. The private setter
     * means only updateFrom, inside this class, can change a role after construction; callers can
     * read roles but never set one. The constructor parameter of the same name supplies only the
     * starting value.
     */
    var primary by mutableStateOf(primary)
        private set
    var onPrimary by mutableStateOf(onPrimary)
        private set
    var primaryHover by mutableStateOf(primaryHover)
        private set
    var primarySubtle by mutableStateOf(primarySubtle)
        private set
    var secondary by mutableStateOf(secondary)
        private set
    var background by mutableStateOf(background)
        private set
    var backgroundSubtle by mutableStateOf(backgroundSubtle)
        private set
    var surface by mutableStateOf(surface)
        private set
    var onSurface by mutableStateOf(onSurface)
        private set
    var contentSubdued by mutableStateOf(contentSubdued)
        private set
    var contentDisabled by mutableStateOf(contentDisabled)
        private set
    var backgroundDisabled by mutableStateOf(backgroundDisabled)
        private set
    var border by mutableStateOf(border)
        private set
    var borderStrong by mutableStateOf(borderStrong)
        private set
    var inverse by mutableStateOf(inverse)
        private set
    var backgroundInverse by mutableStateOf(backgroundInverse)
        private set
    var onInverse by mutableStateOf(onInverse)
        private set
    var inverseDisabled by mutableStateOf(inverseDisabled)
        private set
    var error by mutableStateOf(error)
        private set
    var onError by mutableStateOf(onError)
        private set
    var errorSubtle by mutableStateOf(errorSubtle)
        private set
    var success by mutableStateOf(success)
        private set
    var successSubtle by mutableStateOf(successSubtle)
        private set
    var warning by mutableStateOf(warning)
        private set
    var warningText by mutableStateOf(warningText)
        private set
    var warningSubtle by mutableStateOf(warningSubtle)
        private set
    var info by mutableStateOf(info)
        private set
    var infoSubtle by mutableStateOf(infoSubtle)
        private set
    var overlay by mutableStateOf(overlay)
        private set
    var inverseOverlay by mutableStateOf(inverseOverlay)
        private set
    var scrim by mutableStateOf(scrim)
        private set
    var skeletonBase by mutableStateOf(skeletonBase)
        private set
    var skeletonHighlight by mutableStateOf(skeletonHighlight)
        private set
    var avatarRed by mutableStateOf(avatarRed)
        private set
    var avatarGreen by mutableStateOf(avatarGreen)
        private set
    var avatarYellow by mutableStateOf(avatarYellow)
        private set
    var avatarBlue by mutableStateOf(avatarBlue)
        private set
    var avatarBerry by mutableStateOf(avatarBerry)
        private set
    var avatarAubergine by mutableStateOf(avatarAubergine)
        private set
    var avatarCupcake by mutableStateOf(avatarCupcake)
        private set
    /**
     * isDark is state like the colours, so composables that branch on it recompose when updateFrom
     * moves this instance between a light and a dark palette. light() passes false and dark()
     * passes true.
     */
    var isDark by mutableStateOf(isDark)
        private set

    /**
     * Builds a new palette from the values held now, with new state objects of its own, so a later
     * updateFrom on either instance leaves the other untouched. The arguments are positional and
     * every colour has the same Color type, so reordering constructor parameters would still
     * compile but shift roles; keep this list in the constructor's order, which is the 40 colours
     * and then isDark. If called during composition, it reads all 41 states and subscribes the
     * caller to each one.
     */
    fun copy(): ColorPalette = ColorPalette(primary, onPrimary, primaryHover, primarySubtle, secondary, background, backgroundSubtle, surface, onSurface, contentSubdued, contentDisabled, backgroundDisabled, border, borderStrong, inverse, backgroundInverse, onInverse, inverseDisabled, error, onError, errorSubtle, success, successSubtle, warning, warningText, warningSubtle, info, infoSubtle, overlay, inverseOverlay, scrim, skeletonBase, skeletonHighlight, avatarRed, avatarGreen, avatarYellow, avatarBlue, avatarBerry, avatarAubergine, avatarCupcake, isDark)

    /**
     * Writes each of the 41 roles from other into this instance's existing state, so anything
     * already holding this instance sees the new theme without receiving a new object. For
     * example, updating a light palette from ColorPalettes.dark() flips isDark from false to true
     * and writes every dark colour. Where the two sets share a colour, that write compares equal
     * and changes nothing. A role added to the class must also be assigned here, or it keeps its
     * old value after every update. other is only read.
     */
    fun updateFrom(other: ColorPalette) {
        primary = other.primary
        onPrimary = other.onPrimary
        primaryHover = other.primaryHover
        primarySubtle = other.primarySubtle
        secondary = other.secondary
        background = other.background
        backgroundSubtle = other.backgroundSubtle
        surface = other.surface
        onSurface = other.onSurface
        contentSubdued = other.contentSubdued
        contentDisabled = other.contentDisabled
        backgroundDisabled = other.backgroundDisabled
        border = other.border
        borderStrong = other.borderStrong
        inverse = other.inverse
        backgroundInverse = other.backgroundInverse
        onInverse = other.onInverse
        inverseDisabled = other.inverseDisabled
        error = other.error
        onError = other.onError
        errorSubtle = other.errorSubtle
        success = other.success
        successSubtle = other.successSubtle
        warning = other.warning
        warningText = other.warningText
        warningSubtle = other.warningSubtle
        info = other.info
        infoSubtle = other.infoSubtle
        overlay = other.overlay
        inverseOverlay = other.inverseOverlay
        scrim = other.scrim
        skeletonBase = other.skeletonBase
        skeletonHighlight = other.skeletonHighlight
        avatarRed = other.avatarRed
        avatarGreen = other.avatarGreen
        avatarYellow = other.avatarYellow
        avatarBlue = other.avatarBlue
        avatarBerry = other.avatarBerry
        avatarAubergine = other.avatarAubergine
        avatarCupcake = other.avatarCupcake
        isDark = other.isDark
    }

    /**
     * From here on, no name stores a value: each val getter or fun reads a role when called, so it
     * reflects the latest updateFrom. Several names exist both as a val and as a fun with the same
     * result, for example contentDefault, contentError, contentInfo, outlineBorder, iconTint and
     * contentSecondary. Kotlin allows a property and a function to share a name, so callers may
     * use either form.
     */
    val accent: Color get() = primary
    fun accentLabel(): Color = onPrimary
    fun activeOverlay(): Color = overlay
    fun aubergineOverlay(): Color = avatarAubergine
    fun avatarAubergineBackground(): Color = avatarAubergine
    fun avatarBerryBackground(): Color = avatarBerry
    fun avatarBlueBackground(): Color = avatarBlue
    fun avatarCupcakeBackground(): Color = avatarCupcake
    fun avatarGreenBackground(): Color = avatarGreen
    fun avatarLabel(): Color = onSurface
    /**
     * Unlike its neighbours, this reads LightColors.onSurface() rather than a role of this
     * instance, so its result depends neither on this instance's isDark nor on updateFrom.
     */
    fun avatarLabelOnLight(): Color = LightColors.onSurface()
    fun avatarNeutralBackground(): Color = backgroundSubtle
    fun avatarRedBackground(): Color = avatarRed
    fun avatarYellowBackground(): Color = avatarYellow
    val backgroundDefault: Color get() = background
    /**
     * The function form reads the backgroundDefault getter just above, so both forms resolve to
     * background.
     */
    fun backgroundDefault(): Color = backgroundDefault
    fun backgroundError(): Color = errorSubtle
    fun backgroundInfo(): Color = infoSubtle
    val backgroundInverseDisabled: Color get() = inverseDisabled
    fun backgroundNeutral(): Color = backgroundSubtle
    fun backgroundNeutralAlternative(): Color = backgroundDisabled
    fun backgroundPositive(): Color = successSubtle
    fun backgroundWarning(): Color = warningSubtle
    fun blueBackground(): Color = avatarBlue
    val borderDefault: Color get() = border
    val borderError: Color get() = error
    val borderFocused: Color get() = borderStrong
    val borderInverse: Color get() = onInverse
    val brand: Color get() = primary
    val brandSelected: Color get() = primary
    val textOnBrand: Color get() = onPrimary
    fun brand(): Color = primary
    fun brandBackground(): Color = primarySubtle
    val containerDefault: Color get() = surface
    val containerDisabled: Color get() = backgroundDisabled
    val content: Color get() = onSurface
    val contentDefault: Color get() = onSurface
    // The restaurant card's highlighted ETA and its icons.
    val contentAccent: Color get() = primary
    // The colour of the brand's logos and icons (the free-delivery pass card's Plus logo).
    val iconBrand: Color get() = primary
    val onBackground: Color get() = onSurface
    val handleBackground: Color get() = borderStrong
    val contentPrimary: Color get() = onSurface
    val iconPrimary: Color get() = onSurface
    val iconSecondary: Color get() = contentSubdued
    fun contentDefault(): Color = onSurface
    fun contentDisabled(): Color = contentDisabled
    val contentError: Color get() = error
    fun contentError(): Color = error
    fun contentInfo(): Color = info
    val contentInfo: Color get() = info
    val contentInteractive: Color get() = primary
    val supportInfo: Color get() = info
    val chipSelectedBackground: Color get() = primary
    val chipSelectedContent: Color get() = onPrimary
    val chipBackground: Color get() = backgroundSubtle
    val chipContent: Color get() = onSurface
    // The landing page's notice card: a translucent dark card with light text.
    val noticeBackground: Color get() = backgroundInverse
    val noticeText: Color get() = onInverse
    val contentInverse: Color get() = onInverse
    val contentPlaceholder: Color get() = contentSubdued
    // The flat colour a reorder card's logo shows while it is a placeholder.
    val placeholder: Color get() = skeletonBase
    fun contentPositive(): Color = success
    val contentSuccess: Color get() = success
    fun controlChecked(): Color = primary
    fun controlUnchecked(): Color = contentSubdued
    val defaultActiveOverlay: Color get() = overlay
    val defaultOverlay: Color get() = overlay
    val destructive: Color get() = error
    val destructiveGhostContent: Color get() = error
    /**
     * disabled, disabledContent, onDisabled and checkboxDisabled all read contentDisabled, while
     * disabledBackground and containerDisabled read backgroundDisabled. A new disabled name should
     * pick the content or the background role to match how it is drawn.
     */
    val disabled: Color get() = contentDisabled
    val disabledBackground: Color get() = backgroundDisabled
    val disabledContent: Color get() = contentDisabled
    val divider: Color get() = border
    fun error(): Color = error
    val errorBackground: Color get() = errorSubtle
    val errorIcon: Color get() = error
    val restrictedIcon: Color get() = error
    val checkboxChecked: Color get() = primary
    val checkboxUnchecked: Color get() = borderStrong
    val checkmark: Color get() = onPrimary
    val checkboxDisabled: Color get() = contentDisabled
    val offerText: Color get() = onSurface
    /** The landing page's offer card: its background and its star. */
    val cardBackground: Color get() = offerBackground
    val offerIcon: Color get() = primary
    val textDefault: Color get() = onSurface
    val containerBackground: Color get() = background
    /** The title of a cross-sell nested in the basket. */
    val nested: Color get() = onSurface
    /**
     * cardBackground above reads this getter, since a getter may name a property declared later in
     * the class. Changing this mapping therefore recolours both the offer background and the card
     * background.
     */
    val offerBackground: Color get() = primarySubtle
    val errorText: Color get() = error
    fun formOff(): Color = contentSubdued
    val ghostDarkContent: Color get() = onSurface
    val ghostDarkIcon: Color get() = onSurface
    val ghostDarkOverlay: Color get() = overlay
    fun greenBackground(): Color = avatarGreen
    val iconDefault: Color get() = onSurface
    val infoBackground: Color get() = infoSubtle
    val infoIcon: Color get() = info
    val inverseContent: Color get() = onInverse
    val inverseDivider: Color get() = inverseDisabled
    val inverseGhost: Color get() = onInverse
    val inverseGhostLight: Color get() = onInverse
    val inverseLightIcon: Color get() = onInverse
    val label: Color get() = onSurface
    fun neutralAlternativeBackground(): Color = backgroundDisabled
    fun neutralBackground(): Color = backgroundSubtle
    fun neutralOverlay(): Color = overlay
    val onDisabled: Color get() = contentDisabled
    val onInverseGhost: Color get() = onInverse
    val onInverseOutline: Color get() = onInverse
    // Names the payment screens read.
    val textPrimary: Color get() = onSurface
    /**
     * Forwards to the textPrimary getter, so both forms resolve to onSurface.
     */
    fun textPrimary(): Color = textPrimary
    val textSecondary: Color get() = contentSubdued
    val textTertiary: Color get() = backgroundSubtle
    val textPlaceholder: Color get() = contentSubdued
    val badgeBackground: Color get() = primarySubtle
    val borderSelected: Color get() = primary
    val slate15: Color get() = backgroundSubtle
    val stepIndicator: Color get() = primary
    val stepNumber: Color get() = onPrimary
    val primaryDisabled: Color get() = backgroundDisabled
    val onPrimaryDisabled: Color get() = contentDisabled
    val onOutline: Color get() = onSurface
    val onDestructive: Color get() = error
    val onPrimaryHover: Color get() = onPrimary
    val onSecondary: Color get() = onSurface
    val onSurfaceDark: Color get() = onInverse
    // The restaurant cards of the search results.
    val contentSponsored: Color get() = contentSubdued
    val backgroundTag: Color get() = backgroundSubtle
    val backgroundNew: Color get() = primarySubtle
    val contentHighlight: Color get() = success
    val dishInfoBackground: Color get() = backgroundSubtle
    val white100: Color get() = surface
    val onWhite0: Color get() = onSurface
    val divider0: Color get() = border
    val offersTagBackground: Color get() = primarySubtle
    val offersTagText: Color get() = onSurface
    val sponsoredBackground: Color get() = backgroundSubtle
    val sponsoredText: Color get() = contentSubdued
    val outline: Color get() = border
    val outlineBorder: Color get() = border
    fun outlineBorder(): Color = border
    val pressedOverlay: Color get() = overlay
    fun redBackground(): Color = avatarRed
    val rippleDefault: Color get() = onSurface
    val rippleInverse: Color get() = onInverse
    /**
     * The skeleton functions pair a base with a highlight at three strengths. Strong pairs
     * backgroundDisabled with skeletonBase, the default pairs skeletonBase with skeletonHighlight,
     * and subtle pairs backgroundSubtle with surface. The strong highlight is therefore the same
     * role as the default base.
     */
    fun skeletonBase(): Color = skeletonBase
    fun skeletonBaseStrong(): Color = backgroundDisabled
    fun skeletonBaseSubtle(): Color = backgroundSubtle
    fun skeletonHighlight(): Color = skeletonHighlight
    fun skeletonHighlightStrong(): Color = skeletonBase
    fun skeletonHighlightSubtle(): Color = surface
    fun spinnerBrand(): Color = primary
    fun spinnerDark(): Color = onSurface
    fun spinnerInverse(): Color = onInverse
    fun spinnerInverseLight(): Color = onInverse
    fun spinnerSecondary(): Color = contentSubdued
    val successBackground: Color get() = successSubtle
    val successIcon: Color get() = success
    val surfaceDark: Color get() = backgroundInverse
    fun switchCheckedThumb(): Color = onPrimary
    fun switchDisabledTrack(): Color = backgroundDisabled
    fun switchUncheckedThumb(): Color = surface
    fun switchUncheckedTrack(): Color = contentSubdued
    val systemRed: Color get() = error
    fun tagLabel(): Color = onSurface
    val tertiary: Color get() = contentSubdued
    val text: Color get() = onSurface
    val warningBackground: Color get() = warningSubtle
    val warningIcon: Color get() = warning
    fun yellowBackground(): Color = avatarYellow
    /**
     * background(), border() and skeletonBase() share names with role properties. Kotlin resolves
     * background to the state property and background() to this function, and both give the same
     * Color.
     */
    fun background(): Color = background
    fun border(): Color = border
    fun content(): Color = onSurface
    // The 'why choose drone' sheet's rows and illustration.
    fun iconTint(): Color = onSurface
    fun text(): Color = onSurface
    fun illustrationBackground(): Color = backgroundSubtle
    fun contentSecondary(): Color = contentSubdued
    fun disabledContainer(): Color = backgroundDisabled
    fun disabledContent(): Color = contentDisabled
    fun secondaryVariant(): Color = primary
    val defaultContent: Color get() = onSurface
    val interactiveContent: Color get() = primary
    val link: Color get() = primary
    val textAction: Color get() = primary
    val warningContent: Color get() = warningText
    val borderSubtle: Color get() = border
    // The menu's quantity stepper: its track and its spinner.
    val stepperBackground: Color get() = backgroundSubtle
    val progressIndicator: Color get() = primary
    // The product info screen: its secondary and tertiary text, info and subtle containers, badges, link and skeleton.
    val contentSecondary: Color get() = contentSubdued
    val contentTertiary: Color get() = contentSubdued
    val containerInfo: Color get() = infoSubtle
    val containerSubtle: Color get() = backgroundSubtle
    val supportPositive: Color get() = success
    val supportError: Color get() = error
    val warningContainer: Color get() = warningSubtle
    val contentLink: Color get() = primary
    val containerPlaceholder: Color get() = skeletonBase
    // The search results' headers, filter ticks and icons.
    val foreground: Color get() = onSurface
    val icon: Color get() = onSurface
    // The dish search suggestions' category rows, footer and dividers.
    val backgroundSecondary: Color get() = backgroundSubtle
    // The refine screen's top cuisine tiles, six card colours in turn.
    val background1: Color get() = avatarRed
    val background2: Color get() = avatarGreen
    val background3: Color get() = avatarYellow
    val background4: Color get() = avatarBlue
    val background5: Color get() = avatarBerry
    val background6: Color get() = avatarCupcake
    // The same six under the carousel tiles' names, their names' colours and the refine grid's background.
    val bgA: Color get() = background1
    val bgB: Color get() = background2
    val bgC: Color get() = background3
    val bgD: Color get() = background4
    val bgE: Color get() = background5
    val bgF: Color get() = background6
    val selectedColor: Color get() = primary
    /**
     * This is the only alias here that reads the secondary role. A secondary value from
     * LightColors or DarkColors shows up through this name, while onSecondary reads onSurface.
     */
    val unselectedColor: Color get() = secondary
    /**
     * Like bgA to bgF, which read background1 to background6 and through them the avatar roles
     * (bgF reaches avatarCupcake in two steps), this name reaches its role through another alias:
     * backgroundSecondary, then backgroundSubtle. Remapping a middle name moves every name that
     * reads it.
     */
    val brandB400: Color get() = backgroundSecondary
    // The group order pages' page background and the shade over a scrolled-away header.
    val backgroundPrimary: Color get() = background
    val backgroundOverlay: Color get() = overlay
    // The participant's order page's notification panel and the share-my-balance status's texts.
    val notificationBackground: Color get() = surface
    val notificationText: Color get() = onSurface
    val errorContent: Color get() = error
    val linkText: Color get() = primary
    /**
     * Like divider, divider0, outline and borderSubtle, this reads border, so one new border value
     * recolours all of them at once.
     */
    fun dividerColor(): Color = border
    // The sort sheet's labels.
    val primaryText: Color get() = onSurface

    // The basket screens' names for these tokens.
    val action: Color get() = primary
    val backgroundHighlight: Color get() = primarySubtle
    /**
     * A gradient built from bannerGradientStart and bannerGradientEnd runs from primary to
     * primarySubtle. Both ends read state, so an update to those roles recolours the two ends
     * together.
     */
    val bannerGradientEnd: Color get() = primarySubtle
    val bannerGradientStart: Color get() = primary
    val bodyTextDefault: Color get() = onSurface
    val caption_text: Color get() = border
    val contentBackground: Color get() = surface
    val destructiveSurface: Color get() = error
    val iconBackground: Color get() = backgroundSubtle
    /**
     * This property shares its name with the iconTint() function earlier in the class; both read
     * onSurface.
     */
    val iconTint: Color get() = onSurface
    val onDestructiveSurface: Color get() = onError
    val onSurfaceVariant: Color get() = contentSubdued
    val primaryBorder: Color get() = primary
    val surfaceVariant: Color get() = backgroundSubtle
    // The stamp cards' reward amounts.
    val textAccent: Color get() = primary
    // The product details' variation carousel.
    fun selected(): Color = primary
    /**
     * selected() and unselected() read primary and border, while the selectedColor and
     * unselectedColor vals read primary and secondary. The two unselected forms can therefore
     * differ even though both selected forms match.
     */
    fun unselected(): Color = border
    val textDisabled: Color get() = contentDisabled
    val title: Color get() = onSurface
}

/**
 * Each call to either factory builds a new ColorPalette with its own state objects, so two results
 * never share state, and updateFrom on one leaves the others as they were built.
 */
object ColorPalettes {
    /**
     * Takes each role from the LightColors function of the same name and fixes isDark to false.
     * Named arguments keep each role in its place even if the constructor's parameter order
     * changes, unlike the positional call in copy.
     */
    fun light(): ColorPalette = ColorPalette(
        primary = LightColors.primary(),
        onPrimary = LightColors.onPrimary(),
        primaryHover = LightColors.primaryHover(),
        primarySubtle = LightColors.primarySubtle(),
        secondary = LightColors.secondary(),
        background = LightColors.background(),
        backgroundSubtle = LightColors.backgroundSubtle(),
        surface = LightColors.surface(),
        onSurface = LightColors.onSurface(),
        contentSubdued = LightColors.contentSubdued(),
        contentDisabled = LightColors.contentDisabled(),
        backgroundDisabled = LightColors.backgroundDisabled(),
        border = LightColors.border(),
        borderStrong = LightColors.borderStrong(),
        inverse = LightColors.inverse(),
        backgroundInverse = LightColors.backgroundInverse(),
        onInverse = LightColors.onInverse(),
        inverseDisabled = LightColors.inverseDisabled(),
        error = LightColors.error(),
        onError = LightColors.onError(),
        errorSubtle = LightColors.errorSubtle(),
        success = LightColors.success(),
        successSubtle = LightColors.successSubtle(),
        warning = LightColors.warning(),
        warningText = LightColors.warningText(),
        warningSubtle = LightColors.warningSubtle(),
        info = LightColors.info(),
        infoSubtle = LightColors.infoSubtle(),
        overlay = LightColors.overlay(),
        inverseOverlay = LightColors.inverseOverlay(),
        scrim = LightColors.scrim(),
        skeletonBase = LightColors.skeletonBase(),
        skeletonHighlight = LightColors.skeletonHighlight(),
        avatarRed = LightColors.avatarRed(),
        avatarGreen = LightColors.avatarGreen(),
        avatarYellow = LightColors.avatarYellow(),
        avatarBlue = LightColors.avatarBlue(),
        avatarBerry = LightColors.avatarBerry(),
        avatarAubergine = LightColors.avatarAubergine(),
        avatarCupcake = LightColors.avatarCupcake(),
        isDark = false,
    )

    /**
     * Has the same shape as light(), with DarkColors and isDark set to true. Both factories and
     * copy must pass every constructor parameter, so the compiler reports a new role missing from
     * them, but updateFrom has no such check.
     */
    fun dark(): ColorPalette = ColorPalette(
        primary = DarkColors.primary(),
        onPrimary = DarkColors.onPrimary(),
        primaryHover = DarkColors.primaryHover(),
        primarySubtle = DarkColors.primarySubtle(),
        secondary = DarkColors.secondary(),
        background = DarkColors.background(),
        backgroundSubtle = DarkColors.backgroundSubtle(),
        surface = DarkColors.surface(),
        onSurface = DarkColors.onSurface(),
        contentSubdued = DarkColors.contentSubdued(),
        contentDisabled = DarkColors.contentDisabled(),
        backgroundDisabled = DarkColors.backgroundDisabled(),
        border = DarkColors.border(),
        borderStrong = DarkColors.borderStrong(),
        inverse = DarkColors.inverse(),
        backgroundInverse = DarkColors.backgroundInverse(),
        onInverse = DarkColors.onInverse(),
        inverseDisabled = DarkColors.inverseDisabled(),
        error = DarkColors.error(),
        onError = DarkColors.onError(),
        errorSubtle = DarkColors.errorSubtle(),
        success = DarkColors.success(),
        successSubtle = DarkColors.successSubtle(),
        warning = DarkColors.warning(),
        warningText = DarkColors.warningText(),
        warningSubtle = DarkColors.warningSubtle(),
        info = DarkColors.info(),
        infoSubtle = DarkColors.infoSubtle(),
        overlay = DarkColors.overlay(),
        inverseOverlay = DarkColors.inverseOverlay(),
        scrim = DarkColors.scrim(),
        skeletonBase = DarkColors.skeletonBase(),
        skeletonHighlight = DarkColors.skeletonHighlight(),
        avatarRed = DarkColors.avatarRed(),
        avatarGreen = DarkColors.avatarGreen(),
        avatarYellow = DarkColors.avatarYellow(),
        avatarBlue = DarkColors.avatarBlue(),
        avatarBerry = DarkColors.avatarBerry(),
        avatarAubergine = DarkColors.avatarAubergine(),
        avatarCupcake = DarkColors.avatarCupcake(),
        isDark = true,
    )
}
