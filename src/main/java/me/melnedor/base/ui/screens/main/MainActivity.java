/*
 * Wires the activity's injected and bound members once the layout exists. afterViews configures
 * the shared drawer through AppTypefaces, builds the Google sign-in client and, unless restored,
 * asks coreWrapper for the user token before choosing the first screen on the UI thread. The
 * WhatsApp button reads whatsappNumber and whatsappMessage at click time; setupWhatsappContact
 * fills them from the configuration and coreWrapper. Activity results come back here: the Google
 * result is posted on the default EventBus for the login screen, and every result is also
 * forwarded to a coupon detail fragment found by tag.
 */
package me.melnedor.base.ui.screens.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;
import com.zenrezo.core.domain.poko.appconfig.SupportWhatsapp;

import org.greenrobot.eventbus.EventBus;

import dagger.hilt.android.internal.d;
import kotlin.Unit;
import me.melnedor.base.ui.navigator.NavigableActivity;
import me.melnedor.base.ui.screens.couponsDetail.CouponDetailFragment;

/**
 * The app's one activity: it hosts every screen in R.id.fragmentContainer and the slide menu in the
 * drawer. At start it opens the login screen without a session, else home with the slide menu and,
 * for a push, the pushed proposal's detail. It holds the Google sign-in client of the login screens
 * and the centre's WhatsApp button.
 */
public class MainActivity extends NavigableActivity {
    /** The request code under which the login screen starts Google's sign-in. */
    public static final int GOOGLE_SIGN_IN = 123456;

    public CoreWrapper coreWrapper;
    public DrawerLayout drawerLayout;
    public View whatsappButton;
    public GoogleSignInClient googleSignInClient;
    /**
     * While null, setWhatsappVisible always hides the button.
     */
    public String whatsappNumber;
    public String whatsappMessage;

    public static MainActivity asActivity(MainActivity activity) {
        // Returns its argument unchanged.
        return activity;
    }

    @Override
    public void injectActivity() {
        // The injected flag guards against injecting a second time when injectActivity runs again.
        if (!injected) {
            ((MainActivity_GeneratedInjector) generatedComponent()).inject(this);
        }
        super.injectActivity();
    }

    /**
     * Runs once the layout is bound: the drawer, the Google client and the first screen.
     */
    public void afterViews(boolean restored) {
        // The drawer is stored before the first screen opens, so that screen's drawer setters have
        // a drawer to lock or unlock.
        AppTypefaces.configureDrawer(this, drawerLayout);
        // requestEmail makes the signed-in account include the user's e-mail address.
        googleSignInClient = GoogleSignIn.getClient(this,
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build());
        // The number and message are read at click time, so later updates by setupWhatsappContact
        // take effect without rebinding.
        whatsappButton.setOnClickListener(v -> AppTypefaces.openWhatsApp(this, whatsappNumber, whatsappMessage));
        // A recreated activity keeps its fragments.
        if (!restored) {
            coreWrapper.getUserToken(token -> {
                // openFirstScreen always runs on the UI thread, whichever thread delivers the
                // token.
                runOnUiThread(() -> openFirstScreen(token));
                return Unit.INSTANCE;
            });
        }
    }

    public void openFirstScreen(String userToken) {
        if (userToken == null) {
            // Without a token the method hands off to d.Z0 and stops there, so no proposal opens
            // and no review is requested.
            d.Z0(this);
            return;
        }
        d.Y0(this, false);
        String proposalId = getIntent().getStringExtra("proposal_id");
        // The push service puts "0" when the push names no proposal.
        if (proposalId != null && !"0".equals(proposalId)) {
            // Posted to the main looper, so the proposal load runs after this method has returned.
            new Handler(Looper.getMainLooper()).post(new ProposalLoadTask(this, proposalId));
        }
        ReviewManager reviewManager = ReviewManagerFactory.create(this);
        // The review flow is requested each time a first screen opens with a token.
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewFlowListener(this, reviewManager));
    }

    /**
     * The centre's WhatsApp contact, when the configuration enables it and the catalog holds a number.
     */
    public void setupWhatsappContact(AppConfiguration appConfiguration) {
        SupportWhatsapp supportWhatsapp = appConfiguration.getModules().getSupportWhatsapp();
        // A missing or disabled WhatsApp module clears the number and hides the button.
        if (supportWhatsapp == null || !supportWhatsapp.getEnabled()) {
            whatsappNumber = null;
            setWhatsappVisible(false);
            return;
        }
        coreWrapper.getCenterWhatsappInfo(info -> {
            // The list must hold at least one element: ["12345", "Hi"] gives both number and
            // message, while a one-element list leaves the message null.
            whatsappNumber = info.get(0);
            whatsappMessage = info.size() > 1 ? info.get(1) : null;
            setWhatsappVisible(true);
            return Unit.INSTANCE;
        });
    }

    public void setWhatsappVisible(boolean visible) {
        // Both conditions are needed: setWhatsappVisible(true) with no number still hides the
        // button.
        whatsappButton.setVisibility(visible && whatsappNumber != null ? View.VISIBLE : View.GONE);
    }

    public void signOutGoogle() {
        googleSignInClient.signOut();
    }

    public void googleSignOut() {
        signOutGoogle();
    }

    @Override
    public void clearScreens() {
        // Only closes the drawer on the start side.
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN) {
            try {
                // getResult throws ApiException when sign-in did not succeed, so the account is
                // posted only for a successful sign-in; LoginFragmentLogic2 registers itself on
                // the bus before starting it.
                EventBus.getDefault().post(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class));
            } catch (ApiException e) {
                // Cancelled or failed: the login screen stays as it is.
            }
        }
        // The coupon screen's request to turn location on (LocationSettingsCallback); the proposal's
        // detail opens the coupon under this tag.
        Fragment coupon = getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_COUPON_DETAIL_DIALOG");
        // Runs for every result, including the Google one, and hands the fragment only the request
        // code.
        if (coupon instanceof CouponDetailFragment) {
            ((CouponDetailFragment) coupon).onLocationSettingsResult(requestCode);
        }
    }
}
