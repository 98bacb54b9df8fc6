/*
 * Shows a basket indicator for a given host and can open a child basket finder on top of it.
 * Dagger fields are injected in onAttach, and the view model is built from the injected factory.
 * In onViewCreated the fragment reads the host from its arguments, asks the view model to show the
 * finder, and observes the indicator results. Each result goes to the injected view binder
 * together with this fragment, which serves as the view interface whose methods hide the
 * indicator, update the count, show a cleared message or add the finder. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.renvalio.activebasketfinder.ui

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.google.android.material.snackbar.Snackbar
import com.renvalio.di.AppComponent
import com.renvalio.di.HasComponent
import com.renvalio.di.managedComponent
import components.ComponentLookup.find as findComponent
import databinding.ActiveBasketFinderIndicatorBinding
import events.BasketItemEvent
import viewext.hide
import viewext.show
import factories.ViewModelFactory
import haptics.HapticStrength as HapticType
import haptics.performHaptic
import injection.ActiveBasketFinderComponent
import injection.DaggerActiveBasketFinderComponent
import javax.inject.Inject
import com.renvalio.activebasketfinder.model.BasketFinderResult
import com.renvalio.activebasketfinder.model.BasketHost as Host
import presentation.ActiveBasketFinderIndicatorView
import presentation.ActiveBasketFinderViewBinder
import res.R
import designsystem.showAccessibly as display
import viewmodel.BasketViewModel as ActiveBasketFinderIndicatorViewModel

internal class ZalleFenFinderIndicatorFragment :
    Fragment(),
    ActiveBasketFinderIndicatorView,
    HasComponent<ActiveBasketFinderComponent> {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var viewBinder: ActiveBasketFinderViewBinder

    /**
     * Set in onCreateView and cleared in onDestroyView, so getBinding throws if it is used outside
     * that window.
     */
    private var binding: ActiveBasketFinderIndicatorBinding? = null
    /**
     * The builder calls requireActivity and requireContext, which throw unless the fragment is
     * attached, so the component must first be read from onAttach or later.
     */
    override val component by managedComponent {
        DaggerActiveBasketFinderComponent
            .factory()
            .fragment(this)
            .activity(requireActivity())
            .appComponent(
                findComponent(requireContext().applicationContext as Application, AppComponent::class.java) as AppComponent
            )
            .build()
    }
    /**
     * The factory is a field injected in onAttach, so the view model must not be touched before
     * injection.
     */
    private val viewModel by viewModels<ActiveBasketFinderIndicatorViewModel> { viewModelFactory }
    private lateinit var host: Host
    private val getBinding get() = binding!!

    private fun hasBasketFinderFragment(): Boolean {
        // The tag is the same simple class name used in showBasketFinder, so this finds a finder
        // added earlier, including one restored by the child fragment manager.
        return childFragmentManager.findFragmentByTag(ZalleFenFinderFragment::class.java.simpleName) != null
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the injected fields are already set when any
        // later lifecycle code reads them.
        component.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ActiveBasketFinderIndicatorBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.dispatchUiEvent(BasketItemEvent.Resume)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding.basketIndicator.setOnClickListener {
            requireView().performHaptic(HapticType.Soft)
            viewModel.dispatchUiEvent(BasketItemEvent.ReturnToMenu)
        }
        // requireArguments throws if the fragment was not created through newInstance, and the
        // cast fails if the host entry is missing.
        host = requireArguments().getSerializable(EXTRA_ACTIVE_BASKET_HOST) as Host
        viewModel.showZalleFenFinder(host)
        observeBasketIndicator()
    }

    private fun observeBasketIndicator() {
        // Observing with viewLifecycleOwner stops delivery after onDestroyView, when the binding
        // is null; a null value would throw at it!!.
        viewModel.basketIndicatorResult.observe(viewLifecycleOwner) {
            viewBinder.bind(this, it!!)
        }
    }

    override fun hideBasketIndicator() {
        // Hiding is deferred to the next pre-draw, and requestLayout forces a layout pass so that
        // pre-draw happens.
        getBinding.basketFinderHolder.doOnPreDraw {
            getBinding.basketFinderHolder.hide()
        }
        getBinding.basketFinderHolder.requestLayout()
    }

    override fun showBasketClearedMessage() {
        view?.let {
            Snackbar.make(it, R.string.active_basket_finder_toast_basket_cleared, Snackbar.LENGTH_LONG)
                .display()
        }
    }

    override fun updateBasketCount(numberOfBasketItems: Int) {
        getBinding.basketIndicator.setCount(numberOfBasketItems)
        // For example, a count of 3 picks the plural form for 3 and formats 3 into it.
        getBinding.basketIndicator.contentDescription = resources.getQuantityString(
            R.plurals.active_basket_finder_content_description,
            numberOfBasketItems,
            numberOfBasketItems
        )
        // Showing the holder and starting the animation wait for the next pre-draw, after the new
        // count has been laid out.
        getBinding.basketFinderHolder.doOnPreDraw {
            getBinding.basketFinderHolder.show()
            getBinding.basketIndicator.playAnimation()
        }
        getBinding.basketFinderHolder.requestLayout()
    }

    override fun showBasketFinder(basketFinderResult: BasketFinderResult) {
        // This returns early so a second result cannot stack a duplicate finder fragment.
        if (hasBasketFinderFragment()) return
        ZalleFenFinderFragment.newInstance(basketFinderResult)
            .also {
                childFragmentManager
                    .beginTransaction()
                    .add(it, ZalleFenFinderFragment::class.java.simpleName)
                    .commit()
            }
    }

    companion object {
        private const val EXTRA_ACTIVE_BASKET_HOST = "EXTRA_ACTIVE_BASKET_HOST"

        /**
         * The host is stored as a Serializable under the key that onViewCreated reads back.
         */
        fun newInstance(host: Host) = ZalleFenFinderIndicatorFragment().apply {
            arguments = Bundle().apply {
                putSerializable(EXTRA_ACTIVE_BASKET_HOST, host)
            }
        }
    }
}
