/*
 * Profile screen that shows the user's name, photo and a vertical carousel of QR cards, and hides
 * the play center button when the app configuration disables that module. The generated subclass
 * binds the views and starts loading. The presenter calls showUser once the local user arrives,
 * which sets the name and photo and rebuilds the carousel over the cards list. The presenter later
 * refills that same list in place and refreshes the pager.
 */
package me.melnedor.base.ui.screens.profile.qrcode;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager;
import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.User;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;

import java.net.URL;
import java.util.List;

import dagger.hilt.android.internal.d;
import kotlin.Unit;
import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.entities.LabelSet;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.ui.screens.profile.qrcode.adapter.QrCodePagerAdapter;
import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment;
import me.melnedor.cbre.espaciomediterraneo.R;

public class QrProfileFragment extends QrProfileBaseFragment implements TopBarView.TopBarCallback, QrProfileView, QrCodePagerAdapter.OnItemClickListener {

    public CoreWrapper coreWrapper;

    public TextView userNameText;

    public VerticalInfiniteCycleViewPager cycleViewPager;

    public ImageView profilePhoto;

    public ImageView playCenterButton;

    /**
     * Created by the generated subclass when views are bound, and kept when the view is recreated.
     */
    public QrProfilePresenter presenter;

    /**
     * userName, userImageUrl and userCode are filled from fragment arguments in the generated
     * subclass's onCreate.
     */
    public String userName;

    public URL userImageUrl;

    public String userCode;


    /**
     * populateCards clears and refills this same list instead of assigning a new one.
     */
    public List<LabelSet> cards;

    public QrProfileFragment() {
        super();
        setRetainInstance(false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Sets a home-style top bar with this fragment as its callback; the cast fails unless the
        // host is a MainActivity.
        TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.HOME, null, true, QrProfileFragment.this);
        ((AppCompatActivity)requireActivity()).getSupportActionBar().show();
        d.b2(requireActivity(), this);
    }

    public final void setupCycleViewPager() {
        // Each call builds a fresh adapter over the current cards list.
        QrCodePagerAdapter pagerAdapter = new QrCodePagerAdapter(requireActivity().getApplicationContext(), cards, QrProfileFragment.this);

        cycleViewPager.setAdapter(pagerAdapter);
        // 500 is the scroll duration; pages scale between 0.5 and 0.8, with offsets of 30 at the
        // centre and 5 at the smallest page.
        cycleViewPager.setScrollDuration(500);
        cycleViewPager.setMediumScaled(true);
        cycleViewPager.setMaxPageScale(0.8F);
        cycleViewPager.setMinPageScale(0.5F);
        cycleViewPager.setCenterPageScaleOffset(30.0F);
        cycleViewPager.setMinPageScaleOffset(5.0F);
        cycleViewPager.setClickable(true);
    }

    public Unit onAppConfigLoaded(AppConfiguration appConfiguration) {

        // Only a disabled play center changes anything; an enabled one leaves the button as it is.
        if (!appConfiguration.getModules().getPlayCenter().getEnabled()) {
            playCenterButton.setVisibility(View.GONE);
        }

        return Unit.INSTANCE;
    }

    /**
     * The generated subclass calls this with the local email when the settings button is tapped.
     */
    public Unit openProfileRegister(String email) {
        d.e1(requireActivity(), email, "", false, ProfileRegisterFragment.FragmentMode.PROFILE, null);

        return Unit.INSTANCE;
    }

    public void showUser(User user) {
        String name = user.getName();

        userNameText.setTypeface(AppTypefaces.titleBoldTypeface);
        userNameText.setText(name);

        String photoUrl = user.getImageUrl();

        // A null or empty URL keeps whatever image the view already shows.
        if (photoUrl  != null && photoUrl.length() > 0) {
            com.google.android.gms.maps.model.d.o1(profilePhoto, photoUrl, R.drawable.no_profile_image);
        }

        // Each user shown replaces the pager's adapter with a new one over the cards list.
        setupCycleViewPager();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();

        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onTopBarAttached(TopBarView listener) {
        d.Y0(requireActivity(), false);
    }

    @Override
    public void onTopBarClicked(TopBarView topbar) {
        d.B1();
    }

    @Override
    public void onTopBarDetached(TopBarView listener) {

    }

    @Override
    public void onItemClick(LabelSet labelSet) {
        // The tapped card's title, which populateCards sets to a tag code (null for the first
        // card), is passed on together with the profile fragment tag.
        QrProfilePresenter qrPresenter = presenter;
        String titleText = labelSet.titleText;
        d.g1(((QrProfileFragment) qrPresenter.view).requireActivity(), null, null, titleText, "FRAGMENT_TAG_PROFILE", null);
    }
}
