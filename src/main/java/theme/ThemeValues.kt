/*
 * Gathers the theme's design tokens behind one accessor class, ThemeAccessors, whose shared
 * instance is ThemeValues. Colours and the dark flag come from composition locals that StableIdKey
 * declares, so they follow the nearest provider. Typography, spacings, shapes, shadow sets and
 * gradients are plain objects whose getters return fixed values and need no composition.
 * ThemeColors maps its many names onto the small set of roles in ColorRoles, and each role is
 * chosen once per instance from the dark flag. A colour change therefore belongs in the role, and
 * it reaches every name mapped to that role. Many tokens also have a function form that returns
 * the same value as the property.
 */
package theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The named design tokens that screens and components read: colours, typography, spacings,
 * shapes, elevations and gradients. Colours and the dark flag follow the theme provided nearest
 * above the caller (AppTheme, PieTheme or StableIdKey.ProvideTheme); the other tokens are the same
 * in light and dark.
 */
open class ThemeAccessors {
    @get:JvmName("colorsValue")
    val colors: ThemeColors
        /**
         * Being read-only composable, the getter only reads the current LocalThemeColors value, so
         * it must be called from composable code. With no provider above, it returns the light
         * default.
         */
        @Composable
        @ReadOnlyComposable
        get() = StableIdKey.localThemeColors().current

    /**
     * Reads the same local as colors, so text colours and every other colour always come from one
     * ThemeColors instance.
     */
    val textColors: ThemeColors
        @Composable
        @ReadOnlyComposable
        get() = StableIdKey.localThemeColors().current

    @get:JvmName("isDarkThemeValue")
    val isDarkTheme: Boolean
        /**
         * Reads LocalIsDarkTheme rather than colors.isDark. Under StableIdKey.ProvideTheme the two
         * agree, because both are set from the same darkTheme argument.
         */
        @Composable
        @ReadOnlyComposable
        get() = StableIdKey.localIsDarkTheme().current

    /**
     * Not composable, unlike the colour getters. It returns the ThemeTypography object itself, so
     * it can be read anywhere and does not follow any provider.
     */
    @get:JvmName("typographyValue")
    val typography: ThemeTypography get() = ThemeTypography

    /**
     * spacings and spacing below return the same ThemeSpacings object; they are two names for one
     * set.
     */
    @get:JvmName("spacingsValue")
    val spacings: ThemeSpacings get() = ThemeSpacings

    @get:JvmName("spacingValue")
    val spacing: ThemeSpacings get() = ThemeSpacings

    /**
     * Reaches the same spacings one level deeper, through ThemeDimensions.spacing.
     */
    val dimensions: ThemeDimensions get() = ThemeDimensions

    @get:JvmName("shapesValue")
    val shapes: ThemeShapes get() = ThemeShapes

    /**
     * Returns the same ThemeShapes object as shapes.
     */
    val corners: ThemeShapes get() = ThemeShapes

    @get:JvmName("elevationsValue")
    val elevations: ThemeElevations get() = ThemeElevations

    /**
     * elevation and shadows both return the ThemeElevations object that elevations returns.
     */
    val elevation: ThemeElevations get() = ThemeElevations

    @get:JvmName("shadowsValue")
    val shadows: ThemeElevations get() = ThemeElevations

    /**
     * Returns ThemeGradients, which reads GradientPresets directly and not LocalGradients. A value
     * provided through that local therefore does not reach this accessor.
     */
    val gradients: ThemeGradients get() = ThemeGradients

    /**
     * Returns the same object as gradients.
     */
    val brushes: ThemeGradients get() = ThemeGradients

    /**
     * Function forms of the properties above. Each returns exactly what its property returns, and
     * the two composable ones carry the same need for a composition.
     */
    @Composable
    @ReadOnlyComposable
    fun getColors(): ThemeColors = colors

    @Composable
    @ReadOnlyComposable
    fun isDarkTheme(): Boolean = isDarkTheme

    /**
     * Plain functions, callable outside composition, because the objects they return do not depend
     * on any provider.
     */
    fun getTypography(): ThemeTypography = typography

    fun getSpacings(): ThemeSpacings = spacings

    fun getSpacing(): ThemeSpacings = spacing

    fun getShapes(): ThemeShapes = shapes

    fun getElevations(): ThemeElevations = elevations

    fun getShadows(): ThemeElevations = shadows
}

/**
 * The one shared instance of the accessors. Because ThemeAccessors is open, another object can
 * extend it to get the same members.
 */
object ThemeValues : ThemeAccessors()

/** The colour roles that the named colours take, in light and dark. */
private class ColorRoles(dark: Boolean) {
    /**
     * Every role is a field initialised when ColorRoles is built, with the if choosing the dark or
     * light literal once. content and background use ColorPalette.Swatch1 and Swatch3 in opposite
     * orders, so each theme's content equals the other theme's background.
     */
    val content = Color(if (dark) ColorPalette.Swatch3 else ColorPalette.Swatch1)
    val contentSubdued = if (dark) Color(0xFFB4B2B0) else Color(0xFF575655)
    val background = Color(if (dark) ColorPalette.Swatch1 else ColorPalette.Swatch3)
    val containerSubtle = if (dark) Color(0xFF2C2C2B) else Color(0xFFF5F3F1)
    val border = if (dark) Color(0xFF575655) else Color(0xFFDBD9D7)
    /**
     * brand, onBrand, scrim and transparent ignore the dark flag and have the same value in both
     * themes.
     */
    val brand = Color(0xFFFF8000)
    val brandContainer = if (dark) Color(0xFF4A2800) else Color(0xFFFFF2E5)
    val onBrand = Color(0xFFFFFFFF)
    val error = if (dark) Color(0xFFF58784) else Color(0xFFD50525)
    val errorContainer = if (dark) Color(0xFF4D1A1A) else Color(0xFFFDE9E9)
    val positive = if (dark) Color(0xFF7BD49E) else Color(0xFF017A39)
    val positiveContainer = if (dark) Color(0xFF14391F) else Color(0xFFE6F5EC)
    val warning = if (dark) Color(0xFFF6C243) else Color(0xFF7A4E00)
    val warningContainer = if (dark) Color(0xFF3F3000) else Color(0xFFFEF4D9)
    val info = if (dark) Color(0xFF99B5FF) else Color(0xFF2752C9)
    val infoContainer = if (dark) Color(0xFF1B2A4D) else Color(0xFFE8EFFD)
    val disabledContent = if (dark) Color(0xFF6E6C6A) else Color(0xFF8F8D8B)
    val disabledContainer = if (dark) Color(0xFF3A3938) else Color(0xFFEDEBE9)
    /**
     * In these Color literals the high byte is alpha. overlay and scrim are the only hex literals
     * here with less than full alpha, so they tint whatever lies below them instead of covering
     * it.
     */
    val overlay = if (dark) Color(0x29FFFFFF) else Color(0x1F000000)
    val scrim = Color(0x99000000)
    /**
     * Color.Transparent has zero alpha. It is kept as a role so that the transparent name can be
     * read like any other.
     */
    val transparent = Color.Transparent
}

