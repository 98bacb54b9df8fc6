/*
 * Builds the lookup maps that a component uses to hand out view models and factories.
 * ComponentImpl keeps one private provider field per view model type and, on each request, pairs
 * each field with a key in a new map. A second map pairs keys with objects fetched from factory
 * providers at call time. The constructor stores the enclosing components and modules, then runs
 * four init steps in a fixed order, so both map methods read whatever those steps left in the
 * fields. ProviderSwitch carries the owning components and an int id, with static accessors that
 * read them back.
 */
package app.di3;

import com.google.common.collect.P_2;
import com.renvalio.serp.screen.viewmodel.U0_2;
import com.renvalio.serp.screen.viewmodel.f1_2;
import java.util.Map;

/**
 * AppComponent is final and here serves only as the outer holder of the nested ComponentImpl.
 */
public final class AppComponent {
  // Maps view model keys to their providers and to their assisted factories.
  private static final class ComponentImpl extends ComponentBase {
    /**
     * Each of the 72 provider fields from here down to socialAuthProvider appears exactly once as
     * a value in viewModelProviders. The constructor body does not assign them itself, so their
     * values come from the init steps it calls.
     */
    private eB.g_2<com.renvalio.helpcentre.ui.faq.e_2> faqArticleProvider;
    private eB.g_2<xu.f_2> telleNiaProvider;
    private eB.g_2<com.renvalio.helpcentre.ui.faq.l_2> faqDetailProvider;
    private eB.g_2<com.privomex.tellenia.r_2> telleNiaProvider2;
    private eB.g_2<zg.b_2> accountFragmentProvider;
    private eB.g_2<Du.d_2> duProvider;
    private eB.g_2<com.privomex.freedelivery.management.ui.f_2> freeDeliveryProvider;
    private eB.g_2<he.i_2> heProvider;
    private eB.g_2<com.renvalio.menu.valvivan.e_2> valviVanProvider;
    private eB.g_2<com.renvalio.webpage.f_2> webPageProvider;
    private eB.g_2<com.renvalio.menu.valvivan.M_2> valviVanMProvider;
    private eB.g_2<hq.d_2> hqProvider;
    private eB.g_2<com.renvalio.authorization.ui.guest.fragment.t_2> guestAuthProvider;
    private eB.g_2<nj.w_2> njProvider;
    private eB.g_2<com.renvalio.helpcentre.ui.helpcentre.viewmodel.c_2> helpCentreViewModelProvider;
    private eB.g_2<com.renvalio.helpcentre.ui.helpcentre.legacy.g_2> helpCentreLegacyProvider;
    private eB.g_2<com.renvalio.helpcentre.ui.helpcentre.viewmodel.i_2> helpCentreStateProvider;
    private eB.g_2<com.renvalio.helpcentre.ui.form.g_2> helpCentreFormProvider;
    private eB.g_2<com.renvalio.helpcentre.ui.helpcentre.viewmodel.n_2> helpCentreNavigationProvider;
    private eB.g_2<com.renvalio.menu.viewmodel.F_2> menuViewModelProvider;
    private eB.g_2<com.renvalio.lanralia.ui.t_2> lanraLiaProvider;
    private eB.g_2<com.renvalio.lanralia.ui.z_2> lanraLiaPaymentProvider;
    private eB.g_2<com.renvalio.language.ui.b_2> languageProvider;
    private eB.g_2<com.renvalio.help.livechat.i_2> liveChatProvider;
    private eB.g_2<com.renvalio.authorization.ui.fragments.login.viewmodel.b_2> loginViewModelProvider;
    private eB.g_2<fq.b_2> fqProvider;
    private eB.g_2<com.privomex.singleactivity.ui.y_2> singleActivityProvider;
    private eB.g_2<com.renvalio.menu.viewmodel.C0_2> menuBasketViewModelProvider;
    private eB.g_2<Dg.a_2> dgProvider;
    private eB.g_2<rd.c_2> rdProvider;
    private eB.g_2<Fp.c_2> fpProvider;
    private eB.g_2<Zl.b_2> zlProvider;
    private eB.g_2<com.renvalio.location.oneaddressautocomplete.p_2> addressAutocompleteProvider;
    private eB.g_2<com.renvalio.payments.paymentswebview.viewmodel.b_2> paymentsWebViewProvider;
    private eB.g_2<com.renvalio.orders.ui.orderhistory.b_2> orderHistoryProvider2;
    private eB.g_2<pk.b_2> pkProvider;
    private eB.g_2<com.renvalio.orders.ui.main.d_2> orderMainProvider;
    private eB.g_2<com.renvalio.feedback.ui.f_2> feedbackProvider;
    private eB.g_2<kg.U_2> kgProvider;
    private eB.g_2<Ce.b_2> ceProvider;
    private eB.g_2<com.renvalio.payments.paymentproviders.viewmodel.g_2> paymentProvidersProvider;
    private eB.g_2<hg.a_2> hgProvider;
    private eB.g_2<Ce.f_2> ceFProvider;
    private eB.g_2<Oe.b_2> menuItemProvider;
    private eB.g_2<com.privomex.plus.membership.management.screen.f_2> lannoRoProvider;
    private eB.g_2<com.renvalio.addressbook.ui.addressbook.activity.f_2> addressActivityProvider;
    private eB.g_2<com.renvalio.helpcentre.ui.article.q_2> helpArticleProvider;
    private eB.g_2<yu.a_2> yuProvider;
    private eB.g_2<vg.a_2> vgProvider;
    private eB.g_2<Ee.b_2> eeProvider;
    private eB.g_2<Yp.k_2> ypProvider;
    private eB.g_2<com.renvalio.assistant.ui.button.a_2> assistantButtonProvider;
    private eB.g_2<com.renvalio.menu.ui.pdpdescription.c_2> pdpDescriptionProvider;
    private eB.g_2<Aa.b_2> aaProvider;
    private eB.g_2<com.renvalio.menu.ui.pdpenergylabel.d_2> pdpEnergyLabelProvider;
    private eB.g_2<com.renvalio.authorization.ui.fragments.createaccount.viewmodel.a_2> createAccountViewModelProvider;
    private eB.g_2<on.a_2> onProvider;
    private eB.g_2<Hg.a_2> hgProvider2;
    private eB.g_2<com.renvalio.checkout.customerdetails.viewmodel.n_2> customerDetailsProvider;
    private eB.g_2<Ig.a_2> checkoutProvider;
    private eB.g_2<Ds.b_2> addressProvider;
    private eB.g_2<Fg.f_2> fgProvider;
    private eB.g_2<yg.d_2> bannerProvider;
    private eB.g_2<us.d_2> usProvider;
    /**
     * dealsOf is paired with the key yg.j_2.a, next to bannerProvider, whose key is yg.f_2.a from
     * the same package.
     */
    private eB.g_2<yg.h_2> dealsOf;
    private eB.g_2<Ds.i_2> dsProvider;
    private eB.g_2<com.renvalio.menu.ui.depositinfo.e_2> depositInfoProvider;
    /**
     * Both U0_2 here and f1_2, the key this field is paired with in viewModelProviders, come from
     * the imported viewmodel package.
     */
    private eB.g_2<U0_2> searchScreenProvider;
    private eB.g_2<Na.i_2> naProvider;
    private eB.g_2<com.renvalio.settings.ui.j_2> settingsProvider;
    private eB.g_2<com.renvalio.helpcentre.ui.article.B_2> articleBodyProvider;
    private eB.g_2<com.renvalio.authorization.ui.social.vm.b_2> socialAuthProvider;

