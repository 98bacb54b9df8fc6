/*
 * Keeps a fixed set of 130 independently observable theme values as Compose snapshot state: 129
 * Color properties that start as Color.Unspecified and one Boolean that starts false. Each
 * property delegates to its own MutableState. A composable that reads a slot during composition is
 * recomposed when that slot is written with a different value, and not when other slots change.
 * copyFrom pulls every value from another store, one field at a time. copy builds a new store at
 * its defaults and then fills it through copyFrom, so the assignments in copyFrom must list the
 * same slots as the declarations.
 */
package theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color

/**
 * Theme Slot Store
 * 
 * Holds 129 observable Color slots (1-129) and one observable boolean flag (slot 130).
 */
class SlotStore {
    // Slots 1-20
    var slot1 by mutableStateOf(Color.Unspecified)
    /**
     * Color.Unspecified is the Compose sentinel for "no color", so a slot that was never set can
     * be told apart from any real color, including Color.Transparent, by checking isSpecified or
     * isUnspecified.
     */
    var slot2 by mutableStateOf(Color.Unspecified)
    /**
     * The setter goes through a MutableState created with the default structural equality policy.
     * Writing a value equal to the current one, for example assigning Color.Red to a slot that
     * already holds Color.Red, records no change and triggers no recomposition.
     */
    var slot3 by mutableStateOf(Color.Unspecified)
    var slot4 by mutableStateOf(Color.Unspecified)
    var slot5 by mutableStateOf(Color.Unspecified)
    var slot6 by mutableStateOf(Color.Unspecified)
    var slot7 by mutableStateOf(Color.Unspecified)
    var slot8 by mutableStateOf(Color.Unspecified)
    var slot9 by mutableStateOf(Color.Unspecified)
    var slot10 by mutableStateOf(Color.Unspecified)
    var slot11 by mutableStateOf(Color.Unspecified)
    var slot12 by mutableStateOf(Color.Unspecified)
    var slot13 by mutableStateOf(Color.Unspecified)
    var slot14 by mutableStateOf(Color.Unspecified)
    var slot15 by mutableStateOf(Color.Unspecified)
    var slot16 by mutableStateOf(Color.Unspecified)
    var slot17 by mutableStateOf(Color.Unspecified)
    var slot18 by mutableStateOf(Color.Unspecified)
    var slot19 by mutableStateOf(Color.Unspecified)
    var slot20 by mutableStateOf(Color.Unspecified)
    
    // Slots 21-40
    var slot21 by mutableStateOf(Color.Unspecified)
    /**
     * Grouping the slots into runs of twenty has no effect at runtime. Every slot is a public var
     * that any holder of the store may read or write directly, and no value is checked on the way
     * in.
     */
    var slot22 by mutableStateOf(Color.Unspecified)
    var slot23 by mutableStateOf(Color.Unspecified)
    var slot24 by mutableStateOf(Color.Unspecified)
    var slot25 by mutableStateOf(Color.Unspecified)
    var slot26 by mutableStateOf(Color.Unspecified)
    var slot27 by mutableStateOf(Color.Unspecified)
    var slot28 by mutableStateOf(Color.Unspecified)
    var slot29 by mutableStateOf(Color.Unspecified)
    var slot30 by mutableStateOf(Color.Unspecified)
    var slot31 by mutableStateOf(Color.Unspecified)
    var slot32 by mutableStateOf(Color.Unspecified)
    var slot33 by mutableStateOf(Color.Unspecified)
    var slot34 by mutableStateOf(Color.Unspecified)
    var slot35 by mutableStateOf(Color.Unspecified)
    var slot36 by mutableStateOf(Color.Unspecified)
    var slot37 by mutableStateOf(Color.Unspecified)
    var slot38 by mutableStateOf(Color.Unspecified)
    var slot39 by mutableStateOf(Color.Unspecified)
    var slot40 by mutableStateOf(Color.Unspecified)
    
    // Slots 41-60
    var slot41 by mutableStateOf(Color.Unspecified)
    var slot42 by mutableStateOf(Color.Unspecified)
    var slot43 by mutableStateOf(Color.Unspecified)
    var slot44 by mutableStateOf(Color.Unspecified)
    var slot45 by mutableStateOf(Color.Unspecified)
    var slot46 by mutableStateOf(Color.Unspecified)
    var slot47 by mutableStateOf(Color.Unspecified)
    var slot48 by mutableStateOf(Color.Unspecified)
    var slot49 by mutableStateOf(Color.Unspecified)
    var slot50 by mutableStateOf(Color.Unspecified)
    var slot51 by mutableStateOf(Color.Unspecified)
    var slot52 by mutableStateOf(Color.Unspecified)
    var slot53 by mutableStateOf(Color.Unspecified)
    var slot54 by mutableStateOf(Color.Unspecified)
    var slot55 by mutableStateOf(Color.Unspecified)
    var slot56 by mutableStateOf(Color.Unspecified)
    var slot57 by mutableStateOf(Color.Unspecified)
    var slot58 by mutableStateOf(Color.Unspecified)
    var slot59 by mutableStateOf(Color.Unspecified)
    var slot60 by mutableStateOf(Color.Unspecified)
    