/** The named colours of the light (isDarkTheme false) or dark theme. */
class ThemeColors(private val isDarkThemeColors: Boolean) {
    /**
     * Each ThemeColors builds one ColorRoles in its constructor. ProvideTheme remembers the
     * ThemeColors per dark flag, so ordinary recomposition does not rebuild the roles.
     */
    private val role = ColorRoles(isDarkThemeColors)

    /**
     * Each name below is a getter that returns a role field, so reads are cheap and always agree
     * with the roles. Several names often share one role, and editing that role in ColorRoles
     * changes all of them together.
     */
    val accent: Color get() = role.brand
    val accentBlue: Color get() = role.brand
    val accordionText: Color get() = role.content
    val activeOverlay: Color get() = role.overlay
    /**
     * Kotlin allows a property and a function with the same name. The function returns the
     * property, and this pattern repeats for many names below.
     */
    fun activeOverlay(): Color = activeOverlay
    val alertIcon: Color get() = role.error
    val appBarTitle: Color get() = role.content
    val backIconColor: Color get() = role.content
    /**
     * Light background is Swatch3 and dark background is Swatch1. Most screen, card, container,
     * dialog and sheet names below return this same role.
     */
    val background: Color get() = role.background
    fun background(): Color = background
    val backgroundAccent: Color get() = role.brandContainer
    val backgroundActive: Color get() = role.brandContainer
    /**
     * backgroundBase and backgroundPage take containerSubtle rather than background, so they
     * differ from background in both themes.
     */
    val backgroundBase: Color get() = role.containerSubtle
    val backgroundColor: Color get() = role.background
    val backgroundDefault: Color get() = role.background
    fun backgroundDefault(): Color = backgroundDefault
    val backgroundDestructive: Color get() = role.errorContainer
    val backgroundDisabled: Color get() = role.disabledContainer
    val backgroundError: Color get() = role.errorContainer
    val backgroundInfo: Color get() = role.infoContainer
    /**
     * Inverse names swap the two base roles: backgroundInverse returns content, and contentInverse
     * returns background.
     */
    val backgroundInverse: Color get() = role.content
    val backgroundNegative: Color get() = role.errorContainer
    val backgroundPage: Color get() = role.containerSubtle
    val backgroundPositive: Color get() = role.positiveContainer
    val backgroundPrimary: Color get() = role.brandContainer
    val backgroundSecondary: Color get() = role.containerSubtle
    val backgroundSelected: Color get() = role.brandContainer
    val backgroundSubtle: Color get() = role.containerSubtle
    fun backgroundSubtle(): Color = backgroundSubtle
    val backgroundSuccess: Color get() = role.positiveContainer
    val backgroundWarning: Color get() = role.warningContainer
    val badgeBackground: Color get() = role.background
    val badgeContainer: Color get() = role.background
    val badgeContent: Color get() = role.content
    val barBackground: Color get() = role.background
    val basketIcon: Color get() = role.content
    val body: Color get() = role.content
    val bodyText: Color get() = role.content
    val border: Color get() = role.border
    val borderDefault: Color get() = role.border
    /**
     * borderError takes the error role, while every other border name (border, borderDefault,
     * borderFocused, borderStrong, borderSubtle) takes border.
     */
    val borderError: Color get() = role.error
    val borderFocused: Color get() = role.border
    val borderStrong: Color get() = role.border
    val borderSubtle: Color get() = role.border
    val bottomSectionContent: Color get() = role.content
    val brand: Color get() = role.brand
    fun brand(): Color = brand
    /**
     * The numbered brand names do not differ by number. Each container or background among them
     * returns brandContainer, the overlays return overlay, and brand06StrongContent returns brand.
     */
    val brand02Background: Color get() = role.brandContainer
    val brand03Background: Color get() = role.brandContainer
    val brand03StrongContainer: Color get() = role.brandContainer
    val brand03SubtleBackground: Color get() = role.brandContainer
    val brand03SubtleContainer: Color get() = role.brandContainer
    val brand04Background: Color get() = role.brandContainer
    val brand04StrongContainer: Color get() = role.brandContainer
    val brand04SubtleBackground: Color get() = role.brandContainer
    val brand04SubtleContainer: Color get() = role.brandContainer
    val brand05StrongContainer: Color get() = role.brandContainer
    val brand05SubtleContainer: Color get() = role.brandContainer
    val brand06Background: Color get() = role.brandContainer
    val brand06Overlay: Color get() = role.overlay
    val brand06StrongActiveOverlay: Color get() = role.overlay
    val brand06StrongContainer: Color get() = role.brandContainer
    val brand06StrongContent: Color get() = role.brand
    val brand06SubtleBackground: Color get() = role.brandContainer
    val brand06SubtleContainer: Color get() = role.brandContainer
    val brandAlternative: Color get() = role.brand
    val brandColor: Color get() = role.brand
    fun brandColor(): Color = brandColor
    val brandOrangeStrongContainer: Color get() = role.brandContainer
    val brandOrangeSubtleContainer: Color get() = role.brandContainer
    val brandStrongContent: Color get() = role.brand
    val brand_primary_normal: Color get() = role.brand
    val buttonBackground: Color get() = role.background
    /**
     * buttonBackgroundInactive takes brandContainer, while buttonBackground takes the plain
     * background.
     */
    val buttonBackgroundInactive: Color get() = role.brandContainer
    val cardBackground: Color get() = role.background
    val cardContainer: Color get() = role.background
    fun cardContainer(): Color = cardContainer
    val chatBackground: Color get() = role.background
    /**
     * checked returns positive, while unchecked returns contentSubdued.
     */
    val checked: Color get() = role.positive
    val checkmark: Color get() = role.content
    val chipBackground: Color get() = role.containerSubtle
    val chipBorder: Color get() = role.border
    val connectionContainer: Color get() = role.background
    val connectionContent: Color get() = role.content
    val container: Color get() = role.background
    val containerActive: Color get() = role.brandContainer
    val containerBackground: Color get() = role.background
    val containerDefault: Color get() = role.background
    fun containerDefault(): Color = containerDefault
    val containerDisabled: Color get() = role.disabledContainer
    val containerDisabledAlt: Color get() = role.disabledContainer
    val containerInverse: Color get() = role.content
    val containerPrimary: Color get() = role.brandContainer
    val containerSelected: Color get() = role.brandContainer
    val containerStrong: Color get() = role.background
    val containerSubtle: Color get() = role.containerSubtle
    val content: Color get() = role.content
    val contentAlternative: Color get() = role.content
    val contentColor: Color get() = role.content
    val contentDark: Color get() = role.content
    /**
     * Renamed on the JVM because getContentDefault() below already has the getter's default name.
     * The same applies to contentInverse, dividerDefault, dividerInverse and
     * refreshIndicatorColor, each paired with its own get function.
     */
    @get:JvmName("contentDefaultValue")
    val contentDefault: Color get() = role.content
    fun contentDefault(): Color = contentDefault
    fun getContentDefault(): Color = contentDefault
    val contentDestructive: Color get() = role.error
    /**
     * The disabled names split in two. Content, icon and text names take disabledContent;
     * disabled, disabledBackground and the container names take disabledContainer.
     */
    val contentDisabled: Color get() = role.disabledContent
    val contentError: Color get() = role.error
    fun contentError(): Color = contentError
    val contentInteractive: Color get() = role.brand
    @get:JvmName("contentInverseValue")
    val contentInverse: Color get() = role.background
    fun contentInverse(): Color = contentInverse
    fun getContentInverse(): Color = contentInverse
    val contentLight: Color get() = role.content
    /**
     * contentOnError returns the error role itself, whereas onError below returns background.
     */
    val contentOnError: Color get() = role.error
    val contentOnInteractive: Color get() = role.onBrand
    val contentOnPrimary: Color get() = role.background
    /**
     * Fixed literals rather than roles, so these two keep their values in both themes.
     */
    val contentOnDark: Color get() = Color(0xFFFFFFFF)
    val contentOnLight: Color get() = Color(0xFF242E30)
    // The promotion banners' pastel backgrounds, the same in light and dark.
    val berryPastel: Color get() = Color(0xFFF9D3DB)
    val cupcakePastel: Color get() = Color(0xFFFBDDEB)
    val lattePastel: Color get() = Color(0xFFF3E6D8)
    val orangePastel: Color get() = Color(0xFFFFE3C7)
    val turmericPastel: Color get() = Color(0xFFFFEDB8)
    val contentPlaceholder: Color get() = role.contentSubdued
    val contentPositive: Color get() = role.positive
    val contentPrimary: Color get() = role.content
    fun contentPrimary(): Color = contentPrimary
    val contentSecondary: Color get() = role.contentSubdued
    val contentSelected: Color get() = role.content
    val contentStatus: Color get() = role.content
    val contentSubdued: Color get() = role.contentSubdued
    fun contentSubdued(): Color = contentSubdued
    val controlBackground: Color get() = role.background
    fun controlBackground(): Color = controlBackground
    val darkColor: Color get() = role.content
    fun darkColor(): Color = darkColor
    val defaultActiveOverlay: Color get() = role.overlay
    val defaultBackground: Color get() = role.background
    fun defaultBackground(): Color = defaultBackground
    val defaultBorder: Color get() = role.border
    val defaultContent: Color get() = role.content
    fun defaultContent(): Color = defaultContent
    val defaultDisabledContainer: Color get() = role.disabledContainer
    val defaultDisabledContent: Color get() = role.disabledContent
    val defaultRatingForeground: Color get() = role.content
    fun defaultRatingForeground(): Color = defaultRatingForeground
    val descriptionText: Color get() = role.contentSubdued
    val dialogBackground: Color get() = role.background
    fun dialogBackground(): Color = dialogBackground
    val digitContent: Color get() = role.content
    val disabled: Color get() = role.disabledContainer
    val disabledBackground: Color get() = role.disabledContainer
    val disabledContainer: Color get() = role.disabledContainer
    val disabledContent: Color get() = role.disabledContent
    fun disabledContent(): Color = disabledContent
    val disabledIcon: Color get() = role.disabledContent
    /**
     * disabledOverlay returns the general overlay role, the same one as overlay and ripple.
     */
    val disabledOverlay: Color get() = role.overlay
    val disabledSubtle: Color get() = role.disabledContainer
    val disclaimerText: Color get() = role.contentSubdued
    val divider: Color get() = role.border
    fun divider(): Color = divider
    val dividerBackground: Color get() = role.border
    @get:JvmName("dividerDefaultValue")
    val dividerDefault: Color get() = role.border
    fun dividerDefault(): Color = dividerDefault
    fun getDividerDefault(): Color = dividerDefault
    @get:JvmName("dividerInverseValue")
    val dividerInverse: Color get() = role.content
    fun dividerInverse(): Color = dividerInverse
    fun getDividerInverse(): Color = dividerInverse
    val dividerStrong: Color get() = role.border
    val dividerSubtle: Color get() = role.border
    val driverSignalContainer: Color get() = role.background
    val driverSignalContent: Color get() = role.content
    val droneSafetyContainer: Color get() = role.background
    val droneSafetyContent: Color get() = role.content
    val elevationBase: Color get() = role.containerSubtle
    val error: Color get() = role.error
    fun error(): Color = error
    val errorBackground: Color get() = role.errorContainer
    val errorBubbleBackground: Color get() = role.errorContainer
    val errorBubbleIcon: Color get() = role.error
    val errorContainer: Color get() = role.errorContainer
    fun errorContainer(): Color = errorContainer
    val errorContent: Color get() = role.error
    val errorIcon: Color get() = role.error
    val errorSubtleBackground: Color get() = role.errorContainer
    val errorSurface: Color get() = role.errorContainer
    val excitedRatingBackground: Color get() = role.background
    fun excitedRatingBackground(): Color = excitedRatingBackground
    val excitedRatingBackgroundDark: Color get() = role.background
    fun excitedRatingBackgroundDark(): Color = excitedRatingBackgroundDark
    val excitedRatingForeground: Color get() = role.content
    fun excitedRatingForeground(): Color = excitedRatingForeground
    /**
     * The facebook, google and microsoft names follow one pattern. The plain set uses background,
     * content and border. The inverse set swaps background and content and takes content for its
     * border.
     */
    val facebookActiveOverlay: Color get() = role.overlay
    val facebookBackground: Color get() = role.background
    val facebookContent: Color get() = role.content
    val facebookInverseBackground: Color get() = role.content
    val facebookInverseContent: Color get() = role.background
    val fieldContainer: Color get() = role.background
    val fieldText: Color get() = role.content
    val focusedBorder: Color get() = role.border
    val formOff: Color get() = role.content
    fun formOff(): Color = formOff
    val googleBackground: Color get() = role.background
    val googleBorder: Color get() = role.border
    val googleContent: Color get() = role.content
    val googleInverseBackground: Color get() = role.content
    val googleInverseBorder: Color get() = role.content
    val googleInverseContent: Color get() = role.background
    /**
     * Rating colours follow three patterns. happyRating uses the positive roles, neutralRating
     * uses containerSubtle and contentSubdued, and excitedRating uses plain background and content
     * in both its normal and Dark forms.
     */
    val happyRatingBackground: Color get() = role.positiveContainer
    fun happyRatingBackground(): Color = happyRatingBackground
    val happyRatingForeground: Color get() = role.positive
    fun happyRatingForeground(): Color = happyRatingForeground
    val headerBackground: Color get() = role.background
    val headerText: Color get() = role.content
    fun headerText(): Color = headerText
    val highlight: Color get() = role.brand
    fun highlight(): Color = highlight
    val highlightBorder: Color get() = role.border
    val highlightEnd: Color get() = role.brand
    val highlightStart: Color get() = role.brand
    val icon: Color get() = role.content
    val iconAccent: Color get() = role.brand
    val iconActive: Color get() = role.content
    val iconBackground: Color get() = role.content
    val iconBorder: Color get() = role.background
    val iconBrand: Color get() = role.brand
    val iconContainer: Color get() = role.content
    val iconContent: Color get() = role.content
    val iconDefault: Color get() = role.content
    val iconDisabled: Color get() = role.disabledContent
    val iconInactive: Color get() = role.disabledContent
    /**
     * The inverse status icons return the plain status roles (error, info, positive and warning),
     * not background.
     */
    val iconErrorInverse: Color get() = role.error
    val iconGhost: Color get() = role.content
    val iconInfoInverse: Color get() = role.info
    val iconInverse: Color get() = role.background
    val iconInverseDark: Color get() = role.background
    val iconNegative: Color get() = role.error
    val iconPrimary: Color get() = role.content
    fun iconPrimary(): Color = iconPrimary
    val iconSubdued: Color get() = role.contentSubdued
    val iconSubtle: Color get() = role.contentSubdued
    val iconSuccessInverse: Color get() = role.positive
    val iconTint: Color get() = role.content
    val iconWarningInverse: Color get() = role.warning
    val illustrationBackground: Color get() = role.background
    val illustrationColor: Color get() = role.background
    val indicatorActive: Color get() = role.brand
    val infoBackground: Color get() = role.infoContainer
    val infoContainer: Color get() = role.infoContainer
    val infoContent: Color get() = role.info
    val infoIcon: Color get() = role.info
    val infoIconTint: Color get() = role.info
    val infoSurface: Color get() = role.infoContainer
    val informationBackground: Color get() = role.infoContainer
    val informationSubtleBackground: Color get() = role.infoContainer
    val interactive: Color get() = role.brand
    val interactivePrimary: Color get() = role.brand
    /**
     * These inverse names take content as their background and background as their content, the
     * reverse of the default pairing.
     */
    val inverseBackground: Color get() = role.content
    fun inverseBackground(): Color = inverseBackground
    val inverseColor: Color get() = role.content
    fun inverseColor(): Color = inverseColor
    val inverseContent: Color get() = role.background
    fun inverseContent(): Color = inverseContent
    val inverseLightColor: Color get() = role.content
    fun inverseLightColor(): Color = inverseLightColor
    val inverseOnSurface: Color get() = role.background
    val inverseOutline: Color get() = role.content
    val inverseOverlay: Color get() = role.overlay
    val inverseSurface: Color get() = role.content
    val inverseSurfaceDisabled: Color get() = role.disabledContainer
    /**
     * Three views of the constructor flag: isDark and isDarkTheme return it, and isLight returns
     * its negation.
     */
    val isDark: Boolean get() = isDarkThemeColors
    val isDarkTheme: Boolean get() = isDarkThemeColors
    val isLight: Boolean get() = !isDarkThemeColors
    val label: Color get() = role.content
    val labelBackground: Color get() = role.content
    val labelText: Color get() = role.background
    val link: Color get() = role.brand
    val linkContent: Color get() = role.brand
    val loadingOverlay: Color get() = role.overlay
    val loadingOverlayDarkAlt: Color get() = role.overlay
    val logoTint: Color get() = role.content
    val markerIcon: Color get() = role.content
    val menuBackground: Color get() = role.background
    val messageBubble: Color get() = role.content
    val messageText: Color get() = role.content
    val microsoftBackground: Color get() = role.background
    val microsoftBorder: Color get() = role.border
    val microsoftContent: Color get() = role.content
    val microsoftInverseBackground: Color get() = role.content
    val microsoftInverseBorder: Color get() = role.content
    val microsoftInverseContent: Color get() = role.background
    val moreIcon: Color get() = role.content
    val navigationContainer: Color get() = role.background
    val navigationContent: Color get() = role.content
    val navigationIndicator: Color get() = role.brand
    /**
     * The selected navigation container takes brandContainer, while the selected icon and text
     * keep plain content.
     */
    val navigationSelectedContainer: Color get() = role.brandContainer
    val navigationSelectedIcon: Color get() = role.content
    val navigationSelectedText: Color get() = role.content
    /**
     * neutral itself returns content. The neutral-prefixed names instead take containerSubtle,
     * contentSubdued, border or overlay.
     */
    val neutral: Color get() = role.content
    fun neutral(): Color = neutral
    val neutralAlternativeBackground: Color get() = role.containerSubtle
    val neutralAlternativeSurface: Color get() = role.containerSubtle
    val neutralBackground: Color get() = role.containerSubtle
    val neutralBorder: Color get() = role.border
    val neutralBorderSecondary: Color get() = role.border
    val neutralContent: Color get() = role.contentSubdued
    val neutralOverlay: Color get() = role.overlay
    val neutralRatingBackground: Color get() = role.containerSubtle
    fun neutralRatingBackground(): Color = neutralRatingBackground
    val neutralRatingBackgroundDark: Color get() = role.containerSubtle
    fun neutralRatingBackgroundDark(): Color = neutralRatingBackgroundDark
    val neutralRatingForeground: Color get() = role.contentSubdued
    fun neutralRatingForeground(): Color = neutralRatingForeground
    val neutralStrongActiveOverlay: Color get() = role.overlay
    val neutralStrongContainer: Color get() = role.containerSubtle
    val neutralStrongContent: Color get() = role.contentSubdued
    val neutralSubtleBackground: Color get() = role.containerSubtle
    val neutralSubtleContainer: Color get() = role.containerSubtle
    val neutralSurface: Color get() = role.containerSubtle
    val noBackgroundIcon: Color get() = role.content
    val offerContainer: Color get() = role.background
    val onAccent: Color get() = role.onBrand
    val onBackground: Color get() = role.content
    fun onBackground(): Color = onBackground
    /**
     * onError returns background and onErrorContainer returns error. onPrimary, onSecondary and
     * onAccent below all return onBrand, which is the same in both themes.
     */
    val onError: Color get() = role.background
    fun onError(): Color = onError
    val onErrorContainer: Color get() = role.error
    fun onErrorContainer(): Color = onErrorContainer
    val onInteractivePrimary: Color get() = role.onBrand
    val onInverse: Color get() = role.content
    val onInverseAlt: Color get() = role.background
    val onInverseHover: Color get() = role.background
    val onInverseHoverAlt: Color get() = role.background
    val onPrimary: Color get() = role.onBrand
    fun onPrimary(): Color = onPrimary
    val onPrimaryAlt: Color get() = role.onBrand
    val onPrimaryContainer: Color get() = role.content
    fun onPrimaryContainer(): Color = onPrimaryContainer
    val onSecondary: Color get() = role.onBrand
    fun onSecondary(): Color = onSecondary
    val onSurface: Color get() = role.content
    val onSurfaceDisabled: Color get() = role.disabledContainer
    val onSurfaceVariant: Color get() = role.contentSubdued
    val outOfStockContainer: Color get() = role.background
    val outline: Color get() = role.border
    val outlineBorder: Color get() = role.border
    val outlineStrong: Color get() = role.border
    /**
     * All overlay names, overlayDark and overlayLight included, return the one overlay role, whose
     * literal switches with the theme.
     */
    val overlay: Color get() = role.overlay
    val overlayAlternative: Color get() = role.overlay
    val overlayDark: Color get() = role.overlay
    val overlayDefault: Color get() = role.overlay
    val overlayLight: Color get() = role.overlay
    /**
     * The palette names map by kind rather than by letter or number: brand containers take
     * brandContainer, brand icons take brand, the neutral container takes containerSubtle, the A
     * neutral icon takes contentSubdued and the B icon takes content.
     */
    val paletteABrand01Container: Color get() = role.brandContainer
    val paletteABrand03Container: Color get() = role.brandContainer
    val paletteABrand04Container: Color get() = role.brandContainer
    val paletteABrand05Container: Color get() = role.brandContainer
    val paletteABrand06Container: Color get() = role.brandContainer
    val paletteABrand06Icon: Color get() = role.brand
    val paletteABrandIcon: Color get() = role.brand
    val paletteANeutralContainer: Color get() = role.containerSubtle
    val paletteANeutralIcon: Color get() = role.contentSubdued
    val paletteBBrand02Container: Color get() = role.brandContainer
    val paletteBBrand03Container: Color get() = role.brandContainer
    val paletteBBrand04Container: Color get() = role.brandContainer
    val paletteBBrand05Container: Color get() = role.brandContainer
    val paletteBBrand06Container: Color get() = role.brandContainer
    val paletteBIcon: Color get() = role.content
    val paletteBNeutralContainer: Color get() = role.containerSubtle
    val placeholderBackground: Color get() = role.containerSubtle
    val placeholderText: Color get() = role.contentSubdued
    val placeholderTint: Color get() = role.contentSubdued
    val positiveIcon: Color get() = role.positive
    val positiveSurface: Color get() = role.positiveContainer
    /**
     * Constant false in both themes.
     */
    val prefersDefaultRipple: Boolean get() = false
    val primary: Color get() = role.brand
    fun primary(): Color = primary
    val primaryAlt: Color get() = role.brand
    val primaryContainer: Color get() = role.brandContainer
    val primaryText: Color get() = role.content
    val pullTabColor: Color get() = role.content
    val refreshIndicator: Color get() = role.brand
    @get:JvmName("refreshIndicatorColorValue")
    val refreshIndicatorColor: Color get() = role.brand
    fun refreshIndicatorColor(): Color = refreshIndicatorColor
    fun getRefreshIndicatorColor(): Color = refreshIndicatorColor
    /**
     * ripple returns overlay while rippleBase returns containerSubtle.
     */
    val ripple: Color get() = role.overlay
    val rippleBase: Color get() = role.containerSubtle
    val rowContent: Color get() = role.content
    val screenBackground: Color get() = role.background
    val screenContent: Color get() = role.content
    val scrim: Color get() = role.scrim
    fun scrim(): Color = scrim
    val scrollBar: Color get() = role.border
    val secondary: Color get() = role.content
    fun secondary(): Color = secondary
    val secondaryAltHover: Color get() = role.content
    val secondaryColor: Color get() = role.content
    fun secondaryColor(): Color = secondaryColor
    val secondaryText: Color get() = role.contentSubdued
    val inactive: Color get() = role.contentSubdued
    val sectionBackground: Color get() = role.background
    val selected: Color get() = role.brand
    val selectedActiveOverlay: Color get() = role.overlay
    val selectedBackground: Color get() = role.brandContainer
    val selectedContent: Color get() = role.content
    val selectedIcon: Color get() = role.content
    fun selectedIcon(): Color = selectedIcon
    val selectedText: Color get() = role.content
    fun selectedText(): Color = selectedText
    val separator: Color get() = role.border
    val sheetBackground: Color get() = role.background
    fun sheetBackground(): Color = sheetBackground
    /**
     * Shimmer and skeleton bases return containerSubtle and their highlights return overlay. The
     * one exception is skeletonSubtleHighlight, which takes brandContainer.
     */
    val shimmerBase: Color get() = role.containerSubtle
    fun shimmerBase(): Color = shimmerBase
    val shimmerHighlight: Color get() = role.overlay
    fun shimmerHighlight(): Color = shimmerHighlight
    val skeletonBase: Color get() = role.containerSubtle
    val skeletonHighlight: Color get() = role.overlay
    val skeletonStrongBase: Color get() = role.containerSubtle
    val skeletonStrongHighlight: Color get() = role.overlay
    val skeletonSubtleBase: Color get() = role.containerSubtle
    val skeletonSubtleHighlight: Color get() = role.brandContainer
    val strongLabel: Color get() = role.content
    val subtleContent: Color get() = role.contentSubdued
    fun subtleContent(): Color = subtleContent
    val subtleContrastLabel: Color get() = role.contentSubdued
    val subtleDarkLabel: Color get() = role.contentSubdued
    val subtleLabel: Color get() = role.contentSubdued
    val success: Color get() = role.positive
    val successBackground: Color get() = role.positiveContainer
    val successSubtleBackground: Color get() = role.positiveContainer
    /**
     * Surface names return background, except surfaceDisabled (disabledContainer), surfaceSubtle
     * and surfaceVariant (containerSubtle) and surfacePrimaryContrast (brandContainer).
     */
    val surface: Color get() = role.background
    fun surface(): Color = surface
    val surfaceBackground: Color get() = role.background
    fun surfaceBackground(): Color = surfaceBackground
    val surfaceContainerLowest: Color get() = role.background
    val surfaceDisabled: Color get() = role.disabledContainer
    val surfaceOverlay: Color get() = role.background
    val surfaceSubtle: Color get() = role.containerSubtle
    val surfacePrimaryContrast: Color get() = role.brandContainer
    val contentBrand: Color get() = role.brand
    val surfaceVariant: Color get() = role.containerSubtle
    /**
     * The switch colours exist only as functions, with no property of the same name.
     */
    fun switchCheckedColor(): Color = role.brand
    fun switchDisabledCheckedIconColor(): Color = role.disabledContainer
    fun switchDisabledColor(): Color = role.disabledContent
    fun switchDisabledTrackColor(): Color = role.disabledContainer
    fun switchUncheckedTrackColor(): Color = role.contentSubdued
    val tagBackground: Color get() = role.background
    fun tagBackground(): Color = tagBackground
    val tagContent: Color get() = role.content
    val tagIcon: Color get() = role.content
    val tertiaryContainer: Color get() = role.background
    /**
     * Text names follow the content roles. Primary, default and label text use content; secondary,
     * hint, tertiary and subdued text use contentSubdued; error and success use their status
     * roles; disabled text uses disabledContent.
     */
    val text: Color get() = role.content
    val textColor: Color get() = role.content
    val textDefault: Color get() = role.content
    fun textDefault(): Color = textDefault
    val textDisabled: Color get() = role.disabledContent
    val textError: Color get() = role.error
    val textHint: Color get() = role.contentSubdued
    val textLabel: Color get() = role.content
    val textPrimary: Color get() = role.content
    val textSecondary: Color get() = role.contentSubdued
    val textSubdued: Color get() = role.contentSubdued
    val textSuccess: Color get() = role.positive
    val textTertiary: Color get() = role.contentSubdued
    val thumb: Color get() = role.content
    fun thumb(): Color = thumb
    val transparent: Color get() = role.transparent
    val typographyPrimary: Color get() = role.content
    val unchecked: Color get() = role.contentSubdued
    val unselectedContent: Color get() = role.contentSubdued
    fun unselectedContent(): Color = unselectedContent
    val unselectedRatingBackground: Color get() = role.brandContainer
    fun unselectedRatingBackground(): Color = unselectedRatingBackground
    // The colour of the rating stars.
    val value: Color get() = role.brand
    /**
     * Warning content, icon and text names take the warning role, and backgrounds and surfaces
     * take warningContainer. warningIconBackground is the exception: it uses the warning role, not
     * the container.
     */
    val warning: Color get() = role.warning
    val warningBackground: Color get() = role.warningContainer
    fun warningBackground(): Color = warningBackground
    val warningContent: Color get() = role.warning
    fun warningContent(): Color = warningContent
    val warningIcon: Color get() = role.warning
    val warningIconBackground: Color get() = role.warning
    val warningIconColor: Color get() = role.warning
    val warningSubtleBackground: Color get() = role.warningContainer
    val warningSurface: Color get() = role.warningContainer
    val warningText: Color get() = role.warning
}