    /**
     * Builds a fresh map on each call instead of caching one. It passes the provider fields
     * themselves rather than their products, and the method calls get() on none of them, so asking
     * for the map creates no view model. A lookup by key then reaches the provider for that type.
     */
    @Override
    public Map<Class<?>, KC.a_2<androidx.lifecycle.n0_2>> viewModelProviders() {
      // The 72 given first equals the number of chained f entries, one per provider field declared
      // above. The entries do not follow field order, so adding a view model means adding both a
      // field and an entry here.
      return eB.e_2.a(P_2.c(72).f(Ce.d_2.a, ceProvider).f(hg.d_2.a, hgProvider).f(Oe.d_2.a, menuItemProvider)
          .f(com.renvalio.addressbook.ui.addressbook.activity.h_2.a, addressActivityProvider)
          .f(com.renvalio.helpcentre.ui.article.s_2.a, helpArticleProvider).f(yu.c_2.a, yuProvider)
          .f(vg.d_2.a, vgProvider).f(Ee.d_2.a, eeProvider)
          .f(com.renvalio.assistant.ui.button.c_2.a, assistantButtonProvider).f(Aa.e_2.a, aaProvider)
          .f(com.renvalio.authorization.ui.fragments.createaccount.viewmodel.c_2.a, createAccountViewModelProvider)
          .f(com.renvalio.checkout.customerdetails.viewmodel.q_2.a, customerDetailsProvider)
          .f(Ds.d_2.a, addressProvider).f(yg.f_2.a, bannerProvider).f(yg.j_2.a, dealsOf)
          .f(com.renvalio.menu.ui.depositinfo.g_2.a, depositInfoProvider).f(Na.k_2.a, naProvider)
          .f(com.renvalio.helpcentre.ui.article.D_2.a, articleBodyProvider)
          .f(com.renvalio.helpcentre.ui.faq.g_2.a, faqArticleProvider)
          .f(com.renvalio.helpcentre.ui.faq.p_2.a, faqDetailProvider).f(zg.d_2.a, accountFragmentProvider)
          .f(com.privomex.freedelivery.management.ui.h_2.a, freeDeliveryProvider)
          .f(com.renvalio.menu.valvivan.h_2.a, valviVanProvider)
          .f(com.renvalio.menu.valvivan.Q_2.a, valviVanMProvider)
          .f(com.renvalio.authorization.ui.guest.fragment.v_2.a, guestAuthProvider)
          .f(com.renvalio.helpcentre.ui.helpcentre.viewmodel.f_2.a, helpCentreViewModelProvider)
          .f(com.renvalio.helpcentre.ui.helpcentre.legacy.i_2.a, helpCentreLegacyProvider)
          .f(com.renvalio.helpcentre.ui.helpcentre.viewmodel.k_2.a, helpCentreStateProvider)
          .f(com.renvalio.helpcentre.ui.form.l_2.a, helpCentreFormProvider)
          .f(com.renvalio.helpcentre.ui.helpcentre.viewmodel.p_2.a, helpCentreNavigationProvider)
          .f(com.renvalio.menu.viewmodel.H_2.a, menuViewModelProvider)
          .f(com.renvalio.lanralia.ui.v_2.a, lanraLiaProvider).f(com.renvalio.lanralia.ui.B_2.a, lanraLiaPaymentProvider)
          .f(com.renvalio.language.ui.d_2.a, languageProvider).f(com.renvalio.help.livechat.m_2.a, liveChatProvider)
          .f(com.renvalio.authorization.ui.fragments.login.viewmodel.d_2.a, loginViewModelProvider)
          .f(fq.d_2.a, fqProvider).f(com.privomex.singleactivity.ui.A_2.a, singleActivityProvider)
          .f(com.renvalio.menu.viewmodel.I0_2.a, menuBasketViewModelProvider).f(Dg.c_2.a, dgProvider)
          .f(rd.e_2.a, rdProvider).f(Fp.h_2.a, fpProvider).f(Zl.d_2.a, zlProvider)
          .f(com.renvalio.location.oneaddressautocomplete.s_2.a, addressAutocompleteProvider)
          .f(com.renvalio.payments.paymentswebview.viewmodel.d_2.a, paymentsWebViewProvider)
          .f(com.renvalio.orders.ui.orderhistory.d_2.a, orderHistoryProvider2).f(pk.d_2.a, pkProvider)
          .f(com.renvalio.orders.ui.main.f_2.a, orderMainProvider).f(com.renvalio.feedback.ui.h_2.a, feedbackProvider)
          .f(auth.passwordless.W_2.a, kgProvider)
          .f(com.renvalio.payments.paymentproviders.viewmodel.i_2.a, paymentProvidersProvider)
          .f(Ce.h_2.a, ceFProvider).f(com.privomex.plus.membership.management.screen.h_2.a, lannoRoProvider)
          .f(Yp.m_2.a, ypProvider).f(com.renvalio.menu.ui.pdpdescription.e_2.a, pdpDescriptionProvider)
          .f(com.renvalio.menu.ui.pdpenergylabel.f_2.a, pdpEnergyLabelProvider).f(on.c_2.a, onProvider)
          .f(Hg.c_2.a, hgProvider2).f(Ig.c_2.a, checkoutProvider).f(Fg.h_2.a, fgProvider)
          .f(us.f_2.a, usProvider).f(Ds.k_2.a, dsProvider).f(f1_2.a, searchScreenProvider)
          .f(com.renvalio.settings.ui.l_2.a, settingsProvider)
          .f(com.renvalio.authorization.ui.social.vm.e_2.a, socialAuthProvider).f(xu.j_2.a, telleNiaProvider)
          .f(com.privomex.tellenia.t_2.a, telleNiaProvider2).f(Du.f_2.a, duProvider).f(he.k_2.a, heProvider)
          .f(com.renvalio.webpage.h_2.a, webPageProvider).f(hq.f_2.a, hqProvider).f(nj.y_2.a, njProvider)
          .a());
    }

