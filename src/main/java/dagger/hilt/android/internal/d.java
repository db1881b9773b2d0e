/*
 * Static helpers in two groups. The first wraps Dagger and Hilt calls: null and state checks, the
 * application context, a receiver's component and the default ViewModel factories. The second
 * navigates, and most screens go through show, which replaces the content of
 * R.id.fragmentContainer with a fade, optionally records a named back-stack entry and commits
 * allowing state loss. Root screens (Y0, Z0) first pop the whole stack, so nothing older stays
 * beneath them. The slide menu lives under one tag in R.id.navigationView: Z0 always removes it,
 * Y0 removes it after a login, and a1 reuses or rebuilds it.
 */
package dagger.hilt.android.internal;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zenrezo.core.CoreWrapper;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Preconditions;
import kotlin.Unit;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import me.melnedor.base.ui.navigator.SlideMenuBackCallback;
import me.melnedor.base.ui.screens.home.HomeFragment2;
import me.melnedor.base.ui.screens.login.loginfragment.LoginFragmentLogic2;
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment2;
import me.melnedor.base.ui.screens.login.passwordfragment.PasswordFragment;
import me.melnedor.base.ui.screens.menu.SlideMenuFragment;
import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment2;
import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment;
import me.melnedor.base.ui.screens.promotionsDetail.PromotionDetailFragment2;
import me.melnedor.base.ui.screens.userTicket.userticketcampaign.UserTicketCampaignFragment2;
import me.melnedor.base.ui.screens.webview.WebviewFragment_;
import me.melnedor.base.ui.screens.profile.playCenter.PlayCenterFragment2;
import me.melnedor.base.ui.screens.profile.qrcode.QrProfileGeneratedFragment;
import me.melnedor.base.ui.screens.promotions.PromotionsFragment2;
import me.melnedor.base.ui.screens.services.ServicesScreen;
import me.melnedor.base.ui.screens.shops.ShopsFragment2;
import me.melnedor.base.ui.screens.shops.shopdetails.ShopDetailsFragment2;
import me.melnedor.base.ui.screens.visitList.AddToYoutVisitFragment;
import me.melnedor.base.ui.screens.visitList.AddToYoutVisitFragment2;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * The app's static helpers that the shrinker merged into one class under this library package:
 * the Hilt and Dagger calls of the hand-written components and of the screens' Hilt bases, and the
 * navigator: the screens open one another in the main activity's R.id.fragmentContainer, and the
 * slide menu lives in its drawer (tag FRAGMENT_TAG_SLIDEMENU).
 */
public final class d {
    private d() {
    }

    /** Preconditions.checkNotNull. */
    public static <T> T L(T reference) {
        // Throws NullPointerException when reference is null, else returns it unchanged so the
        // call can be used inline.
        return Preconditions.checkNotNull(reference);
    }

    /** Preconditions.checkState with a message. */
    public static void O(boolean expression, String message) {
        // Throws IllegalStateException carrying message when expression is false, and on true does
        // nothing.
        if (!expression) throw new IllegalStateException(message);
    }

    /** Preconditions.checkBuilderRequirement. */
    public static <T> void J(T requirement, Class<T> clazz) {
        // Throws IllegalStateException naming clazz when a builder's required value was never set,
        // that is, when requirement is null.
        Preconditions.checkBuilderRequirement(requirement, clazz);
    }

    /** The application context that the context module holds. */
    public static Context H1(ApplicationContextModule module) {
        // Returns the Context held in the module through its generated factory.
        return ApplicationContextModule_ProvideContextFactory.provideContext(module);
    }

    /** The application's component, for a broadcast receiver. */
    public static Object q0(Context context) {
        // The result is an untyped Object, so the caller must cast it to the entry point it needs.
        return BroadcastReceiverComponentManager.generatedComponent(context);
    }

    /**
     * Wraps delegate in Hilt's activity factory, so the activity's Hilt ViewModels are built with
     * their injected dependencies.
     */
    public static ViewModelProvider.Factory r0(ComponentActivity activity, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getActivityFactory(activity, delegate);
    }