/** The named text styles of the theme. */
object ThemeTypography {
    /**
     * Body and body would both get the JVM getter name getBody, which also clashes with getBody()
     * below, so each is renamed. title and getTitle() are handled the same way further down.
     */
    @get:JvmName("BodyValue")
    val Body: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    @get:JvmName("TitleBoldValue")
    val TitleBold: TextStyle get() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    /**
     * Every getter here builds a new TextStyle on each read, setting only size, line height and
     * weight. Font family and colour stay unspecified for the enclosing style to supply, or for
     * resolveTextStyle to fill. Two reads are equal by value but are not the same object.
     */
    val assistiveText: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    val avatarTextExtraLarge: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    val avatarTextLarge: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    val avatarTextMedium: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    val avatarTextSmall: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    val b2: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    val badgeLabel: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    val badgeText: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    @get:JvmName("bodyValue")
    val body: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    fun body(): TextStyle = body
    fun getBody(): TextStyle = body
    val bodyBold: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    val bodyDefault: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    val bodyLarge: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    /**
     * Sizes pair with fixed line heights throughout this object: 12/16, 14/20, 16/24, 18/24,
     * 20/28, 22/28, 24/32 and 32/40 sp. For example, bodyM is 14sp on a 20sp line.
     */
    val bodyM: TextStyle get() = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    val bodyMedium: TextStyle get() = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    val bodyRegular: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    val bodyS: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    val bodySmall: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    val bodyStrong: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    fun bodyStrong(): TextStyle = bodyStrong
    val bodyStyle: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    fun bodyStyle(): TextStyle = bodyStyle
    val bodyText: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    fun bodyText(): TextStyle = bodyText
    val caption: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    fun caption(): TextStyle = caption
    val captionStrong: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Bold)
    fun captionStrong(): TextStyle = captionStrong
    val captionStyle: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    val chipLabel: TextStyle get() = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    val contentStyle: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    val descriptionStyle: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    fun descriptionStyle(): TextStyle = descriptionStyle
    val detail: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    val developerMessage: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    val digitStyle: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    val disclaimer: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    /**
     * display, display2 and headerXLarge are identical: 32sp bold on 40sp lines, the largest
     * styles here.
     */
    val display2: TextStyle get() = TextStyle(fontSize = 32.sp, lineHeight = 40.sp, fontWeight = FontWeight.Bold)
    val display: TextStyle get() = TextStyle(fontSize = 32.sp, lineHeight = 40.sp, fontWeight = FontWeight.Bold)
    val emphasized: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    val footnote: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    /**
     * h2 uses normal weight, while headline, headlineSmall and headingLarge are bold at the same
     * 24sp size.
     */
    val h2: TextStyle get() = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Normal)
    fun h2(): TextStyle = h2
    val h5: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    fun h5(): TextStyle = h5
    val header: TextStyle get() = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    fun header(): TextStyle = header
    val headerXLarge: TextStyle get() = TextStyle(fontSize = 32.sp, lineHeight = 40.sp, fontWeight = FontWeight.Bold)
    val heading: TextStyle get() = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    fun heading(): TextStyle = heading
    val headingLarge: TextStyle get() = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    val headingS: TextStyle get() = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    val headingSmall: TextStyle get() = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    val headline: TextStyle get() = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    val headlineSmall: TextStyle get() = TextStyle(fontSize = 24.sp, lineHeight = 32.sp, fontWeight = FontWeight.Bold)
    val inputText: TextStyle get() = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    val label: TextStyle get() = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    val labelLarge: TextStyle get() = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    fun labelLarge(): TextStyle = labelLarge
    val labelMedium: TextStyle get() = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    val labelSmall: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    val labelStrong: TextStyle get() = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Bold)
    val labelStyle: TextStyle get() = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)
    val largeSelected: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    fun largeSelected(): TextStyle = largeSelected
    val largeUnselected: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    fun largeUnselected(): TextStyle = largeUnselected
    /**
     * link is the only style that sets a decoration: an underline added to the 14sp label metrics.
     */
    val link: TextStyle get() = TextStyle(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal, textDecoration = TextDecoration.Underline)
    val optionDetail: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    val optionTitle: TextStyle get() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    val regular: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    val rowTitle: TextStyle get() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    val screenTitle: TextStyle get() = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    val sectionTitle: TextStyle get() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    val smallBold: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Bold)
    val smallSelected: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Bold)
    fun smallSelected(): TextStyle = smallSelected
    val smallUnselected: TextStyle get() = TextStyle(fontSize = 12.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
    fun smallUnselected(): TextStyle = smallUnselected
    val subheading: TextStyle get() = TextStyle(fontSize = 20.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    val subtitle: TextStyle get() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    val textStyle: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    fun textStyle(): TextStyle = textStyle
    @get:JvmName("titleValue")
    val title: TextStyle get() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    fun title(): TextStyle = title
    fun getTitle(): TextStyle = title
    /**
     * titleLarge is the only 22sp style. The other title names are 18sp bold on a 24sp line.
     */
    val titleLarge: TextStyle get() = TextStyle(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold)
    val titleMedium: TextStyle get() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    val titleMediumBold: TextStyle get() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    fun titleMediumBold(): TextStyle = titleMediumBold
    val titleSmall: TextStyle get() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    val titleStyle: TextStyle get() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    val titleText: TextStyle get() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
    val warningMessage: TextStyle get() = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, fontWeight = FontWeight.Normal)
    val warningTitle: TextStyle get() = TextStyle(fontSize = 18.sp, lineHeight = 24.sp, fontWeight = FontWeight.Bold)
}

