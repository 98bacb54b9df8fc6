package chapimodel

import Cj.SearchDistrict
import chapidomain.ValnorenBadItemDetails

/** The help flow's late-order step: its heading, header icon and the order's due time (shown and read aloud). */
data class ValnorenLateOrderStep(
    val title: String,
    val headerIcon: SearchDistrict?,
    val dueTimeText: String,
    val dueTimeA11yText: String,
)

/** The help flow's bad-item issue step: its heading, the heading's accessibility text and the heading's end icon. */
data class ValnorenBadItemIssueStep(
    val title: String,
    val a11yText: String,
    val endIcon: SearchDistrict?,
)

/** The help flow's order-status check step: its header icon. */
data class ValnorenOrderStatusCheckStep(
    val headerIcon: SearchDistrict?,
)

/** The vector drawable of the bad-item details' icon, or -1 when they have none. */
fun valnorenIconTypeOrNull(details: ValnorenBadItemDetails): Int = details.icon ?: -1
