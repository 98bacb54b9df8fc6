package app.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.menu.navigator.BasketErrorNavigator
import com.renvalio.menu.model.DisplayError
import resources2.mutate

/**
 * The class that hands the BasketError to the navigator and holds the resulting errors
 *
 * @param basketErrorNavigator - The navigator in charge of returning the correct [DisplayError]
 */
class BasketErrorViewModel(
    private val basketErrorNavigator: BasketErrorNavigator
) : BasketErrorContract {
    /**
     * Only this class writes the list; callers see it read-only through errors.
     */
    private val mutableErrors = MutableLiveData<List<DisplayError>>()

    /**
     * The LiveData List of [DisplayError]s
     */
    override val errors: LiveData<List<DisplayError>> = mutableErrors

    /**
     * Send the [Params] to the navigator
     */
    override fun submitParams(params: BasketErrorContract.Params) {
        // Fields are passed in the navigator's Params order; each DisplayError it returns is
        // appended through handleError.
        basketErrorNavigator.navigate(with(params) {
            BasketErrorNavigator.Params(
                basketError,
                editingBasket,
                locationInfo,
                restaurantName,
                participantRole,
                initiatorName,
                serviceTypesAvailable
            )
        }, ::handleError)
    }

    /**
     * Clear the errors
     */
    override fun clear() {
        mutableErrors.postValue(emptyList())
    }

    /**
     * Add an error to the list
     */
    override fun handleError(error: DisplayError) {
        // A list that was never set counts as empty, so the first error starts one.
        mutableErrors.postValue(mutableErrors.value.orEmpty().mutate { add(error) })
    }

    /**
     * Remove an error from the list
     */
    override fun removeError(error: DisplayError) {
        // If no list was ever set, null is passed on rather than an empty list.
        mutableErrors.postValue(mutableErrors.value?.mutate {
            remove(error)
        })
    }
}
