/*
 * Models menu and basket entries as a sealed hierarchy of Android Parcelable data classes, so that
 * each entry can be flattened into a Parcel and rebuilt from it. MenuItem2 declares the fields all
 * entries share, ShowcaseItem adds display data, and GridOrListItem groups ListItem and GridItem,
 * which share one parcel layout. Each concrete class writes its fields in a fixed sequence in
 * writeToParcel, and its CREATOR reads them back in exactly that sequence. The sequences differ
 * between classes, so a parcel must be read by the creator of the class that wrote it. Nullable
 * objects and doubles are preceded by an int flag, and lists are preceded by their size.
 */
package app.basket

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import app.dish.DishType
import app.product.Image
import app.product.InitialProductInformation
import com.renvalio.menu.ui.widget.Labels

/**
 * Root of the hierarchy, holding the fields every concrete entry carries; because it is sealed, a
 * when over its subtypes can be exhaustive without an else branch.
 */
sealed class MenuItem2 : Parcelable {

    /**
     * Written as the first value of every class's parcel; every reader applies !! to it, so a
     * parcel that holds a null here fails with a NullPointerException when it is rebuilt.
     */
    abstract val id: String
    abstract val name: String
    /**
     * Stored with writeDouble and read with readDouble; it has no flag because it can never be
     * null.
     */
    abstract val price: Double
    /**
     * Nullable, so every writer stores an int flag before it: null writes only 0, while 4.5 writes
     * 1 and then 4.5; the reader consumes the double only when the flag is nonzero, which keeps
     * later reads aligned.
     */
    abstract val priceBeforeDiscount: Double?
    abstract val basketQuantity: Int
    /**
     * Written with writeStringList and read back with createStringArrayList; the reader applies !!
     * to the result, so the list must survive as non-null.
     */
    abstract val basketProductIds: List<String>
    /**
     * Nullable, but written with writeString, which stores a null marker itself, so no separate
     * flag is needed and readString returns null again.
     */
    abstract val categoryId: String?
    abstract val isComplex: Boolean
    /**
     * Like every Boolean here, encoded as the int 1 or 0; readers test != 0, so any nonzero int
     * would read back as true.
     */
    abstract val isOffline: Boolean
    /**
     * Part of the shared layout in every class, although its position in the parcel differs from
     * class to class.
     */
    abstract val requiresConsent: Boolean

    /**
     * Adds the display-side fields; BasketItem does not extend it, so only showcase entries carry
     * labels, variations, images and offer data.
     */
    sealed class ShowcaseItem : MenuItem2() {

        /**
         * Non-null; every showcase reader applies !! to the string it reads back for this field.
         */
        abstract val category: String
        /**
         * Nullable and written with writeString like categoryId, so it round-trips as null without
         * a flag.
         */
        abstract val description: String?
        abstract val caloriesAndServings: CaloriesAndServings?
        abstract val labels: List<Labels.Label>
        /**
         * Written element by element through DisplayItemVariation.writeToParcel, which stores no
         * class name, so readers must rebuild the elements with
         * DisplayItemVariation.createFromParcel.
         */
        abstract val variations: List<DisplayItemVariation>
        /**
         * Guarded by an int flag like priceBeforeDiscount; 0 means null and nothing else follows
         * for this field.
         */
        abstract val initialProductInformation: InitialProductInformation?
        abstract val quantityRestrictionState: Restriction2
        /**
         * Written with writeParcelable, which stores the concrete class so that readParcelable can
         * pick the right subtype; readers then apply !!.
         */
        abstract val offerMessage: ItemOfferResult

        /**
         * Groups ListItem and GridItem, whose field lists and parcel layouts are identical; the
         * two classes differ only in their type and in ListItem's constructor defaults, so a
         * change to one layout has to be made in the other as well.
         */
        sealed class GridOrListItem : ShowcaseItem(), MenuItemMarker {

            /**
             * Declared only on this branch; RestaurantItem has a field of the same name that
             * overrides nothing.
             */
            abstract val hasVariablePrice: Boolean

