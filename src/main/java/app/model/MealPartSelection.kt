package app.model

import com.privomex.assistant.sdk.model.EditableMealPartChoice
import com.privomex.assistant.sdk.model.EditableMealPartGroup

/** The choice selected in this meal part, or null while none is. */
fun EditableMealPartGroup.selectedChoice(): EditableMealPartChoice? =
    choices.firstOrNull { it.id == selectedChoiceId.value }
