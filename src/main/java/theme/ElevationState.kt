package theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Shadow

/**
 * Состояние теней (elevation) для дизайн-системы.
 *
 * Содержит 5 стандартных уровней тени, уровень card и 6 инверсных уровней.
 *
 * Каждое поле — список [Shadow], описывающих несколько слоёв тени.
 *
 * Все значения хранятся в MutableState Compose.
 *
 * @property elevation01 Тень уровня 01
 * @property elevation02 Тень уровня 02
 * @property elevation03 Тень уровня 03
 * @property elevation04 Тень уровня 04
 * @property elevation05 Тень уровня 05
 * @property elevationCard Тень для карточек
 * @property elevationInverse01 Инверсная тень уровня 01
 * @property elevationInverse02 Инверсная тень уровня 02
 * @property elevationInverse03 Инверсная тень уровня 03
 * @property elevationInverse04 Инверсная тень уровня 04
 * @property elevationInverse05 Инверсная тень уровня 05
 * @property elevationInverseCard Инверсная тень для карточек
 *
 * @see ElevationPresets
 */
class ElevationState(
    elevation01: List<Shadow>,
    elevation02: List<Shadow>,
    elevation03: List<Shadow>,
    elevation04: List<Shadow>,
    elevation05: List<Shadow>,
    elevationCard: List<Shadow>,
    elevationInverse01: List<Shadow>,
    elevationInverse02: List<Shadow>,
    elevationInverse03: List<Shadow>,
    elevationInverse04: List<Shadow>,
    elevationInverse05: List<Shadow>,
    elevationInverseCard: List<Shadow>
) {
    /**
     * Each level is its own snapshot state, so a composable that reads only one level recomposes
     * only when that level changes. The private setters leave copyFrom as the only way to change a
     * level after construction.
     */
    var elevation01: List<Shadow> by mutableStateOf(elevation01)
        private set
    var elevation02: List<Shadow> by mutableStateOf(elevation02)
        private set
    var elevation03: List<Shadow> by mutableStateOf(elevation03)
        private set
    var elevation04: List<Shadow> by mutableStateOf(elevation04)
        private set
    var elevation05: List<Shadow> by mutableStateOf(elevation05)
        private set
    var elevationCard: List<Shadow> by mutableStateOf(elevationCard)
        private set
    /**
     * copy() passes the twelve levels positionally, so a new level must go into the constructor,
     * copy() and copyFrom at the same position.
     */
    var elevationInverse01: List<Shadow> by mutableStateOf(elevationInverse01)
        private set
    var elevationInverse02: List<Shadow> by mutableStateOf(elevationInverse02)
        private set
    var elevationInverse03: List<Shadow> by mutableStateOf(elevationInverse03)
        private set
    var elevationInverse04: List<Shadow> by mutableStateOf(elevationInverse04)
        private set
    var elevationInverse05: List<Shadow> by mutableStateOf(elevationInverse05)
        private set
    var elevationInverseCard: List<Shadow> by mutableStateOf(elevationInverseCard)
        private set

    /** Новое состояние с текущими значениями. */
    fun copy(): ElevationState = ElevationState(
        elevation01,
        elevation02,
        elevation03,
        elevation04,
        elevation05,
        elevationCard,
        elevationInverse01,
        elevationInverse02,
        elevationInverse03,
        elevationInverse04,
        elevationInverse05,
        elevationInverseCard
    )

    /**
     * Overwrites every level in place and keeps this instance, so existing holders see the new
     * values without receiving a new object. The default mutableStateOf policy compares
     * structurally, so a level whose list equals the current one triggers no recomposition.
     */
    fun copyFrom(other: ElevationState) {
        elevation01 = other.elevation01
        elevation02 = other.elevation02
        elevation03 = other.elevation03
        elevation04 = other.elevation04
        elevation05 = other.elevation05
        elevationCard = other.elevationCard
        elevationInverse01 = other.elevationInverse01
        elevationInverse02 = other.elevationInverse02
        elevationInverse03 = other.elevationInverse03
        elevationInverse04 = other.elevationInverse04
        elevationInverse05 = other.elevationInverse05
        elevationInverseCard = other.elevationInverseCard
    }
}