/** The named spacings of the theme. */
object ThemeSpacings {
    /**
     * Each getter returns a fixed dp value, and many names share one. For example, m, f, md,
     * medium and regular all give 16.dp. Each is its own literal, so changing one name does not
     * change the others that share its value.
     */
    val m: Dp get() = 16.dp
    val d: Dp get() = 8.dp
    val e: Dp get() = 12.dp
    val f: Dp get() = 16.dp
    val avatarGap: Dp get() = 8.dp
    val avatarSmall: Dp get() = 24.dp
    val avatarPaddingExtraLarge: Dp get() = 24.dp
    val avatarPaddingSmall: Dp get() = 8.dp
    val badgeInnerPadding: Dp get() = 16.dp
    val badgeOuterPadding: Dp get() = 16.dp
    /**
     * Renamed on the JVM because getBodySpacing() below has the default getter name. dialogSpacing
     * and labelSpacing are renamed for the same reason.
     */
    @get:JvmName("bodySpacingValue")
    val bodySpacing: Dp get() = 8.dp
    fun bodySpacing(): Dp = bodySpacing
    fun getBodySpacing(): Dp = bodySpacing
    val bottom: Dp get() = 16.dp
    val bottomPadding: Dp get() = 16.dp
    fun bottomPadding(): Dp = bottomPadding
    val buttonPadding: Dp get() = 16.dp
    val buttonTop: Dp get() = 16.dp
    val buttonVertical: Dp get() = 16.dp
    val cardPadding: Dp get() = 16.dp
    fun cardPadding(): Dp = cardPadding
    val closeIconSpacing: Dp get() = 8.dp
    val compact: Dp get() = 8.dp
    val compactPadding: Dp get() = 16.dp
    val containerPadding: Dp get() = 16.dp
    val content: Dp get() = 16.dp
    val contentBottom: Dp get() = 16.dp
    val contentGap: Dp get() = 8.dp
    fun contentGap(): Dp = contentGap
    val contentHorizontal: Dp get() = 16.dp
    fun contentHorizontal(): Dp = contentHorizontal
    val contentPadding: Dp get() = 16.dp
    fun contentPadding(): Dp = contentPadding
    val contentSpacing: Dp get() = 8.dp
    val contentTop: Dp get() = 16.dp
    val defaultPadding: Dp get() = 16.dp
    val dialogPadding: Dp get() = 16.dp
    fun dialogPadding(): Dp = dialogPadding
    @get:JvmName("dialogSpacingValue")
    val dialogSpacing: Dp get() = 8.dp
    fun dialogSpacing(): Dp = dialogSpacing
    fun getDialogSpacing(): Dp = dialogSpacing
    val dividerPadding: Dp get() = 16.dp
    /**
     * dividerThickness is the only 1.dp value here.
     */
    val dividerThickness: Dp get() = 1.dp
    val dividerTop: Dp get() = 16.dp
    fun dividerTop(): Dp = dividerTop
    val expandedPadding: Dp get() = 16.dp
    val extraExtraLarge: Dp get() = 40.dp
    val extraLarge: Dp get() = 32.dp
    val extraLargeIconPadding: Dp get() = 24.dp
    /**
     * At the small end, extraSmall, xs, xSmall, xsmall, sizeXs, spacingD, y, highlightBarHeight
     * and rowMinHeight give 4.dp, while tiny, xxs and spacing1 give 2.dp.
     */
    val extraSmall: Dp get() = 4.dp
    fun extraSmall(): Dp = extraSmall
    val fieldSpacing: Dp get() = 8.dp
    val fixedInset: Dp get() = 8.dp
    fun fixedInset(): Dp = fixedInset
    val gap: Dp get() = 8.dp
    val highlightBarHeight: Dp get() = 4.dp
    val horizontal: Dp get() = 16.dp
    val horizontalGap: Dp get() = 8.dp
    fun horizontalGap(): Dp = horizontalGap
    val horizontalMargin: Dp get() = 16.dp
    val horizontalPadding: Dp get() = 16.dp
    val icon: Dp get() = 16.dp
    val iconGap: Dp get() = 8.dp
    val iconSize: Dp get() = 16.dp
    val iconSpacing: Dp get() = 8.dp
    val imageGap: Dp get() = 8.dp
    val inset: Dp get() = 8.dp
    val itemEndPadding: Dp get() = 16.dp
    val itemGap: Dp get() = 8.dp
    fun itemGap(): Dp = itemGap
    val itemPadding: Dp get() = 16.dp
    val itemSpacing: Dp get() = 8.dp
    fun itemSpacing(): Dp = itemSpacing
    val labelBottom: Dp get() = 16.dp
    @get:JvmName("labelSpacingValue")
    val labelSpacing: Dp get() = 8.dp
    fun labelSpacing(): Dp = labelSpacing
    fun getLabelSpacing(): Dp = labelSpacing
    /**
     * l, large, lg, sizeL, mediumLarge, avatarSmall, avatarPaddingExtraLarge and
     * extraLargeIconPadding give 24.dp.
     */
    val l: Dp get() = 24.dp
    val large: Dp get() = 24.dp
    val largeIconPadding: Dp get() = 16.dp
    val leading: Dp get() = 16.dp
    fun leading(): Dp = leading
    val level3: Dp get() = 12.dp
    val lg: Dp get() = 24.dp
    val listItemHorizontal: Dp get() = 16.dp
    val listItemVertical: Dp get() = 16.dp
    val listPadding: Dp get() = 16.dp
    val md: Dp get() = 16.dp
    val medMinus: Dp get() = 12.dp
    val medium: Dp get() = 16.dp
    val mediumLarge: Dp get() = 24.dp
    /**
     * normal gives 40.dp, the same as extraExtraLarge and larger than large.
     */
    val normal: Dp get() = 40.dp
    val minInset: Dp get() = 8.dp
    fun minInset(): Dp = minInset
    val noBackgroundIconPadding: Dp get() = 16.dp
    val optionVerticalPadding: Dp get() = 16.dp
    val optionalStart: Dp get() = 16.dp
    val popoverInset: Dp get() = 8.dp
    val regular: Dp get() = 16.dp
    fun regular(): Dp = regular
    val rowMinHeight: Dp get() = 4.dp
    val rowSpacing: Dp get() = 8.dp
    val screenHorizontal: Dp get() = 16.dp
    val sectionGap: Dp get() = 8.dp
    fun sectionGap(): Dp = sectionGap
    val sectionSpacing: Dp get() = 8.dp
    val sizeL: Dp get() = 24.dp
    val sizeS: Dp get() = 8.dp
    val sizeXs: Dp get() = 4.dp
    val sm: Dp get() = 8.dp
    val small: Dp get() = 8.dp
    fun small(): Dp = small
    val smallGap: Dp get() = 8.dp
    val smallIconPadding: Dp get() = 8.dp
    val smallMedium: Dp get() = 12.dp
    val spaceCellHorizontal: Dp get() = 16.dp
    /**
     * The numbered spacings are not evenly spaced: spacing1 is 2.dp, spacing2 8.dp,
     * spacing2Points5 10.dp and spacing3 12.dp.
     */
    val spacing1: Dp get() = 2.dp
    val spacing2: Dp get() = 8.dp
    val spacing2Points5: Dp get() = 10.dp
    val spacing3: Dp get() = 12.dp
    /**
     * The lettered spacings run 4, 12, 16, 20 and 24 dp from spacingD to spacingH, so D to E is
     * the one 8dp step.
     */
    val spacingD: Dp get() = 4.dp
    val spacingE: Dp get() = 12.dp
    val spacingF: Dp get() = 16.dp
    val spacingG: Dp get() = 20.dp
    val spacingH: Dp get() = 24.dp
    val text: Dp get() = 16.dp
    val textGap: Dp get() = 8.dp
    val textSpacing: Dp get() = 8.dp
    val thumbInset: Dp get() = 8.dp
    fun thumbInset(): Dp = thumbInset
    val tight: Dp get() = 8.dp
    fun tight(): Dp = tight
    val tiny: Dp get() = 2.dp
    fun tiny(): Dp = tiny
    val top: Dp get() = 16.dp
    val topPadding: Dp get() = 16.dp
    fun topPadding(): Dp = topPadding
    val topSpacing: Dp get() = 8.dp
    val trailing: Dp get() = 16.dp
    fun trailing(): Dp = trailing
    val trailingStart: Dp get() = 16.dp
    val vertical: Dp get() = 16.dp
    val verticalGap: Dp get() = 8.dp
    fun verticalGap(): Dp = verticalGap
    val verticalLarge: Dp get() = 32.dp
    val verticalPadding: Dp get() = 16.dp
    val x: Dp get() = 8.dp
    val xSmall: Dp get() = 4.dp
    val xs: Dp get() = 4.dp
    val xsmall: Dp get() = 4.dp
    val xxs: Dp get() = 2.dp
    val y: Dp get() = 4.dp
}

