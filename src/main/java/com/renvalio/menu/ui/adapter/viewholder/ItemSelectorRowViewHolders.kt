/*
 * Holds the row holders of the item selector list that are not option rows: group headers, the
 * missed-items reminder, the note row, deal dishes with images, and saved customizations. Each
 * holder implements an app.menu.item view interface, so the selector's presenter drives it by
 * calling these setters and show methods. Header and reminder rows bind classic TextViews found by
 * id. The other rows own a ComposeView, and each show call replaces its whole composition, wrapped
 * in AppTheme with the theme's content color provided as LocalContentColor.
 */
package com.renvalio.menu.ui.adapter.viewholder

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.LocalContentColor
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import customization.CustomizationCard
import app.menu.item.CustomizationsView
import app.menu.item.ItemUiModelView
import app.menu.item.MissedItemsReminderView
import app.menu.item.ModifierHeaderView
import app.menu.item.NotesView
import app.menu.item.VariationHeaderView
import coil.compose.AsyncImage
import com.renvalio.imageprovider.DishImageRequest
import com.renvalio.menu.R
import theme.AppTheme
import theme.ThemeColors
import uimodel.ItemUiModel

/** The title row of a group of options: its name, what it asks for, red while unmet. */
internal open class GroupHeaderViewHolder(itemView: View) : BaseItemSelectorViewHolder(itemView) {
    /**
     * findViewById runs once when the holder is built, so the layout must contain both ids; a
     * missing id fails at that point because the property type is non-null.
     */
    private val titleView: TextView = itemView.findViewById(R.id.itemSelectorGroupTitle)
    private val requirementView: TextView = itemView.findViewById(R.id.itemSelectorGroupRequirement)

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setRequirement(requirement: String) {
        // Requirement text goes through showIfTextIsNotBlank rather than being set directly,
        // unlike the title.
        requirementView.showIfTextIsNotBlank(requirement)
    }

    fun setError(hasError: Boolean) {
        // isActivated mirrors hasError, so any state-based styling on the requirement view follows
        // the error state as well.
        requirementView.isActivated = hasError
        // The night flag comes from the uiMode bits: in night mode ThemeColors(true) supplies
        // contentError, otherwise ThemeColors(false) does. Clearing the error copies the title's
        // current color, so the requirement matches the title again.
        requirementView.setTextColor(
            if (hasError) ThemeColors((itemView.resources.configuration.uiMode and UI_MODE_NIGHT_MASK) == UI_MODE_NIGHT_YES).contentError.toArgb() else titleView.currentTextColor
        )
    }
}

/**
 * Both header kinds share the same layout ids and behaviour and differ only in the view interface
 * the presenter sees them through.
 */
internal class ModifierHeaderViewHolder(itemView: View) : GroupHeaderViewHolder(itemView), ModifierHeaderView

internal class VariationHeaderViewHolder(itemView: View) : GroupHeaderViewHolder(itemView), VariationHeaderView

/** The reminder row; a tap on it reports the missing choices. */
internal class MissingItemReminderViewHolder(itemView: View) :
    BaseItemSelectorViewHolder(itemView), MissedItemsReminderView {
    /**
     * Each call replaces the previous listener, so a recycled row reports only to the latest
     * caller.
     */
    override fun setClickListener(clickListener: () -> Unit) {
        itemView.setOnClickListener { clickListener() }
    }
}

