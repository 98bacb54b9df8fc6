package zv

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight

/**
 * A string resource formatted with [args], in which each part between two "\u0000" marks is set
 * in bold (the marks themselves are dropped).
 */
@Composable
fun annotatedStringResource(@StringRes id: Int, vararg args: Any): AnnotatedString {
    val text = stringResource(id, *args)
    return buildAnnotatedString {
        text.split('\u0000').forEachIndexed { index, part ->
            if (index % 2 == 1) {
                pushStyle(SpanStyle(fontWeight = FontWeight.Bold))
                append(part)
                pop()
            } else {
                append(part)
            }
        }
    }
}