    /**
     * The fragment counterpart of r0, wrapping delegate in Hilt's fragment factory.
     */
    public static ViewModelProvider.Factory t0(Fragment fragment, ViewModelProvider.Factory delegate) {
        return DefaultViewModelFactories.getFragmentFactory(fragment, delegate);
    }

    /**
     * ActivaPlayer.onConfigurationChanged, once the locale changed with a network: with a session
     * (a stored user token), the catalog is downloaded again, in the new language.
     */
    public static Unit T0(CoreWrapper coreWrapper, Object unused, String userToken) {
        // Without a token nothing is downloaded, and the second argument is ignored either way.
        if (userToken != null) {
            // The result callback discards its argument, so a failed download is not reported from
            // here.
            coreWrapper.getCatalog(done -> Unit.INSTANCE, null);
        }
        return Unit.INSTANCE;
    }

    // The navigator.

    /** Back: the screen before this one. */
    public static void o0(FragmentActivity activity) {
        // The pop is asynchronous, and with an empty back stack it does nothing, so on a root
        // screen this stays put.
        activity.getSupportFragmentManager().popBackStack();
    }

    /** Before the logout's pop: the drawer shuts. */
    public static void Q(FragmentActivity activity) {
        // activity is unused, and only the shared drawer is closed.
        S();
    }

