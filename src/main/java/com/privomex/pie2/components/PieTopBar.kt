package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.privomex.pie.components.AppBarVariant
import com.privomex.pie.components.PieTopAppBar
import com.privomex.pie.utils.Action
import com.privomex.pie2.utils.PieAction
import com.privomex.pie.components.TopBarContent as PieTopBarContent
import com.privomex.pie.components.TopBarNavigation as PieTopBarNavigation

/** What the top bar's leading button is: an icon that runs its action (going back). */
sealed interface TopBarNavigation {
    data class Icon(val action: PieAction) : TopBarNavigation
}

/** What the top bar shows in its middle: a title. */
sealed interface TopBarContent {
    sealed interface Title : TopBarContent {
        data class Text(val text: String) : Title
    }
}

/** The top bar's background colour; transparent lets the page show through. */
class TopBarColors(val containerColor: Color) {
    companion object {
        fun transparent() = TopBarColors(Color.Transparent)
    }
}

/** The top bar's style: the regular filled bar, or a transparent one over the page. */
enum class TopBarStyle { Regular, Transparent }

/**
 * The v2 top bar: a back icon and a title, drawn by the v1 bar. A transparent style or transparent
 * colours draw it without its background.
 */
@Composable
fun PieTopBar(
    navigation: TopBarNavigation,
    title: TopBarContent.Title,
    modifier: Modifier = Modifier,
    colors: TopBarColors? = null,
    style: TopBarStyle = TopBarStyle.Regular,
) {
    val action = (navigation as TopBarNavigation.Icon).action
    val text = (title as TopBarContent.Title.Text).text
    val isTransparent = style == TopBarStyle.Transparent || colors?.containerColor == Color.Transparent
    PieTopAppBar(
        navigation = PieTopBarNavigation.BackNavigation(Action(action.contentDescription, action.onClick)),
        content = PieTopBarContent.TitleContent.RegularTitle(text),
        modifier = modifier,
        variant = if (isTransparent) AppBarVariant.Transparent else AppBarVariant.Filled,
    )
}
