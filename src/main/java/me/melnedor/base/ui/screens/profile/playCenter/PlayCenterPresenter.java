/*
 * Presenter whose two callbacks push loaded data into the view, each returning Unit.INSTANCE for
 * Kotlin-style callers. Children go to PlayCenterFragment.setChildren. A user's name and image URL
 * go to nameView and avatarView, and the user is kept in the user field. Both callbacks cast view
 * to PlayCenterFragment, so any other PlayCenterView implementation throws a ClassCastException.
 */
package me.melnedor.base.ui.screens.profile.playCenter;

import com.google.android.gms.maps.model.d;
import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.User;
import com.zenrezo.core.domain.poko.user.Child;

import java.util.List;

import kotlin.Unit;

import me.melnedor.cbre.espaciomediterraneo.R;

public class PlayCenterPresenter {

    public User user;
    public PlayCenterView view;
    public CoreWrapper coreWrapper;

    public PlayCenterPresenter(PlayCenterView view, CoreWrapper coreWrapper) {
        this.view = view;
        this.coreWrapper = coreWrapper;
    }

    public Unit onChildrenLoaded(List<Child> children) {
        PlayCenterFragment vw = (PlayCenterFragment) view;
        vw.setChildren(children);
        return Unit.INSTANCE;
    }

    public Unit onUserLoaded(User user) {
        this.user = user;
        PlayCenterFragment vw = (PlayCenterFragment) view;
        String name = user.getName();
        // A null name, or a nameView that is not bound yet, leaves the displayed text unchanged.
        if (name != null && vw.nameView != null) {
            vw.nameView.setText(name);
        }
        String avatarUrl = user.getImageUrl();
        // Only a non-empty URL is passed to d.o1, together with avatarView and the
        // no_profile_image drawable.
        if (avatarUrl != null && avatarUrl.length() > 0) {
            d.o1(
                    vw.avatarView,
                    avatarUrl,
                    R.drawable.no_profile_image);
        }
        return Unit.INSTANCE;
    }
}
