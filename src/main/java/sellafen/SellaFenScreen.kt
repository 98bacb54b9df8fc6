/*
 * Shows the notes content on its own full-screen page, inside the app theme and a Scaffold whose
 * top bar has a back button and a title. The back button sends a back press to the nearest
 * back-press dispatcher, so closing the page follows the host's normal back handling. The note
 * data and all three callbacks pass through unchanged to NotesScreenContent, which is the list's
 * only item.
 */
package sellafen

import android.annotation.SuppressLint
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import com.privomex.pie.components.PieTopAppBar as AppBar
import com.privomex.pie.components.TopBarContent
import com.privomex.pie.components.TopBarNavigation
import com.privomex.pie.utils.Action
import menuresources.MenuStrings
import notes.NotesScreenContent
import model.NotesData as NotesScreenData
import pieresources.ToolbarStrings
import theme.AppTheme as ThemeProvider

// The scaffold's content padding is not applied to the list.
@SuppressLint("UnusedMaterialScaffoldPaddingParameter")
@Composable
fun SellaFenScreen(
    data: NotesScreenData,
    onNoteChanged: (String) -> Unit,
    onDismiss: () -> Unit,
    onCustomerServiceClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    ThemeProvider {
        // The dispatcher owner can be missing from the composition, so this value is nullable. In
        // that case the back button's safe call does nothing and does not throw.
        val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
        Scaffold(
            modifier = modifier.fillMaxSize(),
            topBar = {
                AppBar(
                    TopBarNavigation.BackNavigation(
                        Action(
                            stringResource(ToolbarStrings.jet_toolbar_navigation_back_description),
                            { onBackPressedDispatcher?.onBackPressed() }
                        )
                    ),
                    TopBarContent.TitleContent.RegularTitle(
                        stringResource(MenuStrings.menu_item_level_note_name)
                    )
                )
            },
            backgroundColor = AppTheme.colors.background
        ) {
            // The list has one item, so the whole notes content scrolls as a single block rather
            // than being composed piece by piece.
            LazyColumn {
                item {
                    NotesScreenContent(
                        data,
                        onNoteChanged,
                        onDismiss,
                        onCustomerServiceClick
                    )
                }
            }
        }
    }
}