            /**
             * ListItem has defaults for quantityRestrictionState (NotRestricted) and energyLabel
             * (null), which GridItem lacks; its companion named CREATOR provides the static
             * CREATOR that Parcel looks up.
             */
            @SuppressLint("ParcelCreator")
            data class ListItem(
                override val id: String,
                override val name: String,
                override val price: Double,
                override val basketQuantity: Int,
                override val basketProductIds: List<String>,
                val sortOrder: Int,
                override val categoryId: String?,
                override val isOffline: Boolean,
                override val priceBeforeDiscount: Double?,
                override val category: String,
                override val description: String?,
                override val labels: List<Labels.Label>,
                override val isComplex: Boolean,
                override val variations: List<DisplayItemVariation>,
                val images: List<Image>,
                override val caloriesAndServings: CaloriesAndServings,
                override val offerMessage: ItemOfferResult,
                override val initialProductInformation: InitialProductInformation?,
                override val quantityRestrictionState: Restriction2 = Restriction2.NotRestricted,
                override val hasVariablePrice: Boolean,
                override val requiresConsent: Boolean,
                val energyLabel: EnergyInfo? = null
            ) : GridOrListItem() {

                /**
                 * Returns 0, a bitmask meaning the parcel carries no special objects such as file
                 * descriptors.
                 */
                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Writes the fields in the sequence that CREATOR.createFromParcel below reads
                 * them, and the two must stay in step: inserting, removing or reordering a write
                 * without the matching read makes every later read take the wrong bytes.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    dest.writeString(name)
                    dest.writeDouble(price)
                    dest.writeInt(basketQuantity)
                    dest.writeStringList(basketProductIds)
                    dest.writeInt(sortOrder)
                    dest.writeString(categoryId)
                    dest.writeInt(if (isOffline) 1 else 0)
                    // Flag first, then the value: for example, a priceBeforeDiscount of 9.99
                    // writes 1 and then 9.99, while null writes only 0.
                    if (priceBeforeDiscount == null) dest.writeInt(0) else {
                        dest.writeInt(1)
                        dest.writeDouble(priceBeforeDiscount)
                    }
                    dest.writeString(category)
                    dest.writeString(description)
                    // The size comes first so the reader knows how many labels to read; with an
                    // empty list only 0 is written.
                    dest.writeInt(labels.size)
                    // writeParcelable stores each label's class name along with its contents,
                    // which lets readParcelable rebuild the concrete Labels.Label subtype.
                    for (label in labels) dest.writeParcelable(label, flags)
                    dest.writeInt(if (isComplex) 1 else 0)
                    dest.writeInt(variations.size)
                    // Each variation writes itself directly, with no class name or null marker, so
                    // the reader calls DisplayItemVariation.createFromParcel the same number of
                    // times.
                    for (variation in variations) variation.writeToParcel(dest, flags)
                    dest.writeInt(images.size)
                    for (image in images) image.writeToParcel(dest, flags)
                    // Non-null in this class, although the abstract field allows null, so it is
                    // written without a flag.
                    caloriesAndServings.writeToParcel(dest, flags)
                    dest.writeParcelable(offerMessage, flags)
                    // initialProductInformation uses the same flag-then-value scheme as
                    // priceBeforeDiscount.
                    if (initialProductInformation == null) dest.writeInt(0) else {
                        dest.writeInt(1)
                        initialProductInformation.writeToParcel(dest, flags)
                    }
                    // The restriction state goes through writeParcelable, so its concrete subtype
                    // (for example NotRestricted) is stored with it.
                    dest.writeParcelable(quantityRestrictionState, flags)
                    dest.writeInt(if (hasVariablePrice) 1 else 0)
                    dest.writeInt(if (requiresConsent) 1 else 0)
                    // energyLabel is the last field in this layout, written as a flag and then, if
                    // present, the EnergyInfo itself.
                    if (energyLabel == null) dest.writeInt(0) else {
                        dest.writeInt(1)
                        energyLabel.writeToParcel(dest, flags)
                    }
                }