    /** Opens the drawer with the slide menu. */
    public static void B1() {
        // When no drawer is stored, the call does nothing instead of throwing.
        if (AppTypefaces.drawerLayout != null) {
            AppTypefaces.drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /** Closes the drawer. */
    public static void S() {
        // The same null guard as B1, so closing without a drawer is harmless.
        if (AppTypefaces.drawerLayout != null) {
            AppTypefaces.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Shared by removeSlideMenu and a1, so both find the same menu fragment.
     */
    private static final String TAG_SLIDEMENU = "FRAGMENT_TAG_SLIDEMENU";

    /** Shows a screen in the container, on top of the back stack when it has a name. */
    private static void show(FragmentActivity activity, Fragment screen, String tag, String backStackName) {
        // replace removes whatever the container held, so one screen shows at a time. The fade is
        // set for enter and exit only, so a pop back out of this entry plays no animation.
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.screen_fade_in, R.anim.screen_fade_out)
                .replace(R.id.fragmentContainer, screen, tag);
        // Without a name the replace is not recorded, so back cannot undo it.
        if (backStackName != null) {
            transaction.addToBackStack(backStackName);
        }
        // Allowing state loss lets navigation run after the activity saved its state without
        // throwing, though the change is lost if the activity is then restored.
        transaction.commitAllowingStateLoss();
    }

    /** Drops every screen of the back stack. */
    private static void clearBackStack(FragmentActivity activity) {
        // A null name with INCLUSIVE pops every entry. It is queued like the single pop and runs
        // before the transaction that show queues next.
        activity.getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /** Removes the slide menu from the drawer, so that the next a1 builds it for the user then signed in. */
    private static void removeSlideMenu(FragmentActivity activity) {
        Fragment menu = activity.getSupportFragmentManager().findFragmentByTag(TAG_SLIDEMENU);
        // When no menu is found, nothing is committed.
        if (menu != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(menu).commitAllowingStateLoss();
        }
    }

    /** Home, the root screen; after a login, the slide menu is built again for the new user. */
    public static void Y0(FragmentActivity activity, boolean afterLogin) {
        // Only after a login is the previous user's menu dropped, while a plain return home keeps
        // it.
        if (afterLogin) {
            removeSlideMenu(activity);
        }
        // The pop-all is queued before show, and show records no entry, so home ends up alone with
        // nothing under it to go back to.
        clearBackStack(activity);
        show(activity, new HomeFragment2(), "FRAGMENT_TAG_HOME", null);
    }

    /** The login screen, the root screen without a session; the drawer stays shut. */
    public static void Z0(FragmentActivity activity) {
        AppTypefaces.setEnabled(false);
        // Unlike Y0, the menu is always removed here.
        removeSlideMenu(activity);
        clearBackStack(activity);
        show(activity, new LoginFragmentLogic2(), "FRAGMENT_TAG_LOGIN", null);
    }

    /** The slide menu in the drawer (in place of the shops screen's filter menu), and the drawer unlocked. */
    public static void a1(FragmentActivity activity) {
        AppTypefaces.setEnabled(true);
        // An existing menu under the tag is reused, keeping its state, and a new SlideMenuFragment
        // is built only when none exists. The change goes into no back-stack entry.
        Fragment menu = activity.getSupportFragmentManager().findFragmentByTag(TAG_SLIDEMENU);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.navigationView, menu != null ? menu : new SlideMenuFragment(), TAG_SLIDEMENU)
                .commitAllowingStateLoss();
    }

    /** The detail of a proposal, over the screen that opened it; fromPush when a push opened it. */
    public static void f1(FragmentActivity activity, long proposalId, boolean fromPush) {
        Fragment detail = new PromotionDetailFragment2();
        Bundle args = new Bundle();
        args.putLong("proposalId", proposalId);
        args.putBoolean("isFromPush", fromPush);
        detail.setArguments(args);
        // The named entry lets back undo this replace and return to the screen that opened the
        // detail.
        show(activity, detail, "FRAGMENT_TAG_PROMOTION_DETAIL", "FRAGMENT_TAG_PROMOTION_DETAIL");
    }

    /** While the owner screen shows, back returns home with the menu's home item selected. */
    public static void b2(FragmentActivity activity, LifecycleOwner owner) {
        // Tied to owner's lifecycle, so the callback acts only while that screen is at least
        // started and is removed when it is destroyed.
        activity.getOnBackPressedDispatcher().addCallback(owner, new SlideMenuBackCallback(true, activity));
    }

    /** The password step for the email: login, register, renewal, or the change from the profile. */
    public static void b1(FragmentActivity activity, String email, PasswordFragment.FragmentMode mode) {
        PasswordFragment2.PasswordFragmentBuilder builder = PasswordFragment2.Companion.newBuilder();
        builder.args().putString("email", email);
        builder.args().putSerializable("fragmentMode", mode);
        // Named, so back returns from the password step to the screen before it.
        show(activity, builder.build(), "FRAGMENT_TAG_PASSWORD", "FRAGMENT_TAG_PASSWORD");
    }

    /**
     * The register and profile form. REGISTER and LOGIN complete the data after the login steps (the
     * form then goes on to the consents or home); PROFILE edits the signed-in user's data.
     */
    public static void e1(FragmentActivity activity, String email, String password, boolean facebookLogin,
            ProfileRegisterFragment.FragmentMode mode, String fragmentTag) {
        ProfileRegisterFragment2.ProfileRegisterFragmentBuilder builder = ProfileRegisterFragment2.builder();
        Bundle args = builder.args();
        args.putString("userEmail", email);
        args.putString("userPassword", password);
        args.putBoolean("facebookLogin", facebookLogin);
        args.putSerializable("fragmentMode", mode);
        args.putString("fragmentTag", fragmentTag);
        // Only PROFILE mode records an entry. With REGISTER or LOGIN the form takes the container
        // with no entry, so back cannot return to the password step.
        show(activity, builder.build(), "FRAGMENT_TAG_PROFILE_REGISTER",
                mode == ProfileRegisterFragment.FragmentMode.PROFILE ? "FRAGMENT_TAG_PROFILE_REGISTER" : null);
    }

    /** The user's sent tickets, of one campaign, or of all when campaignId is 0. */
    public static void k1(FragmentActivity activity, long campaignId) {
        Fragment fragment = new UserTicketCampaignFragment2.CampaignListFragmentBuilder()
                .arg("campaignId", campaignId).build();
        // Unlike show, it also sets pop animations, so the fade plays when back removes the
        // screen. It commits with commit(), which throws IllegalStateException once the activity
        // has saved its state.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.screen_fade_in, R.anim.screen_fade_out,
                        R.anim.screen_fade_in, R.anim.screen_fade_out)
                .replace(R.id.fragmentContainer, fragment, "FRAGMENT_TAG_USER_TICKETS")
                .addToBackStack("FRAGMENT_TAG_USER_TICKETS")
                .commit();
    }

    /** The web view activity: the given HTML, else the URL, after the camera/storage prompts asked for. */
    public static void C1(FragmentActivity activity, String url, String htmlText, String title, String type,
            boolean cameraPermission, boolean externalStoragePermission) {
        // Starts a separate activity instead of a fragment in the container, so the back stack
        // here is untouched.
        Intent intent = new Intent(activity, WebviewFragment_.class);
        intent.putExtra("url", url);
        intent.putExtra("html_text", htmlText);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("camera_permission", cameraPermission);
        intent.putExtra("external_storage_permission", externalStoragePermission);
        activity.startActivity(intent);
    }

    /** The proposals of a shop (storeId), a category or a user type, under the section title. */
    public static void g1(FragmentActivity activity, Long storeId, Long categoryId, String userType,
            String fragmentTag, String title) {
        Fragment promotions = new PromotionsFragment2();
        Bundle args = new Bundle();
        // putSerializable is used because both ids are nullable Longs, which putLong cannot store.
        args.putSerializable("storeId", storeId);
        args.putSerializable("categoryId", categoryId);
        args.putString("usertype", userType);
        args.putString("fragmentTag", fragmentTag);
        args.putString("title", title);
        promotions.setArguments(args);
        // No entry is recorded, so back cannot return from this list to its opener.
        show(activity, promotions, "FRAGMENT_TAG_PROMOTIONS", null);
    }

    /** The shops and the floor map, of a category and at a zone when given. */
    public static void j1(FragmentActivity activity, Long categoryId, String zoneCode) {
        Fragment shops = new ShopsFragment2();
        Bundle args = new Bundle();
        // categoryId is nullable, hence putSerializable, and zone may also be null.
        args.putSerializable("categoryId", categoryId);
        args.putString("zone", zoneCode);
        shops.setArguments(args);
        show(activity, shops, "FRAGMENT_TAG_SHOPS", null);
    }

    /** The centre's services. */
    public static void h1(FragmentActivity activity) {
        // No back-stack entry, like the other section screens opened through show without a name.
        show(activity, new ServicesScreen(), "FRAGMENT_TAG_SERVICES", null);
    }

    /** A shop's details, over the screen that opened them. */
    public static void i1(FragmentActivity activity, long commerceId) {
        Fragment details = new ShopDetailsFragment2();
        Bundle args = new Bundle();
        args.putLong("shopId", commerceId);
        details.setArguments(args);
        // Named, so back returns from the details to the screen that opened them.
        show(activity, details, "FRAGMENT_TAG_SHOP_DETAILS", "FRAGMENT_TAG_SHOP_DETAILS");
    }

    /** The play centre: the user and their children. */
    public static void c1(FragmentActivity activity) {
        // Opened without a back-stack entry.
        show(activity, new PlayCenterFragment2(), "FRAGMENT_TAG_PLAY_CENTER", null);
    }

    /** The QR wallet of the user's profile. */
    public static void d1(FragmentActivity activity) {
        // Opened without a back-stack entry, under the tag FRAGMENT_TAG_PROFILE.
        show(activity, new QrProfileGeneratedFragment(), "FRAGMENT_TAG_PROFILE", null);
    }

    /** The candidates of one kind to add to the visit list, over the list. */
    public static void X0(FragmentActivity activity, AddToYoutVisitFragment.FragmentMode mode, String title) {
        Fragment candidates = new AddToYoutVisitFragment2();
        Bundle args = new Bundle();
        args.putSerializable("fragmentMode", mode);
        args.putString("title", title);
        candidates.setArguments(args);
        // Named, so back returns from the candidates to the visit list beneath.
        show(activity, candidates, "FRAGMENT_TAG_ADD_VISIT", "FRAGMENT_TAG_ADD_VISIT");
    }
}