/** Dimensions of the theme: the spacings under another name. */
object ThemeDimensions {
    /**
     * Returns the ThemeSpacings object itself, so dimensions.spacing.small and spacings.small read
     * the same 8.dp.
     */
    val spacing: ThemeSpacings get() = ThemeSpacings
}

/** The named shapes of the theme. */
object ThemeShapes {
    /**
     * RoundedCornerShape with an Int takes a percentage, so 50 rounds each corner by half the
     * shorter side: a pill on a wide box and a circle on a square one. badge, badgeShape, chip,
     * circle, full, logo and round all use it.
     */
    val badge: RoundedCornerShape get() = RoundedCornerShape(50)
    val badgeShape: RoundedCornerShape get() = RoundedCornerShape(50)
    /**
     * A zero radius gives square corners. blockShape, highlightBar, inline and lineShape use it.
     */
    val blockShape: RoundedCornerShape get() = RoundedCornerShape(0.dp)
    val bottomSheet: RoundedCornerShape get() = RoundedCornerShape(16.dp)
    fun bottomSheet(): RoundedCornerShape = bottomSheet
    val boxShape: RoundedCornerShape get() = RoundedCornerShape(12.dp)
    fun boxShape(): RoundedCornerShape = boxShape
    val bubble: RoundedCornerShape get() = RoundedCornerShape(16.dp)
    val button: RoundedCornerShape get() = RoundedCornerShape(12.dp)
    /**
     * buttonShape reads button, so it follows any change to button. Every other shape property
     * repeats its own literal and has to be changed separately.
     */
    val buttonShape: RoundedCornerShape get() = button
    val card: RoundedCornerShape get() = RoundedCornerShape(12.dp)
    fun card(): RoundedCornerShape = card
    val cardShape: RoundedCornerShape get() = RoundedCornerShape(12.dp)
    val chip: RoundedCornerShape get() = RoundedCornerShape(50)
    val circle: RoundedCornerShape get() = RoundedCornerShape(50)
    val container: RoundedCornerShape get() = RoundedCornerShape(12.dp)
    val control: RoundedCornerShape get() = RoundedCornerShape(12.dp)
    fun control(): RoundedCornerShape = control
    val dialog: RoundedCornerShape get() = RoundedCornerShape(16.dp)
    fun dialog(): RoundedCornerShape = dialog
    /**
     * Renamed on the JVM because getDialogShape() below has the default getter name.
     */
    @get:JvmName("dialogShapeValue")
    val dialogShape: RoundedCornerShape get() = RoundedCornerShape(16.dp)
    fun dialogShape(): RoundedCornerShape = dialogShape
    fun getDialogShape(): RoundedCornerShape = dialogShape
    val floating: RoundedCornerShape get() = RoundedCornerShape(16.dp)
    val full: RoundedCornerShape get() = RoundedCornerShape(50)
    val highlightBar: RoundedCornerShape get() = RoundedCornerShape(0.dp)
    /**
     * The radii come in four tiers. 4.dp is used by image, label, small, subtleM and tagShape.
     * 8.dp is used only by medium. 12.dp covers boxes, buttons, cards, containers and controls.
     * 16.dp covers sheets, dialogs, bubbles, floating and large.
     */
    val image: RoundedCornerShape get() = RoundedCornerShape(4.dp)
    val inline: RoundedCornerShape get() = RoundedCornerShape(0.dp)
    val label: RoundedCornerShape get() = RoundedCornerShape(4.dp)
    fun label(): RoundedCornerShape = label
    val large: RoundedCornerShape get() = RoundedCornerShape(16.dp)
    val lineShape: RoundedCornerShape get() = RoundedCornerShape(0.dp)
    val logo: RoundedCornerShape get() = RoundedCornerShape(50)
    val medium: RoundedCornerShape get() = RoundedCornerShape(8.dp)
    val messageBubble: RoundedCornerShape get() = RoundedCornerShape(16.dp)
    val notification: RoundedCornerShape get() = RoundedCornerShape(12.dp)
    val placeholder: RoundedCornerShape get() = RoundedCornerShape(12.dp)
    val round: RoundedCornerShape get() = RoundedCornerShape(50)
    val rounded: RoundedCornerShape get() = RoundedCornerShape(12.dp)
    val roundedB: RoundedCornerShape get() = RoundedCornerShape(12.dp)
    val small: RoundedCornerShape get() = RoundedCornerShape(4.dp)
    val subtleM: RoundedCornerShape get() = RoundedCornerShape(4.dp)
    val tagShape: RoundedCornerShape get() = RoundedCornerShape(4.dp)
}