    /**
     * Unlike viewModelProviders, this calls get() on each of the 18 factory providers while
     * building the map. The values are therefore the objects those providers return at call time,
     * and every call repeats all 18 get() calls.
     */
    @Override
    public Map<Class<?>, Object> singletonProviders() {
      // The 18 given first equals the number of entries. The three valvivan entries, keyed by m_2,
      // v_2 and K_2, use three separate providers, so each of those keys maps to its own object.
      return eB.e_2.a(P_2.c(18)
          .f(com.renvalio.addressbook.ui.addressbook.fragment.k_2.a, addressBookFragmentFactoryProvider.get())
          .f(com.renvalio.addressbook.ui.address.ui.fragment.n_2.a, addressFragmentFactoryProvider.get())
          .f(com.renvalio.appsupport.version.ui.offline.e_2.a, offlineFactoryProvider.get())
          .f(com.renvalio.menu.viewmodel.f_2.a, menuFactoryProvider.get())
          .f(com.renvalio.countryswitcher.confirm.e_2.a, countrySwitcherConfirmFactoryProvider.get())
          .f(com.renvalio.countryswitcher.ui.i_2.a, countrySwitcherFactoryProvider.get())
          .f(com.renvalio.menu.valvivan.m_2.a, valviVanFactoryProvider.get())
          .f(com.renvalio.menu.valvivan.v_2.a, valviVanFactoryProvider2.get())
          .f(com.renvalio.menu.valvivan.K_2.a, valviVanFactoryProvider3.get())
          .f(com.renvalio.location.mapvalidation.g_2.a, mapValidationFactoryProvider.get())
          .f(com.privomex.age.verification.ui.mitid.z_2.a, mitIdFactoryProvider.get())
          .f(bq.k_2.a, bqFactoryProvider.get())
          .f(com.renvalio.orders.ui.orderdetails.S_2.a, orderDetailsFactoryProvider.get())
          .f(com.renvalio.payments.paymentproviders.viewmodel.c_2.a, paymentProvidersFactoryProvider.get())
          .f(com.renvalio.payments.nativepolling.viewmodel.c_2.a, nativePollingFactoryProvider.get())
          .f(com.renvalio.reorder.i_2.a, reorderFactoryProvider.get())
          .f(com.privomex.rewards.screen.g_2.a, rewardsFactoryProvider.get())
          .f(pf.x_2.a, pfFactoryProvider.get()).a());
    }

