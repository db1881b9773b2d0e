/*
 * Concrete QR profile fragment that binds views by id and starts loading data once the view
 * exists. onCreate copies fragment arguments into fields while this instance's notifier is
 * installed, and onCreateView inflates the QR layout. onViewCreated then triggers onViewChanged,
 * which looks up the views, sets the click handlers, creates the presenter and requests the app
 * configuration and the local user. The builder creates instances of this class with the builder's
 * arguments attached.
 */
package me.melnedor.base.ui.screens.profile.qrcode;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import dagger.hilt.android.internal.d;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QrProfileGeneratedFragment extends QrProfileInjectableFragment implements HasViews, OnViewChangedListener {
  /**
   * Registry for view-change listeners; notifying it from onViewCreated runs onViewChanged.
   */
  public final OnViewChangedNotifier viewPlugins = new OnViewChangedNotifier();

  /**
   * Set in onCreateView and cleared in onDestroyView; id lookups return null while it is null.
   */
  public View rootView;

  public QrProfileGeneratedFragment() {
    new HashMap<>();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return rootView == null ? null : rootView.findViewById(id);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup gives null if the layout lacks that id, which is why the click setup below
    // checks for null.
    profilePhoto = hasViews.internalFindViewById(R.id.profileUserPhoto);
    playCenterButton = hasViews.internalFindViewById(R.id.playCenterButton);
    cycleViewPager = hasViews.internalFindViewById(R.id.infiniteCycleViewPagerProfile);
    userNameText = hasViews.internalFindViewById(R.id.userNameTxt);
    {
      View view = hasViews.internalFindViewById(R.id.settingsButton);
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            QrProfileFragment fragment = QrProfileGeneratedFragment.this;
            // Looks up the local email and passes it to openProfileRegister in a callback.
            fragment.coreWrapper.getLocalEmail(email -> fragment.openProfileRegister(email));
          }
        });
      }
    }
    {
      ImageView view = playCenterButton;
      if (view != null) {
        view.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            d.c1(QrProfileGeneratedFragment.this.requireActivity());
          }
        });
      }
    }
    // An existing presenter of this instance is kept across view recreation.
    if (this.presenter == null) {
      this.presenter = new QrProfilePresenter(this, coreWrapper);
    }
    this.presenter = presenter;
    // Starts empty, so the pager gets an adapter before any user data arrives.
    this.cards = new ArrayList<>();
    // The result arrives in onAppConfigLoaded, which may hide the play center button.
    this.coreWrapper.getLocalAppConfiguration(this::onAppConfigLoaded);
    setupCycleViewPager();
    QrProfilePresenter qrPresenter = this.presenter;
    // The presenter's own list; populateCards fills it and then copies it into the fragment's
    // list.
    qrPresenter.cards = new ArrayList<>();
    qrPresenter.coreWrapper.getLocalUser(user -> qrPresenter.onUserLoaded(user));
    // Name and photo passed as arguments are shown as well; showUser overwrites them with the
    // loaded user.
    if (userName != null) {
      userNameText.setTypeface(AppTypefaces.titleBoldTypeface);
      userNameText.setText(userName);
    }
    if (userImageUrl != null) {
      String photo = userImageUrl.toString();
      if (photo  != null && photo.length() > 0) {
        com.google.android.gms.maps.model.d.o1(profilePhoto, photo, R.drawable.no_profile_image);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is installed only around super.onCreate, so listeners registered in
    // that span, this fragment included, join it; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousPlugins = OnViewChangedNotifier.replaceNotifier(this.viewPlugins);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    Bundle arguments = getArguments();
    if (arguments != null) {
      if (arguments.containsKey("userName")) {
        userName = arguments.getString("userName");
      }
      if (arguments.containsKey("userImageUrl")) {
        userImageUrl = (URL) arguments.getSerializable("userImageUrl");
      }
      if (arguments.containsKey("userId")) {
        arguments.getInt("userId");
      }
      if (arguments.containsKey("userCode")) {
        userCode = arguments.getString("userCode");
      }
    }
    // Arguments are read before super.onCreate, so the fields are set before the parents' creation
    // logic runs.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousPlugins);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to the QR layout when the superclass supplies no view.
    if (rootView == null) {
      // Inflate the layout for this fragment
      rootView = inflater.inflate(R.layout.screen_profile_qr, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs once the view exists, so the id lookups in onViewChanged can find the views.
    viewPlugins.notifyViewChanged(this);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops view references so the instance does not keep destroyed views.
    rootView = null;
    profilePhoto = null;
    playCenterButton = null;
    cycleViewPager = null;
    userNameText = null;
  }

  public static QrProfileFragmentBuilder builder() {
    return new QrProfileFragmentBuilder();
  }

  public static class QrProfileFragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<QrProfileFragmentBuilder, QrProfileFragment> {
    @Override
    public QrProfileFragment build() {
      // The builder's arguments are set on the new instance and read back in onCreate.
      QrProfileGeneratedFragment fragment = new QrProfileGeneratedFragment();
      fragment.setArguments(args);
      return fragment;
    }
  }
}
