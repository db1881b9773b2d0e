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
     * Each inject call asks provideCoreWrapper, which hands out the application's one wrapper.
     * Calling inject twice overwrites the field already set.
     */
    @Override
    public void injectShopsFragment(me.melnedor.base.ui.screens.shops.ShopsFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    /**
     * Three overloads are named injectFragment: InboxFragment, ProfileRegisterFragment and
     * AddToYoutVisitFragment. The compile-time type of the argument decides which one runs, so
     * changing a parameter type can reroute calls or make them ambiguous.
     */
    @Override
    public void injectFragment(InboxFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPromotionsFragment(me.melnedor.base.ui.screens.promotions.PromotionsFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectUserTicketDetailFragment2(
            me.melnedor.base.ui.screens.userTicket.userticketdetail.UserTicketDetailFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectLoginFragmentLogic(
            me.melnedor.base.ui.screens.login.loginfragment.LoginFragmentLogic fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectSlideMenuFragment2(me.melnedor.base.ui.screens.menu.SlideMenuFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPermissionsFragment(
            me.melnedor.base.ui.screens.profile.permissions.PermissionsFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectShopsFragment2(me.melnedor.base.ui.screens.shops.ShopsFragment2 fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPromotionDetailFragment(
            me.melnedor.base.ui.screens.promotionsDetail.PromotionDetailFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPromotionsFragment2(me.melnedor.base.ui.screens.promotions.PromotionsFragment2 fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFidelizationFragment(
            me.melnedor.base.ui.screens.fidelization.FidelizationFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectShopsByZoneFragment2(
            me.melnedor.base.ui.screens.shops.shopsByZone.ShopsByZoneFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectUserTicketCampaignFragment(
            me.melnedor.base.ui.screens.userTicket.userticketcampaign.UserTicketCampaignFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectServicesFragment(me.melnedor.base.ui.screens.services.ServicesFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectSlideMenuFragment(me.melnedor.base.ui.screens.menu.MenuSlideFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPromotionDetailFragment2(
            me.melnedor.base.ui.screens.promotionsDetail.PromotionDetailFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectVisitListFragment(me.melnedor.base.ui.screens.visitList.VisitListFragment fragment) {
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
    public void injectQrProfileFragment(me.melnedor.base.ui.screens.profile.qrcode.QrProfileFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectHomeFragment(HomeFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    /**
     * ProfileRegisterFragment comes through the injectFragment overload, while
     * ProfileRegisterFragment2 has its own named method further down.
     */
    @Override
    public void injectFragment(ProfileRegisterFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectServiceReservationDialogFragment2(
            me.melnedor.base.ui.screens.serviceReservation.ServiceReservationDialogFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectUserTicketFragment2(me.melnedor.base.ui.screens.userTicket.UserTicketFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectMallFragment2(me.melnedor.base.ui.screens.mall.MallFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPasswordRecoveryFragment2(
            me.melnedor.base.ui.screens.profile.passwordrecovery.PasswordRecoveryFragment2 fragment) {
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
    public void injectFidelizationDetailsFragment(
            me.melnedor.base.ui.screens.fidelization.fidelizationDetails.FidelizationDetailsFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFidelizationFragment2(
            me.melnedor.base.ui.screens.fidelization.FidelizationFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectQrProfileFragment2(
            me.melnedor.base.ui.screens.profile.qrcode.QrProfileFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    /**
     * ChildRegisterFragment is injected under this name, not one that matches the class;
     * ChildRegisterFragment2 uses injectChildRegisterFragment2.
     */
    @Override
    public void injectPlayCenterChildFragment(ChildRegisterFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectChildRegisterFragment2(
            me.melnedor.base.ui.screens.profile.playCenter.childRegister.ChildRegisterFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectServiceReservationDialogFragment(
            me.melnedor.base.ui.screens.serviceReservation.ServiceReservationDialogBase fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectShopDetailsFragment2(
            me.melnedor.base.ui.screens.shops.shopdetails.ShopDetailsFragment2 fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectShopBrowserFragment(
            me.melnedor.base.ui.screens.userTicket.shopBrowser.ShopBrowserFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectCouponDetailFragment(
            me.melnedor.base.ui.screens.couponsDetail.CouponDetailFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectUserTicketDetailFragment(
            me.melnedor.base.ui.screens.userTicket.userticketdetail.UserTicketDetailFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectVisitListFragment2(me.melnedor.base.ui.screens.visitList.VisitListFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectMallFragment(me.melnedor.base.ui.screens.mall.MallFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectShopBrowserFragment2(
            me.melnedor.base.ui.screens.userTicket.shopBrowser.ShopBrowserFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectHomeFragment2(HomeFragment2 fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectShopsByZoneFragment(
            me.melnedor.base.ui.screens.shops.shopsByZone.ShopsByZoneFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectAddToYoutVisitFragment2(
            me.melnedor.base.ui.screens.visitList.AddToYoutVisitFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPasswordFragment2(
            me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectLoginFragmentLogic2(
            me.melnedor.base.ui.screens.login.loginfragment.LoginFragmentLogic2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectMapCouponFragment2(
            me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi.MapCouponFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectFidelizationDetailsFragment2(
            me.melnedor.base.ui.screens.fidelization.fidelizationDetails.FidelizationDetailsFragment2 fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPasswordRecoveryFragment(
            me.melnedor.base.ui.screens.profile.passwordrecovery.PasswordRecoveryFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectServicesFragment2(me.melnedor.base.ui.screens.services.ServicesScreen fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectShopDetailsFragment(
            me.melnedor.base.ui.screens.shops.shopdetails.ShopDetailsFragment fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectProfileRegisterFragment2(ProfileRegisterFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPermissionsFragment2(
            me.melnedor.base.ui.screens.profile.permissions.PermissionsFragment2 fragment) {
        fragment.core = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPlayCenterFragment(
            me.melnedor.base.ui.screens.profile.playCenter.PlayCenterFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    /**
     * AddToYoutVisitFragment goes through the injectFragment overload, while the 2 variant uses
     * injectAddToYoutVisitFragment2.
     */
    @Override
    public void injectFragment(AddToYoutVisitFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectPlayCenterFragment2(
            me.melnedor.base.ui.screens.profile.playCenter.PlayCenterFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectUserTicketFragment(me.melnedor.base.ui.screens.userTicket.UserTicketFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectUserTicketCampaignFragment2(
            me.melnedor.base.ui.screens.userTicket.userticketcampaign.UserTicketCampaignFragment2 fragment) {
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
    public void injectShopsMenuFragment2(me.melnedor.base.ui.screens.shops.menu.ShopsMenuFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectCouponDetailFragment2(
            me.melnedor.base.ui.screens.couponsDetail.CouponDetailFragment2 fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectMapCouponFragment(
            me.melnedor.base.ui.screens.couponsDetail.MapCouponPoi.MapCouponFragment fragment) {
        fragment.coreWrapper = singletonCImpl.provideCoreWrapper();
    }

    @Override
    public void injectLottery(LotteryFragment fragment) {}
}