    /**
     * Private, so instances come only from code with access to this nested class. It takes the app
     * and activity-retained components, a Hu.a_2 value, two wj modules, a lifecycle owner and a
     * VA.c_2 value, and keeps all but the last in fields.
     */
    private ComponentImpl(AppComponentImpl appComponentImpl,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Hu.a_2 savedStateHandleHolderParam,
        wj.c_2 checkoutModuleParam, wj.g_2 basketModuleParam,
        androidx.lifecycle.b0_2 lifecycleOwnerParam, VA.c_2 componentParam) {
      // These fields are assigned before any init step runs, so the init steps can already read
      // appComponent, moduleHolder, both modules, analyticsHelper and lifecycleOwner.
      this.appComponent = appComponentImpl;
      this.moduleHolder = activityRetainedComponentImpl;
      this.basketModule = basketModuleParam;
      this.checkoutModule = checkoutModuleParam;
      // The Hu.a_2 argument is kept under the field name analyticsHelper and is also passed to
      // every init step below.
      this.analyticsHelper = savedStateHandleHolderParam;
      this.lifecycleOwner = lifecycleOwnerParam;
      // The four init steps run in this fixed sequence, each with the same five arguments.
      // componentParam reaches only these calls and is never stored on the instance.
      initFirstProviders(savedStateHandleHolderParam, checkoutModuleParam, basketModuleParam, lifecycleOwnerParam, componentParam);
      initProvidersPart1(savedStateHandleHolderParam, checkoutModuleParam, basketModuleParam, lifecycleOwnerParam, componentParam);
      initProvidersPart2(savedStateHandleHolderParam, checkoutModuleParam, basketModuleParam, lifecycleOwnerParam, componentParam);
      initFourthProviders(savedStateHandleHolderParam, checkoutModuleParam, basketModuleParam, lifecycleOwnerParam, componentParam);
    }