/** The named shadow sets of the theme, from ElevationPresets. */
object ThemeElevations {
    /**
     * Each name returns a shadow list straight from ElevationPresets, not from LocalElevations, so
     * the ElevationState that ProvideTheme supplies has no effect here. card and shadows both
     * return elevationCard.
     */
    val card: List<Shadow> get() = ElevationPresets.elevationCard
    /**
     * Renamed on the JVM because getDialogShadows() below has the default getter name.
     */
    @get:JvmName("dialogShadowsValue")
    val dialogShadows: List<Shadow> get() = ElevationPresets.elevation04
    fun dialogShadows(): List<Shadow> = dialogShadows
    fun getDialogShadows(): List<Shadow> = dialogShadows
    /**
     * elevation2, medium and raised all return elevation02. small, shadowBottom and selectedThumb
     * all return elevation01.
     */
    val elevation2: List<Shadow> get() = ElevationPresets.elevation02
    val floating: List<Shadow> get() = ElevationPresets.elevation03
    val medium: List<Shadow> get() = ElevationPresets.elevation02
    val raised: List<Shadow> get() = ElevationPresets.elevation02
    val selectedThumb: List<Shadow> get() = ElevationPresets.elevation01
    fun selectedThumb(): List<Shadow> = selectedThumb
    val shadowBottom: List<Shadow> get() = ElevationPresets.elevation01
    val shadowTop: List<Shadow> get() = ElevationPresets.elevation05
    val shadows: List<Shadow> get() = ElevationPresets.elevationCard
    val small: List<Shadow> get() = ElevationPresets.elevation01
    /**
     * An empty list, so an unselected thumb has no shadow entries, while selectedThumb has
     * elevation01.
     */
    val unselectedThumb: List<Shadow> get() = emptyList()
    fun unselectedThumb(): List<Shadow> = unselectedThumb
}

/** The named gradients of the theme, from GradientPresets. */
object ThemeGradients {
    /**
     * Brushes come straight from GradientPresets rather than LocalGradients, and are the same in
     * light and dark.
     */
    val card: Brush get() = GradientPresets.warm
    val illustrationBackground: Brush get() = GradientPresets.sky
    val jetPlus: Brush get() = GradientPresets.pink
}