/** The note row: "Add a note", or the saved note with edit and remove. */
internal class CustomerNotesViewHolder(private val composeView: ComposeView) :
    BaseItemSelectorViewHolder(composeView), NotesView {

    /**
     * setContent replaces the previous composition, so every call redraws the row from these
     * arguments alone.
     */
    override fun showNotes(note: String?, enabled: Boolean, onEditClick: () -> Unit, onRemoveClick: () -> Unit) {
        composeView.setContent { AppTheme { CompositionLocalProvider(LocalContentColor provides AppTheme.colors.content) {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                Text(stringResource(R.string.item_selector_notes_title))
                // A null or blank note shows only the add button; add and edit both call
                // onEditClick.
                if (note.isNullOrBlank()) {
                    // enabled applies to every note button, so a disabled row cannot open or
                    // remove the note.
                    TextButton(onClick = onEditClick, enabled = enabled) {
                        Text(stringResource(R.string.item_selector_notes_add))
                    }
                } else {
                    Text(note)
                    Row {
                        TextButton(onClick = onEditClick, enabled = enabled) {
                            Text(stringResource(R.string.item_selector_notes_edit))
                        }
                        TextButton(onClick = onRemoveClick, enabled = enabled) {
                            Text(stringResource(R.string.item_selector_notes_remove))
                        }
                    }
                }
            }
        } } }
    }
}

/** A deal dish with its image, drawn in Compose from its [ItemUiModel]. */
internal class DealVariationWithImageViewHolder(
    private val composeView: ComposeView,
    private val getDishImageUri: suspend (DishImageRequest) -> String?,
    private val getPlaceholderImageUri: suspend (DishImageRequest) -> String?,
) : BaseItemSelectorViewHolder(composeView), ItemUiModelView {

    /**
     * Each call rebuilds the row; the image URI is fetched anew for the given model.
     */
    override fun showUiModel(uiModel: ItemUiModel) {
        composeView.setContent { AppTheme { CompositionLocalProvider(LocalContentColor provides AppTheme.colors.content) {
            // produceState starts at null and restarts when imageRequest changes. For a null
            // request the row has no image; a null dish URI falls back to the placeholder URI, and
            // if both are null no image is drawn.
            val imageUri by produceState<String?>(null, uiModel.imageRequest) {
                value = uiModel.imageRequest?.let { getDishImageUri(it) ?: getPlaceholderImageUri(it) }
            }
            Row(
                Modifier.fillMaxWidth().clickable(enabled = uiModel.isEnabled, onClick = uiModel.onClick).padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The row and the radio button share onClick and are both gated by isEnabled, so a
                // tap on either behaves the same.
                RadioButton(selected = uiModel.isSelected, onClick = uiModel.onClick, enabled = uiModel.isEnabled)
                imageUri?.let { AsyncImage(model = it, contentDescription = uiModel.name, modifier = Modifier.size(64.dp)) }
                Column(Modifier.weight(1f).padding(start = 8.dp)) {
                    Text(uiModel.name)
                    uiModel.price?.let { Text(it) }
                }
                // The info button is not gated by isEnabled, so a disabled dish still opens its
                // details.
                TextButton(onClick = uiModel.onMoreInfoClick) { Text(stringResource(R.string.item_info_title)) }
            }
        } } }
    }
}

/**
 * The customer's saved customizations of the item, one card each (title, then the choices); a tap
 * on a card passes its index.
 */
internal class CustomizationsViewHolder(private val composeView: ComposeView) :
    BaseItemSelectorViewHolder(composeView), CustomizationsView {

    /**
     * Each call replaces the cards; an empty list draws an empty row.
     */
    override fun showCustomizations(uiModel: List<CustomizationCard>, onClickListener: (Int) -> Unit) {
        composeView.setContent { AppTheme { CompositionLocalProvider(LocalContentColor provides AppTheme.colors.content) {
            Row(Modifier.fillMaxWidth().padding(16.dp)) {
                // weight(1f) on each card splits the row width equally, and the index passed on a
                // tap is the card's position in uiModel.
                uiModel.forEachIndexed { index, card ->
                    Column(Modifier.weight(1f).clickable { onClickListener(index) }.padding(end = 8.dp)) {
                        // The title is resolved through the fully qualified text.FeeTextResolver,
                        // while the primary and secondary texts are shown as given.
                        Text(text.FeeTextResolver.resolve(card.title))
                        Text(card.primaryText)
                        card.secondaryText?.let { Text(it) }
                    }
                }
            }
        } } }
    }
}