    // Slots 61-129
    var slot61 by mutableStateOf(Color.Unspecified)
    /**
     * Slot names give only a position. Nothing in this class attaches a meaning to a number, so
     * callers decide which color each slot carries.
     */
    var slot62 by mutableStateOf(Color.Unspecified)
    var slot63 by mutableStateOf(Color.Unspecified)
    var slot64 by mutableStateOf(Color.Unspecified)
    var slot65 by mutableStateOf(Color.Unspecified)
    var slot66 by mutableStateOf(Color.Unspecified)
    var slot67 by mutableStateOf(Color.Unspecified)
    var slot68 by mutableStateOf(Color.Unspecified)
    var slot69 by mutableStateOf(Color.Unspecified)
    var slot70 by mutableStateOf(Color.Unspecified)
    var slot71 by mutableStateOf(Color.Unspecified)
    var slot72 by mutableStateOf(Color.Unspecified)
    var slot73 by mutableStateOf(Color.Unspecified)
    var slot74 by mutableStateOf(Color.Unspecified)
    var slot75 by mutableStateOf(Color.Unspecified)
    var slot76 by mutableStateOf(Color.Unspecified)
    var slot77 by mutableStateOf(Color.Unspecified)
    var slot78 by mutableStateOf(Color.Unspecified)
    var slot79 by mutableStateOf(Color.Unspecified)
    var slot80 by mutableStateOf(Color.Unspecified)
    var slot81 by mutableStateOf(Color.Unspecified)
    var slot82 by mutableStateOf(Color.Unspecified)
    var slot83 by mutableStateOf(Color.Unspecified)
    var slot84 by mutableStateOf(Color.Unspecified)
    var slot85 by mutableStateOf(Color.Unspecified)
    var slot86 by mutableStateOf(Color.Unspecified)
    var slot87 by mutableStateOf(Color.Unspecified)
    var slot88 by mutableStateOf(Color.Unspecified)
    var slot89 by mutableStateOf(Color.Unspecified)
    var slot90 by mutableStateOf(Color.Unspecified)
    var slot91 by mutableStateOf(Color.Unspecified)
    var slot92 by mutableStateOf(Color.Unspecified)
    var slot93 by mutableStateOf(Color.Unspecified)
    var slot94 by mutableStateOf(Color.Unspecified)
    var slot95 by mutableStateOf(Color.Unspecified)
    var slot96 by mutableStateOf(Color.Unspecified)
    var slot97 by mutableStateOf(Color.Unspecified)
    var slot98 by mutableStateOf(Color.Unspecified)
    var slot99 by mutableStateOf(Color.Unspecified)
    var slot100 by mutableStateOf(Color.Unspecified)
    var slot101 by mutableStateOf(Color.Unspecified)
    var slot102 by mutableStateOf(Color.Unspecified)
    var slot103 by mutableStateOf(Color.Unspecified)
    var slot104 by mutableStateOf(Color.Unspecified)
    var slot105 by mutableStateOf(Color.Unspecified)
    var slot106 by mutableStateOf(Color.Unspecified)
    var slot107 by mutableStateOf(Color.Unspecified)
    var slot108 by mutableStateOf(Color.Unspecified)
    var slot109 by mutableStateOf(Color.Unspecified)
    var slot110 by mutableStateOf(Color.Unspecified)
    var slot111 by mutableStateOf(Color.Unspecified)
    var slot112 by mutableStateOf(Color.Unspecified)
    var slot113 by mutableStateOf(Color.Unspecified)
    var slot114 by mutableStateOf(Color.Unspecified)
    var slot115 by mutableStateOf(Color.Unspecified)
    var slot116 by mutableStateOf(Color.Unspecified)
    var slot117 by mutableStateOf(Color.Unspecified)
    var slot118 by mutableStateOf(Color.Unspecified)
    var slot119 by mutableStateOf(Color.Unspecified)
    var slot120 by mutableStateOf(Color.Unspecified)
    var slot121 by mutableStateOf(Color.Unspecified)
    var slot122 by mutableStateOf(Color.Unspecified)
    var slot123 by mutableStateOf(Color.Unspecified)
    var slot124 by mutableStateOf(Color.Unspecified)
    var slot125 by mutableStateOf(Color.Unspecified)
    var slot126 by mutableStateOf(Color.Unspecified)
    var slot127 by mutableStateOf(Color.Unspecified)
    var slot128 by mutableStateOf(Color.Unspecified)
    /**
     * slot129 is the last Color slot. A new slot needs both a declaration here and a matching
     * assignment in copyFrom; otherwise copy leaves the new slot at Color.Unspecified in its
     * result, whatever the source holds.
     */
    var slot129 by mutableStateOf(Color.Unspecified)
    
    // Boolean slot (slot 130)
    var slot130 by mutableStateOf(false)
    
