package me.melnedor.base.main;

import androidx.fragment.app.Fragment;

import me.melnedor.base.fragments.action.LotteryFragment;
import me.melnedor.base.ui.screens.home.HomeFragment;
import me.melnedor.base.ui.screens.home.HomeFragment2;
import me.melnedor.base.ui.screens.inbox.InboxFragment;
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment;
import me.melnedor.base.ui.screens.profile.playCenter.childRegister.ChildRegisterFragment;
import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment;
import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment2;
import me.melnedor.base.ui.screens.visitList.AddToYoutVisitFragment;

/**
 * Because this class is final and extends HiltBaseActivity, it has to override every fragment
 * injector declared there. A new injector interface added to that list will not compile until a
 * matching method exists here.
 */
public final class FragmentComponentImpl extends HiltBaseActivity {
    public final FragmentComponentImpl selfComponent = this;
    public final AppComponent singletonCImpl;
    public final ApplicationComponentImpl applicationComponentImpl;
    public final ActivityComponentImpl activityCImpl;

    /**
     * fragmentParam is dropped. The three parents are kept so that viewWithFragmentComponentBuilder() can build view components
     * under this fragment.
     */
    public FragmentComponentImpl(AppComponent singletonCImpl,
                                 ApplicationComponentImpl applicationComponentImpl, ActivityComponentImpl activityCImpl,
                                 Fragment fragmentParam) {
        this.singletonCImpl = singletonCImpl;
        this.applicationComponentImpl = applicationComponentImpl;
        this.activityCImpl = activityCImpl;
    }

    /**
     * Each method is named as the injector interface that the fragment's Hilt base casts to. Each
     * inject call asks provideCoreWrapper, which hands out the application's one wrapper. Calling
     * inject twice overwrites the field already set.
     */
    @Override
    public void onShopSelected(me.melnedor.base.ui.screens.shops.ShopsFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    /**
     * Several overloads are named injectFragment, inject or injectBaseFragment. The compile-time
     * type of the argument decides which one runs, so
     * changing a parameter type can reroute calls or make them ambiguous.
     */
    @Override
    public void injectFragment(InboxFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void onFragmentReady(me.melnedor.base.ui.screens.promotions.PromotionsFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectUserTicketDetailFragment2(
            me.melnedor.base.ui.screens.userTicket.userticketdetail.UserTicketDetailFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectLoginFragment(me.melnedor.base.ui.screens.login.loginfragment.LoginFragmentLogic fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.menu.MenuSlideFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPermissionsFragment(me.melnedor.base.ui.screens.profile.permissions.PermissionsFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void onFragmentReady(me.melnedor.base.ui.screens.shops.ShopsFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void onDetailLoaded(me.melnedor.base.ui.screens.promotionsDetail.PromotionDetailFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void visit(me.melnedor.base.ui.screens.promotions.PromotionsFragment2 fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFidelizationFragment(me.melnedor.base.ui.screens.fidelization.FidelizationFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.shops.shopsByZone.ShopsByZoneFragment_ fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.userTicket.userticketcampaign.UserTicketCampaignFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void onFragmentReady(me.melnedor.base.ui.screens.services.ServicesFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.menu.SlideMenuFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void onFragmentReady(me.melnedor.base.ui.screens.promotionsDetail.PromotionDetailFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFragment(me.melnedor.base.ui.screens.visitList.VisitListFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    /**
     * Passes selfComponent, so a view built under this fragment keeps this fragment component and
     * its activity component.
     */
    @Override
    public dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
        return new ViewWithFragmentComponentBuilder(singletonCImpl, applicationComponentImpl,
                activityCImpl, selfComponent, null);
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.profile.qrcode.QrProfileFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFragment(ProfileRegisterFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectDialogBase(me.melnedor.base.ui.screens.serviceReservation.ServiceReservationDialogBase fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFragment(me.melnedor.base.ui.screens.userTicket.UserTicketFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.mall.MallFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectRecoveryBase(me.melnedor.base.ui.screens.profile.passwordrecovery.PasswordRecoveryFragment2 fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    /**
     * Delegates to the activity component, so a fragment gets the same three view-model names as
     * its activity, though from a freshly built set.
     */
    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectFragment(me.melnedor.base.ui.screens.fidelization.fidelizationDetails.FidelizationDetailsFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFidelizationView(me.melnedor.base.ui.screens.fidelization.FidelizationView fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.profile.qrcode.QrProfileGeneratedFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(ChildRegisterFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.profile.playCenter.childRegister.ChildRegisterFragmentInjector fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectDialogFragment(me.melnedor.base.ui.screens.serviceReservation.ServiceReservationDialogFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectShopDetailsFragmentImpl(me.melnedor.base.ui.screens.shops.shopdetails.ShopDetailsFragmentImpl fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.userTicket.shopBrowser.ShopBrowserFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFragment(me.melnedor.base.ui.screens.couponsDetail.CouponDetailFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectUserTicketDetailFragment(
            me.melnedor.base.ui.screens.userTicket.userticketdetail.UserTicketDetailFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFragment(me.melnedor.base.ui.screens.visitList.VisitListFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.mall.MallFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.userTicket.shopBrowser.ShopBrowserFragmentBase fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFragment(HomeFragment2 fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.shops.shopsByZone.ShopsByZoneFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFragment(me.melnedor.base.ui.screens.visitList.AddVisitListFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectBaseFragment(me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectBaseFragment(me.melnedor.base.ui.screens.login.loginfragment.LoginFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi.MapCouponScreen fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectCampaignDetails(me.melnedor.base.ui.screens.fidelization.fidelizationDetails.CampaignDetailsFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectRecoveryFragment(me.melnedor.base.ui.screens.profile.passwordrecovery.PasswordRecoveryFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void onScreenReady(me.melnedor.base.ui.screens.services.ServicesScreen fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectShopDetailsFragment(me.melnedor.base.ui.screens.shops.shopdetails.ShopDetailsFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectRegisterFragment(ProfileRegisterFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPermissionsScreen(me.melnedor.base.ui.screens.profile.permissions.PermissionsScreenFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.profile.playCenter.PlayCenterFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFragment(AddToYoutVisitFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.profile.playCenter.DerivedPlayCenterFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectUserTicketFragment(me.melnedor.base.ui.screens.userTicket.UserTicketFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.userTicket.userticketcampaign.UserTicketCampaignListFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectShopsMenuFragment(me.melnedor.base.ui.screens.shops.menu.ShopsMenuFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPasswordFragment(PasswordFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectBindingFragment(me.melnedor.base.ui.screens.shops.menu.ShopsMenuBindingFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectDialog(me.melnedor.base.ui.screens.couponsDetail.CouponDialogFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void inject(me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi.MapCouponFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectLotteryFragment(LotteryFragment fragment) {}
}
