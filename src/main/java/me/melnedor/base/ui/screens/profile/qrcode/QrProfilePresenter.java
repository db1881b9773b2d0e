/*
 * Loads the cards for the QR profile screen. onUserLoaded shows the user on the fragment and
 * requests the wallet image. The image callback runs populateCards, which rebuilds the presenter's
 * card list, copies it into the fragment's list and refreshes the pager. The cards list must be
 * assigned before a user arrives, since populateCards begins by clearing it.
 */
package me.melnedor.base.ui.screens.profile.qrcode;

import com.gigamole.infinitecycleviewpager.InfiniteCycleManager;
import com.gigamole.infinitecycleviewpager.VerticalInfiniteCycleViewPager;
import com.gigamole.infinitecycleviewpager.b_2;
import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.User;
import com.zenrezo.core.domain.poko.user.UserTag;

import java.util.List;

import kotlin.Unit;
import me.melnedor.base.ui.entities.LabelSet;
import me.melnedor.cbre.espaciomediterraneo.R;

public class QrProfilePresenter {

    /**
     * Both methods cast this to QrProfileFragment, so any other view type fails at runtime.
     */
    public QrProfileView view;
    public CoreWrapper coreWrapper;
    public List<LabelSet> cards;


    public QrProfilePresenter(QrProfileView view, CoreWrapper coreWrapper) {
     this.view = view;
     this.coreWrapper = coreWrapper;
    }


    public Unit onUserLoaded(User user) {

        QrProfileFragment fragment = ((QrProfileFragment)view);
        fragment.showUser(user);

        coreWrapper.getWalletImage(code -> populateCards(user, code));

        return Unit.INSTANCE;
    }

    /**
     * Rebuilds all cards. The first card holds the customer number and the wallet image, and its
     * footer, the QR code's content, is e.g. "user_id:42" for id 42. One more card follows for each
     * public tag (user type), keyed by its code.
     */
    public Unit populateCards(User user, String code) {

        cards.clear();

        LabelSet mainLabelSet = new LabelSet();

        mainLabelSet.titleText = null;
        // For example, user code ABC gives the customer id label followed by ": ABC".
        mainLabelSet.subtitleText = view.getContext().getResources().getString(R.string.profile_customer_id) + ": " + user.getCode();

        StringBuilder footerText = new StringBuilder();
        footerText.append("user_id:");
        footerText.append(String.valueOf(user.getId()));

        mainLabelSet.footerText = footerText.toString();
        mainLabelSet.extraText = code;

        cards.add(mainLabelSet);

        // Private tags get no card; a user with two public tags and one private tag ends up with
        // three cards.
        for (UserTag userTag:user.getUserTags()) {
            if (userTag.isPublic) {
                LabelSet labelSet = new LabelSet();

                labelSet.titleText = userTag.code;
                labelSet.subtitleText = userTag.name;

                // Tags without their own image fall back to the wallet image
                if (userTag.image != null && !userTag.image.isEmpty()) {
                    labelSet.extraText = userTag.image;
                } else {
                    labelSet.extraText = code;
                }

                cards.add(labelSet);
            }
        }

        QrProfileFragment fragment = ((QrProfileFragment)view);
        // Cleared and refilled rather than replaced, so the list object the adapter was built with
        // stays in place.
        fragment.cards.clear();
        fragment.cards.addAll(cards);

        VerticalInfiniteCycleViewPager cycleViewPager = fragment.cycleViewPager;

        // Refresh the pager so it shows the new cards
        if (cycleViewPager !=  null) {
            InfiniteCycleManager cycleManager = cycleViewPager.v0;
            if (cycleManager != null) {
                b_2 pagerAdapter = cycleManager.d;
                if (pagerAdapter == null) {
                    cycleManager.b.getAdapter().notifyDataSetChanged();
                    cycleManager.r = true;
                } else {
                    pagerAdapter.notifyDataSetChanged();
                }
                cycleManager.b.post(new com.gigamole.infinitecycleviewpager.a_2(cycleManager));
            }
        }


        return Unit.INSTANCE;
    }
}