    /**
     * Copy all slot values from another SlotStore
     */
    fun copyFrom(other: SlotStore) {
        // Each line reads one slot of other and writes it into the matching slot of this store.
        // Afterwards both stores hold equal values but still own separate MutableState objects.
        // Color is a value class and slot130 a Boolean, so nothing mutable is shared, and later
        // writes to either store do not reach the other.
        slot1 = other.slot1
        // Each assignment is its own state write, so only slots whose value differs from the one
        // in other invalidate their readers. Copying from a store that already matches, or calling
        // copyFrom(this), assigns every slot its current value and causes no recomposition.
        slot2 = other.slot2
        slot3 = other.slot3
        slot4 = other.slot4
        slot5 = other.slot5
        slot6 = other.slot6
        slot7 = other.slot7
        slot8 = other.slot8
        slot9 = other.slot9
        slot10 = other.slot10
        slot11 = other.slot11
        slot12 = other.slot12
        slot13 = other.slot13
        slot14 = other.slot14
        slot15 = other.slot15
        slot16 = other.slot16
        slot17 = other.slot17
        slot18 = other.slot18
        slot19 = other.slot19
        slot20 = other.slot20
        
        // The order of the assignments does not change the result, because no slot is computed
        // from another. The blank lines only mirror the grouping of the declarations.
        slot21 = other.slot21
        slot22 = other.slot22
        slot23 = other.slot23
        slot24 = other.slot24
        slot25 = other.slot25
        slot26 = other.slot26
        slot27 = other.slot27
        slot28 = other.slot28
        slot29 = other.slot29
        slot30 = other.slot30
        slot31 = other.slot31
        slot32 = other.slot32
        slot33 = other.slot33
        slot34 = other.slot34
        slot35 = other.slot35
        slot36 = other.slot36
        slot37 = other.slot37
        slot38 = other.slot38
        slot39 = other.slot39
        slot40 = other.slot40
        
        // Slots 41 to 60 follow the same one-to-one mapping, so slot N here always takes the value
        // of slot N in other, never a neighbouring slot.
        slot41 = other.slot41
        slot42 = other.slot42
        slot43 = other.slot43
        slot44 = other.slot44
        slot45 = other.slot45
        slot46 = other.slot46
        slot47 = other.slot47
        slot48 = other.slot48
        slot49 = other.slot49
        slot50 = other.slot50
        slot51 = other.slot51
        slot52 = other.slot52
        slot53 = other.slot53
        slot54 = other.slot54
        slot55 = other.slot55
        slot56 = other.slot56
        slot57 = other.slot57
        slot58 = other.slot58
        slot59 = other.slot59
        slot60 = other.slot60
        
        // A slot left out of this list would keep its previous value in this store instead of
        // taking the value from other. Copying into a store that was already in use would then mix
        // old and new values.
        slot61 = other.slot61
        slot62 = other.slot62
        slot63 = other.slot63
        slot64 = other.slot64
        slot65 = other.slot65
        slot66 = other.slot66
        slot67 = other.slot67
        slot68 = other.slot68
        slot69 = other.slot69
        slot70 = other.slot70
        slot71 = other.slot71
        slot72 = other.slot72
        slot73 = other.slot73
        slot74 = other.slot74
        slot75 = other.slot75
        slot76 = other.slot76
        slot77 = other.slot77
        slot78 = other.slot78
        slot79 = other.slot79
        slot80 = other.slot80
        slot81 = other.slot81
        slot82 = other.slot82
        slot83 = other.slot83
        slot84 = other.slot84
        slot85 = other.slot85
        slot86 = other.slot86
        slot87 = other.slot87
        slot88 = other.slot88
        slot89 = other.slot89
        slot90 = other.slot90
        slot91 = other.slot91
        slot92 = other.slot92
        slot93 = other.slot93
        slot94 = other.slot94
        slot95 = other.slot95
        slot96 = other.slot96
        slot97 = other.slot97
        slot98 = other.slot98
        slot99 = other.slot99
        slot100 = other.slot100
        slot101 = other.slot101
        slot102 = other.slot102
        slot103 = other.slot103
        slot104 = other.slot104
        slot105 = other.slot105
        slot106 = other.slot106
        slot107 = other.slot107
        slot108 = other.slot108
        slot109 = other.slot109
        slot110 = other.slot110
        slot111 = other.slot111
        slot112 = other.slot112
        slot113 = other.slot113
        slot114 = other.slot114
        slot115 = other.slot115
        slot116 = other.slot116
        slot117 = other.slot117
        slot118 = other.slot118
        slot119 = other.slot119
        slot120 = other.slot120
        slot121 = other.slot121
        slot122 = other.slot122
        slot123 = other.slot123
        slot124 = other.slot124
        slot125 = other.slot125
        slot126 = other.slot126
        slot127 = other.slot127
        slot128 = other.slot128
        slot129 = other.slot129
        
        // The Boolean is copied last. Like the colors, it is a plain value assignment with no
        // conversion.
        slot130 = other.slot130
    }
    
    /**
     * Create a copy of this SlotStore with all current values
     */
    fun copy(): SlotStore {
        // The new store starts with every slot at its default, Color.Unspecified or false, and
        // copyFrom then overwrites all 130. The result therefore matches this store at the moment
        // of the call and does not follow later changes to it.
        return SlotStore().also { newStore ->
            newStore.copyFrom(this)
        }
    }
}