    /**
     * Implements eB.g_2 for any T. Its state is three component references and an int id, all
     * final and set once in the constructor.
     */
    private static final class ProviderSwitch<T> implements eB.g_2<T> {
      private final AppComponentImpl owner;
      private final ActivityRetainedComponentImpl firstModule;
      private final ComponentImpl secondModule;
      /**
       * Set once from the constructor argument with no range check, so any int value is accepted.
       */
      private final int id;

      /**
       * Copies its four arguments straight into the final fields without validating them, so null
       * references are stored as given.
       */
      ProviderSwitch(AppComponentImpl appComponentImpl,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, ComponentImpl componentImpl,
          int id) {
        this.owner = appComponentImpl;
        this.firstModule = activityRetainedComponentImpl;
        this.secondModule = componentImpl;
        this.id = id;
      }

      /**
       * These three static accessors return the stored references unchanged. They let callers that
       * hold only a ProviderSwitch<?> reach its owner and both other components, whatever its T.
       */
      static AppComponentImpl ownerOf(ProviderSwitch<?> providerSwitch) {
        return providerSwitch.owner;
      }

      /**
       * firstModule holds the activity-retained component passed in, not a module object.
       */
      static ActivityRetainedComponentImpl firstModuleOf(ProviderSwitch<?> providerSwitch) {
        return providerSwitch.firstModule;
      }

      /**
       * secondModule holds the ComponentImpl passed to the constructor.
       */
      static ComponentImpl secondModuleOf(ProviderSwitch<?> providerSwitch) {
        return providerSwitch.secondModule;
      }
    }
  }
}
