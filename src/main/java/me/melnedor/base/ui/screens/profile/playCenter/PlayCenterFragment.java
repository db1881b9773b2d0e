/*
 * Play-center screen fragment. Once its view exists, it passes itself and the activity to d.b2,
 * sets up the MainActivity top bar as HOME with itself as callback, and shows the support action
 * bar. onResume locks the activity to portrait. PlayCenterPresenter fills nameView, avatarView and
 * the children list by casting its view back to this class. openRegister forwards an email to d.e1
 * with a null tag.
 */
package me.melnedor.base.ui.screens.profile.playCenter;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.user.Child;

import dagger.hilt.android.internal.d;

import io.nlopez.smartadapters.builders.BindableLayoutBuilder;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import me.melnedor.base.ui.commonviews.TopBarType;
import me.melnedor.base.ui.commonviews.TopBarView;
import me.melnedor.base.ui.screens.main.MainActivity;
import me.melnedor.base.ui.screens.profile.register.ProfileRegisterFragment;
import me.melnedor.base.utils.RoundImageView;

public class PlayCenterFragment extends PlayCenterBaseFragment implements TopBarView.TopBarCallback, PlayCenterView, ViewEventListener {

    /**
     * Not assigned in this class. OpenRegisterListener reads it directly, so it must be set before
     * that listener's click runs.
     */
    public CoreWrapper coreWrapper;

    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter adapter;

    public BindableLayoutBuilder adapterBuilder;

    public URL avatarUrl;

    public String title;
    public RoundImageView avatarView;
    public TextView nameView;
    public TextView subtitleView;
    public RecyclerView recyclerView;

    public PlayCenterPresenter presenter;
    /**
     * The list handed to the adapter; setChildren refills it in place instead of replacing the
     * reference.
     */
    public List<Child> children = new ArrayList<>();

    public PlayCenterFragment() {
        // The instance is not kept across activity recreation, so its context wrapper always
        // belongs to the current activity.
        setRetainInstance(false);
    }

    @Override
    public void onTopBarAttached(TopBarView topBarView) {
        d.Y0(requireActivity(), false);
    }

    @Override
    public void onTopBarDetached(TopBarView topBarView) {
    }

    @Override
    public void onTopBarClicked(TopBarView topBarView) {
        d.B1();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so portrait is requested again each time this screen returns to
        // the foreground.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        d.b2(requireActivity(), this);
        // The cast needs the host to be a MainActivity. The support action bar must exist, or the
        // show call below throws a NullPointerException.
        TopBarView.configureActionBar((MainActivity) requireActivity(), TopBarType.HOME, null, true, this);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().show();
    }

    /**
     * Returns Unit.INSTANCE so it can serve as a Kotlin-style callback. Unlike
     * OpenRegisterListener, it passes null instead of a fragment tag.
     */
    public Unit openRegister(String email) {
        d.e1(requireActivity(),
                email,
                "",
                false,
                ProfileRegisterFragment.FragmentMode.PROFILE,
                null);
        return Unit.INSTANCE;
    }

    public void setChildren(List<Child> children) {
        // A null or empty list is ignored, so the children already shown stay on screen. adapter
        // must already be set.
        if (children != null && children.size() > 0) {
            this.children.clear();
            this.children.addAll(children);
            // For example, 3 new children arriving after 5 old ones leave exactly those 3 in the
            // list given to the adapter.
            adapter.setItems(this.children);
        }
    }

    /**
     * Item events from the adapter are ignored.
     */
    @Override
    public void onViewEvent(final int position, final Object item,
                  final int type, final View view) {
    }
}
