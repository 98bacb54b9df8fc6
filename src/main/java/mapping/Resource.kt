package mapping

import com.privomex.assistant.sdk.core.entities.DisplayMenuItem
import com.privomex.assistant.sdk.model.EditableMenuItem
import mapper.toEditableMenuItem

/** Maps the assistant's menu items to the editable items of the chat's cards. */
object Resource {
    fun toEditableMenuItem(item: DisplayMenuItem): EditableMenuItem = item.toEditableMenuItem()
}