                /**
                 * Supplies the static CREATOR that Parcel looks up when rebuilding a ListItem.
                 */
                companion object CREATOR : Parcelable.Creator<ListItem> {

                    @Suppress("UNCHECKED_CAST")
                    override fun createFromParcel(parcel: Parcel): ListItem {
                        val productId = parcel.readString()
                        val productName = parcel.readString()
                        val price = parcel.readDouble()
                        val basketQuantity = parcel.readInt()
                        // Rebuilds the list written by writeStringList; it can be null only if a
                        // null list was written.
                        val basketProductIds = parcel.createStringArrayList()
                        val sortOrder = parcel.readInt()
                        val categoryId = parcel.readString()
                        val isOffline = parcel.readInt() != 0
                        // The flag is read first, and the double is consumed only when the flag is
                        // nonzero, matching the write path.
                        val priceBeforeDiscount = if (parcel.readInt() != 0) parcel.readDouble() else null
                        val category = parcel.readString()
                        val description = parcel.readString()
                        val labelsSize = parcel.readInt()
                        // Entries are kept as read, nulls included.
                        val labels = mutableListOf<Labels.Label?>()
                        // The loop runs once per stored label: a size of 3 gives k = 3, 2, 1,
                        // three reads appended in parcel order; a size of 0 reads nothing. The
                        // class loader of ListItem is passed so readParcelable can resolve the
                        // label classes.
                        labelsSize.let { for (k in it.downTo(1)) labels.add(parcel.readParcelable(ListItem::class.java.classLoader)) }
                        val isComplex = parcel.readInt() != 0
                        val variationsSize = parcel.readInt()
                        val variations = mutableListOf<DisplayItemVariation>()
                        // Same count loop as for labels, but each element comes from
                        // DisplayItemVariation.createFromParcel because variations were written
                        // without a class name.
                        variationsSize.let { for (i in it.downTo(1)) variations.add(DisplayItemVariation.createFromParcel(parcel)) }
                        val imagesSize = parcel.readInt()
                        val images = mutableListOf<Image>()
                        imagesSize.let { for (i in it.downTo(1)) images.add(Image.createFromParcel(parcel)) }
                        // Must come right after the images, matching its position in
                        // writeToParcel.
                        val caloriesAndServings = CaloriesAndServings.createFromParcel(parcel)
                        val offerMessage = parcel.readParcelable<ItemOfferResult>(ListItem::class.java.classLoader)
                        val initialProductInformation = if (parcel.readInt() != 0) InitialProductInformation.createFromParcel(parcel) else null
                        val quantityRestrictionState = parcel.readParcelable<Restriction2>(ListItem::class.java.classLoader)
                        val hasVariablePrice = parcel.readInt() != 0
                        val requiresConsent = parcel.readInt() != 0
                        // Reads the trailing flag and, if it is nonzero, the EnergyInfo that was
                        // written last.
                        val nutritionLabel = if (parcel.readInt() != 0) EnergyInfo.createFromParcel(parcel) else null

                        // Each !! throws a NullPointerException if the parcel held null for a
                        // non-null field; the labels cast only changes the static type of the list
                        // and does not check its elements.
                        return ListItem(
                            id = productId!!,
                            name = productName!!,
                            price = price,
                            basketQuantity = basketQuantity,
                            basketProductIds = basketProductIds!!,
                            sortOrder = sortOrder,
                            categoryId = categoryId,
                            isOffline = isOffline,
                            priceBeforeDiscount = priceBeforeDiscount,
                            category = category!!,
                            description = description,
                            labels = labels as List<Labels.Label>,
                            isComplex = isComplex,
                            variations = variations,
                            images = images,
                            caloriesAndServings = caloriesAndServings!!,
                            offerMessage = offerMessage!!,
                            initialProductInformation = initialProductInformation,
                            quantityRestrictionState = quantityRestrictionState!!,
                            hasVariablePrice = hasVariablePrice,
                            requiresConsent = requiresConsent,
                            energyLabel = nutritionLabel
                        )
                    }

                    /**
                     * Required by Parcelable.Creator; returns an array of the requested size with
                     * every slot null.
                     */
                    override fun newArray(size: Int): Array<ListItem?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Same fields and parcel layout as ListItem, but every constructor argument must be
             * passed, with no defaults.
             */
            @SuppressLint("ParcelCreator")
            data class GridItem(
                override val id: String,
                override val name: String,
                override val price: Double,
                override val basketQuantity: Int,
                override val basketProductIds: List<String>,
                val sortOrder: Int,
                override val categoryId: String?,
                override val isOffline: Boolean,
                override val priceBeforeDiscount: Double?,
                override val category: String,
                override val description: String?,
                override val labels: List<Labels.Label>,
                override val isComplex: Boolean,
                override val variations: List<DisplayItemVariation>,
                val images: List<Image>,
                override val caloriesAndServings: CaloriesAndServings,
                override val offerMessage: ItemOfferResult,
                override val initialProductInformation: InitialProductInformation?,
                override val quantityRestrictionState: Restriction2,
                override val hasVariablePrice: Boolean,
                override val requiresConsent: Boolean,
                val energyLabel: EnergyInfo?
            ) : GridOrListItem() {

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Identical write sequence to ListItem.writeToParcel, ending with the energyLabel
                 * flag and value.
                 */
                override fun writeToParcel(dest: Parcel, flags: Int) {
                    dest.writeString(id)
                    dest.writeString(name)
                    dest.writeDouble(price)
                    dest.writeInt(basketQuantity)
                    dest.writeStringList(basketProductIds)
                    dest.writeInt(sortOrder)
                    dest.writeString(categoryId)
                    dest.writeInt(if (isOffline) 1 else 0)
                    if (priceBeforeDiscount == null) dest.writeInt(0) else {
                        dest.writeInt(1)
                        dest.writeDouble(priceBeforeDiscount)
                    }
                    dest.writeString(category)
                    dest.writeString(description)
                    dest.writeInt(labels.size)
                    for (label in labels) dest.writeParcelable(label, flags)
                    dest.writeInt(if (isComplex) 1 else 0)
                    dest.writeInt(variations.size)
                    for (variation in variations) variation.writeToParcel(dest, flags)
                    dest.writeInt(images.size)
                    for (image in images) image.writeToParcel(dest, flags)
                    caloriesAndServings.writeToParcel(dest, flags)
                    dest.writeParcelable(offerMessage, flags)
                    if (initialProductInformation == null) dest.writeInt(0) else {
                        dest.writeInt(1)
                        initialProductInformation.writeToParcel(dest, flags)
                    }
                    dest.writeParcelable(quantityRestrictionState, flags)
                    dest.writeInt(if (hasVariablePrice) 1 else 0)
                    dest.writeInt(if (requiresConsent) 1 else 0)
                    if (energyLabel == null) dest.writeInt(0) else {
                        dest.writeInt(1)
                        energyLabel.writeToParcel(dest, flags)
                    }
                }

                /**
                 * Rebuilds GridItem from a parcel laid out as in its writeToParcel.
                 */
                companion object CREATOR : Parcelable.Creator<GridItem> {

                    @Suppress("UNCHECKED_CAST")
                    override fun createFromParcel(parcel: Parcel): GridItem {
                        val productId = parcel.readString()
                        val productName = parcel.readString()
                        val price = parcel.readDouble()
                        val basketQuantity = parcel.readInt()
                        val basketProductIds = parcel.createStringArrayList()
                        val sortOrder = parcel.readInt()
                        val categoryId = parcel.readString()
                        val isOffline = parcel.readInt() != 0
                        val priceBeforeDiscount = if (parcel.readInt() != 0) parcel.readDouble() else null
                        val category = parcel.readString()
                        val description = parcel.readString()
                        val labelsSize = parcel.readInt()
                        // Entries are kept as read, nulls included.
                        val labels = mutableListOf<Labels.Label?>()
                        // The count loop appends one readParcelable result per stored label,
                        // resolved through GridItem's class loader.
                        labelsSize.let { for (k in it.downTo(1)) labels.add(parcel.readParcelable(GridItem::class.java.classLoader)) }
                        val isComplex = parcel.readInt() != 0
                        val variationsSize = parcel.readInt()
                        val variations = mutableListOf<DisplayItemVariation>()
                        variationsSize.let { for (i in it.downTo(1)) variations.add(DisplayItemVariation.createFromParcel(parcel)) }
                        val imagesSize = parcel.readInt()
                        val images = mutableListOf<Image>()
                        imagesSize.let { for (i in it.downTo(1)) images.add(Image.createFromParcel(parcel)) }
                        val caloriesAndServings = CaloriesAndServings.createFromParcel(parcel)
                        val offerMessage = parcel.readParcelable<ItemOfferResult>(GridItem::class.java.classLoader)
                        // The flag decides whether InitialProductInformation.createFromParcel
                        // runs; with 0 the field is null and nothing more is read for it.
                        val initialProductInformation = if (parcel.readInt() != 0) InitialProductInformation.createFromParcel(parcel) else null
                        val quantityRestrictionState = parcel.readParcelable<Restriction2>(GridItem::class.java.classLoader)
                        val hasVariablePrice = parcel.readInt() != 0
                        val requiresConsent = parcel.readInt() != 0
                        // Final field of the layout; reading stops here, matching the last write.
                        val nutritionLabel = if (parcel.readInt() != 0) EnergyInfo.createFromParcel(parcel) else null

                        // Named arguments map the locals onto the constructor, so the order in
                        // this call does not depend on the parcel sequence.
                        return GridItem(
                            id = productId!!,
                            name = productName!!,
                            price = price,
                            basketQuantity = basketQuantity,
                            basketProductIds = basketProductIds!!,
                            sortOrder = sortOrder,
                            categoryId = categoryId,
                            isOffline = isOffline,
                            priceBeforeDiscount = priceBeforeDiscount,
                            category = category!!,
                            description = description,
                            labels = labels as List<Labels.Label>,
                            isComplex = isComplex,
                            variations = variations,
                            images = images,
                            caloriesAndServings = caloriesAndServings!!,
                            offerMessage = offerMessage!!,
                            initialProductInformation = initialProductInformation,
                            quantityRestrictionState = quantityRestrictionState!!,
                            hasVariablePrice = hasVariablePrice,
                            requiresConsent = requiresConsent,
                            energyLabel = nutritionLabel
                        )
                    }

                    /**
                     * Returns an all-null array of the given size, as Parcelable.Creator requires.
                     */
                    override fun newArray(size: Int): Array<GridItem?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        /**
         * Showcase entry that also implements Basketable and MenuItemMarker; its layout matches
         * ListItem's up to caloriesAndServings, then continues as initialProductInformation,
         * quantityRestrictionState, requiresConsent, offerMessage and hasVariablePrice, with no
         * energyLabel.
         */
        @SuppressLint("ParcelCreator")
        data class RestaurantItem(
            override val id: String,
            override val name: String,
            override val price: Double,
            override val basketQuantity: Int,
            override val basketProductIds: List<String>,
            val sortOrder: Int,
            override val categoryId: String?,
            override val isOffline: Boolean,
            override val priceBeforeDiscount: Double?,
            override val category: String,
            override val description: String?,
            override val labels: List<Labels.Label>,
            override val isComplex: Boolean,
            override val variations: List<DisplayItemVariation>,
            val images: List<Image>,
            override val caloriesAndServings: CaloriesAndServings,
            override val initialProductInformation: InitialProductInformation?,
            override val quantityRestrictionState: Restriction2 = Restriction2.NotRestricted,
            override val requiresConsent: Boolean,
            override val offerMessage: ItemOfferResult,
            val hasVariablePrice: Boolean
        ) : ShowcaseItem(), Basketable, MenuItemMarker {

            override fun describeContents(): Int {
                return 0
            }

            /**
             * also passes dest to the lambda as parcel, so every write goes to the same Parcel.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.also { parcel ->
                    parcel.writeString(id)
                    parcel.writeString(name)
                    parcel.writeDouble(price)
                    parcel.writeInt(basketQuantity)
                    parcel.writeStringList(basketProductIds)
                    parcel.writeInt(sortOrder)
                    parcel.writeString(categoryId)
                    parcel.writeInt(if (isOffline) 1 else 0)
                    if (priceBeforeDiscount == null) parcel.writeInt(0) else {
                        parcel.writeInt(1)
                        parcel.writeDouble(priceBeforeDiscount)
                    }
                    parcel.writeString(category)
                    parcel.writeString(description)
                    parcel.writeInt(labels.size)
                    labels.forEach { label -> parcel.writeParcelable(label, flags) }
                    parcel.writeInt(if (isComplex) 1 else 0)
                    parcel.writeInt(variations.size)
                    variations.forEach { variation -> variation.writeToParcel(parcel, flags) }
                    parcel.writeInt(images.size)
                    images.forEach { image -> image.writeToParcel(parcel, flags) }

                    // Unlike in ListItem, offerMessage is not written right after this field; it
                    // comes later, after requiresConsent.
                    caloriesAndServings.writeToParcel(parcel, flags)

                    if (initialProductInformation == null) parcel.writeInt(0) else {
                        parcel.writeInt(1)
                        initialProductInformation.writeToParcel(parcel, flags)
                    }
                    // The last four writes follow this class's own sequence, and the reader has to
                    // consume them in the same order.
                    parcel.writeParcelable(quantityRestrictionState, flags)
                    // requiresConsent comes before offerMessage here, the reverse of ListItem's
                    // layout.
                    parcel.writeInt(if (requiresConsent) 1 else 0)
                    parcel.writeParcelable(offerMessage, flags)
                    // hasVariablePrice is the final int in a RestaurantItem parcel.
                    parcel.writeInt(if (hasVariablePrice) 1 else 0)
                }
            }

            /**
             * Supplies the static CREATOR for RestaurantItem parcels.
             */
            companion object CREATOR : Parcelable.Creator<RestaurantItem> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): RestaurantItem {
                    val productId = parcel.readString()
                    val productName = parcel.readString()
                    val price = parcel.readDouble()
                    val basketQuantity = parcel.readInt()
                    val basketProductIds = parcel.createStringArrayList()
                    val sortOrder = parcel.readInt()
                    val categoryId = parcel.readString()
                    val isOffline = parcel.readInt() != 0
                    val priceBeforeDiscount = if (parcel.readInt() != 0) parcel.readDouble() else null
                    val category = parcel.readString()
                    val description = parcel.readString()
                    val labelsSize = parcel.readInt()
                    // Entries are kept as read, nulls included.
                    val labels = mutableListOf<Labels.Label?>()
                    // Count loop with RestaurantItem's class loader: a stored size of 2 performs
                    // exactly two readParcelable calls.
                    labelsSize.let { for (k in it.downTo(1)) labels.add(parcel.readParcelable(RestaurantItem::class.java.classLoader)) }
                    val isComplex = parcel.readInt() != 0
                    val variationsSize = parcel.readInt()
                    val variations = mutableListOf<DisplayItemVariation>()
                    variationsSize.let { for (i in it.downTo(1)) variations.add(DisplayItemVariation.createFromParcel(parcel)) }
                    val imagesSize = parcel.readInt()
                    val images = mutableListOf<Image>()
                    imagesSize.let { for (i in it.downTo(1)) images.add(Image.createFromParcel(parcel)) }

                    val caloriesAndServings = CaloriesAndServings.createFromParcel(parcel)

                    // Read straight after caloriesAndServings, because this layout has nothing
                    // between the two fields.
                    val initialProductInformation = if (parcel.readInt() != 0) InitialProductInformation.createFromParcel(parcel) else null
                    val quantityRestrictionState = parcel.readParcelable<Restriction2>(RestaurantItem::class.java.classLoader)
                    val requiresConsent = parcel.readInt() != 0
                    // offerMessage is read after requiresConsent, mirroring the write order in
                    // this class.
                    val offerMessage = parcel.readParcelable<ItemOfferResult>(RestaurantItem::class.java.classLoader)
                    val hasVariablePrice = parcel.readInt() != 0

                    // Arguments are positional, so their order must follow the constructor's
                    // parameter list, not the parcel order; for example, requiresConsent comes
                    // before offerMessage in both here.
                    return RestaurantItem(
                        productId!!,
                        productName!!,
                        price,
                        basketQuantity,
                        basketProductIds!!,
                        sortOrder,
                        categoryId,
                        isOffline,
                        priceBeforeDiscount,
                        category!!,
                        description,
                        labels as List<Labels.Label>,
                        isComplex,
                        variations,
                        images,
                        caloriesAndServings!!,
                        initialProductInformation,
                        quantityRestrictionState!!,
                        requiresConsent,
                        offerMessage!!,
                        hasVariablePrice
                    )
                }

                /**
                 * Returns an array of the requested size with every slot null.
                 */
                override fun newArray(size: Int): Array<RestaurantItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Showcase entry tied to a restaurant and dish type, with tracking data and a showcase
         * position; it is neither Basketable nor a MenuItemMarker, and its parcel layout differs
         * from every other class here.
         */
        data class MenuShowcaseItem(
            override val id: String,
            override val name: String,
            override val category: String,
            override val price: Double,
            override val isOffline: Boolean,
            val images: List<Image>,
            override val caloriesAndServings: CaloriesAndServings,
            override val initialProductInformation: InitialProductInformation?,
            override val isComplex: Boolean,
            override val basketQuantity: Int,
            override val labels: List<Labels.Label>,
            override val basketProductIds: List<String>,
            val sortOrder: Int,
            override val categoryId: String?,
            override val priceBeforeDiscount: Double?,
            override val description: String?,
            override val variations: List<DisplayItemVariation>,
            override val quantityRestrictionState: Restriction2,
            override val requiresConsent: Boolean,
            override val offerMessage: ItemOfferResult,
            val restaurantId: String,
            val dishType: DishType,
            val tracking: MenuShowcaseTracking,
            val dishShowcasePosition: Int
        ) : ShowcaseItem(), Parcelable {

            /**
             * Set once when the object is built, from the first variation; first() throws
             * NoSuchElementException if variations is empty, so every MenuShowcaseItem needs at
             * least one variation, including one rebuilt from a parcel.
             */
            val defaultVariationId: String = variations.first().id

            /**
             * Returns 0: the parcel contains no file descriptors or other special objects.
             */
            override fun describeContents(): Int {
                return 0
            }

            /**
             * Layout: id, name, category, price, isOffline, then images and caloriesAndServings,
             * then the remaining shared fields, and finally restaurantId, dishType, tracking and
             * dishShowcasePosition.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                // Inside apply, dest is the receiver, so the unqualified write calls and the
                // explicit dest calls both write to the same Parcel.
                dest.apply {
                    writeString(id)
                    writeString(name)
                    writeString(category)
                    writeDouble(price)
                    writeInt(if (isOffline) 1 else 0)
                    writeInt(images.size)
                    // this inside the lambda still refers to dest, the receiver of apply.
                    images.forEach { image -> image.writeToParcel(this, flags) }
                    caloriesAndServings.writeToParcel(dest, flags)
                    if (initialProductInformation == null) writeInt(0) else {
                        writeInt(1)
                        initialProductInformation.writeToParcel(dest, flags)
                    }
                    writeInt(if (isComplex) 1 else 0)
                    writeInt(basketQuantity)
                    writeInt(labels.size)
                    labels.forEach { label -> writeParcelable(label, flags) }
                    writeStringList(basketProductIds)
                    writeInt(sortOrder)
                    writeString(categoryId)
                    // Same flag-then-double encoding as the other classes, placed here after
                    // categoryId.
                    if (priceBeforeDiscount == null) dest.writeInt(0) else {
                        dest.writeInt(1)
                        dest.writeDouble(priceBeforeDiscount)
                    }
                    writeString(description)
                    writeInt(variations.size)
                    variations.forEach { variation -> variation.writeToParcel(dest, flags) }
                    // The restriction state is stored with writeParcelable so that its subtype can
                    // be recovered on read.
                    writeParcelable(quantityRestrictionState, flags)
                    writeInt(if (requiresConsent) 1 else 0)
                    writeParcelable(offerMessage, flags)
                    writeString(restaurantId)
                    // dishType is written with writeParcelable; the reader resolves it with
                    // MenuShowcaseItem's class loader and then applies !!.
                    writeParcelable(dishType, flags)
                    // tracking writes itself directly, with no class name, so the reader must use
                    // MenuShowcaseTracking's own creator.
                    tracking.writeToParcel(dest, flags)
                    // The position is the final int of the layout.
                    writeInt(dishShowcasePosition)
                }
            }

            /**
             * A standalone creator class; the companion CREATOR below forwards both of its methods
             * to an instance of it.
             */
            class MenuShowcaseItemCreator : Parcelable.Creator<MenuShowcaseItem> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): MenuShowcaseItem {
                    val productId = parcel.readString()
                    val productName = parcel.readString()
                    val category = parcel.readString()
                    val price = parcel.readDouble()
                    val isOffline = parcel.readInt() != 0
                    val imagesSize = parcel.readInt()
                    val images = mutableListOf<Image>()
                    // Images come early in this layout, right after isOffline, so they are read
                    // here rather than after variations as in the other showcase classes.
                    imagesSize.let { for (i in it.downTo(1)) images.add(Image.createFromParcel(parcel)) }
                    val caloriesAndServings = CaloriesAndServings.createFromParcel(parcel)
                    val initialProductInformation = if (parcel.readInt() != 0) InitialProductInformation.createFromParcel(parcel) else null
                    val isComplex = parcel.readInt() != 0
                    val basketQuantity = parcel.readInt()
                    val labelsSize = parcel.readInt()
                    // Entries are kept as read, nulls included.
                    val labels = mutableListOf<Labels.Label?>()
                    // One readParcelable per stored label: a size of 0 leaves the list empty, and
                    // a size of 4 performs four reads in parcel order.
                    labelsSize.let { for (i in it.downTo(1)) labels.add(parcel.readParcelable(MenuShowcaseItem::class.java.classLoader)) }
                    val basketProductIds = parcel.createStringArrayList()
                    val sortIndex = parcel.readInt()
                    val categoryId = parcel.readString()
                    val priceBeforeDiscount = if (parcel.readInt() != 0) parcel.readDouble() else null
                    val description = parcel.readString()
                    val variationsSize = parcel.readInt()
                    val variations = mutableListOf<DisplayItemVariation>()
                    variationsSize.let { for (i in it.downTo(1)) variations.add(DisplayItemVariation.createFromParcel(parcel)) }
                    val quantityRestrictionState = parcel.readParcelable<Restriction2>(MenuShowcaseItem::class.java.classLoader)
                    val requiresConsent = parcel.readInt() != 0
                    // Reads the value that was written from offerMessage; it is passed to the
                    // constructor in that parameter's position.
                    val paywallRestrictionMessage = parcel.readParcelable<ItemOfferResult>(MenuShowcaseItem::class.java.classLoader)
                    val restaurantId = parcel.readString()
                    val dishType = parcel.readParcelable<DishType>(MenuShowcaseItem::class.java.classLoader)
                    // Rebuilt through MenuShowcaseTracking.CREATOR because tracking was written
                    // without a class name; no !! is applied to the result.
                    val tracking = MenuShowcaseTracking.CREATOR.createFromParcel(parcel)
                    val dishShowcasePosition = parcel.readInt()

                    // Positional arguments in constructor order; the !! checks throw
                    // NullPointerException for nulls in non-null fields, and defaultVariationId is
                    // computed during this construction from the first element of variations.
                    return MenuShowcaseItem(
                        productId!!,
                        productName!!,
                        category!!,
                        price,
                        isOffline,
                        images,
                        caloriesAndServings!!,
                        initialProductInformation,
                        isComplex,
                        basketQuantity,
                        labels as List<Labels.Label>,
                        basketProductIds!!,
                        sortIndex,
                        categoryId,
                        priceBeforeDiscount,
                        description,
                        variations,
                        quantityRestrictionState!!,
                        requiresConsent,
                        paywallRestrictionMessage!!,
                        restaurantId!!,
                        dishType!!,
                        tracking,
                        dishShowcasePosition
                    )
                }

                /**
                 * Returns an array of the given size with every slot null.
                 */
                override fun newArray(size: Int): Array<MenuShowcaseItem?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * The class delegation with by forwards createFromParcel and newArray to one
             * MenuShowcaseItemCreator instance, so this companion serves as the static CREATOR.
             */
            companion object CREATOR : Parcelable.Creator<MenuShowcaseItem> by MenuShowcaseItemCreator()
        }
    }

    /**
     * Basket-side entry with only the shared fields plus a non-null description and a selection
     * flag; it implements Basketable and MenuItemMarker but has no display data.
     */
    @SuppressLint("ParcelCreator")
    data class BasketItem(
        override val id: String,
        override val name: String,
        override val price: Double,
        override val basketQuantity: Int,
        override val basketProductIds: List<String>,
        val sortOrder: Int,
        override val categoryId: String?,
        override val isOffline: Boolean,
        override val priceBeforeDiscount: Double?,
        override val isComplex: Boolean,
        override val requiresConsent: Boolean,
        val description: String,
        val noModifierOrDealSelectionsMade: Boolean
    ) : MenuItem2(), Basketable, MenuItemMarker {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Layout: the shared fields up to priceBeforeDiscount in the same sequence as ListItem,
         * then isComplex, requiresConsent, description and noModifierOrDealSelectionsMade.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // also only scopes the block; every write inside addresses dest directly.
            dest.also {
                dest.writeString(id)
                dest.writeString(name)
                dest.writeDouble(price)
                dest.writeInt(basketQuantity)
                dest.writeStringList(basketProductIds)
                dest.writeInt(sortOrder)
                dest.writeString(categoryId)
                dest.writeInt(if (isOffline) 1 else 0)
                if (priceBeforeDiscount == null) dest.writeInt(0) else {
                    dest.writeInt(1)
                    dest.writeDouble(priceBeforeDiscount)
                }
                dest.writeInt(if (isComplex) 1 else 0)
                dest.writeInt(if (requiresConsent) 1 else 0)
                // description is non-null in this class, but it goes through writeString like the
                // nullable strings elsewhere.
                dest.writeString(description)
                // The selection flag is the last int of a BasketItem parcel.
                dest.writeInt(if (noModifierOrDealSelectionsMade) 1 else 0)
            }
        }

        /**
         * Supplies the static CREATOR for BasketItem parcels.
         */
        companion object CREATOR : Parcelable.Creator<BasketItem> {
            /**
             * Reads the fields in the order writeToParcel writes them; the last two reads are
             * description and the selection flag.
             */
            override fun createFromParcel(parcel: Parcel): BasketItem {
                val productId = parcel.readString()
                val productName = parcel.readString()
                val price = parcel.readDouble()
                val basketQuantity = parcel.readInt()
                val basketProductIds = parcel.createStringArrayList()
                val sortOrder = parcel.readInt()
                val categoryId = parcel.readString()
                val isOffline = parcel.readInt() != 0
                val priceBeforeDiscount = if (parcel.readInt() != 0) parcel.readDouble() else null
                val isComplex = parcel.readInt() != 0
                val requiresConsent = parcel.readInt() != 0
                val description = parcel.readString()
                // Any nonzero int reads back as true, matching the 1 or 0 written for this flag.
                val noModifierSelections = parcel.readInt() != 0

                // Positional arguments follow the constructor order; description gets !!, so a
                // null string in the parcel throws here.
                return BasketItem(
                    productId!!,
                    productName!!,
                    price,
                    basketQuantity,
                    basketProductIds!!,
                    sortOrder,
                    categoryId,
                    isOffline,
                    priceBeforeDiscount,
                    isComplex,
                    requiresConsent,
                    description!!,
                    noModifierSelections
                )
            }

            /**
             * Returns an array of the requested size with every slot null.
             */
            override fun newArray(size: Int): Array<BasketItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
