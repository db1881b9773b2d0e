package me.melnedor.base.ui.screens.mall;

import android.view.View;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;
import com.zenrezo.core.domain.poko.appconfig.SupportWhatsapp;

import java.util.List;

import kotlin.i;

/**
 * Writes fetched mall data straight into MallFragment fields; view must be a MallFragment or each
 * cast throws.
 */
public class MallPresenter {

    public MallView view;
    public CoreWrapper coreWrapper;

    public MallPresenter(MallView view, CoreWrapper coreWrapper) {
        this.view = view;
        this.coreWrapper = coreWrapper;
    }

    public i setPhone(String phone) {
        ((MallFragment) view).phone = phone;
        return i.a;
    }

    public i setEmail(String email) {
        ((MallFragment) view).email = email;
        return i.a;
    }

    public i setWebsite(String website) {
        ((MallFragment) view).website = website;
        return i.a;
    }

    /**
     * contacts needs at least two strings, number then message; a shorter list throws
     * IndexOutOfBoundsException.
     */
    public i setWhatsappContacts(List contacts) {
        ((MallFragment) view).whatsappNumber = (String) contacts.get(0);
        ((MallFragment) view).whatsappMessage = (String) contacts.get(1);
        // A null number hides the WhatsApp button; this method never makes it visible.
        if (((MallFragment) view).whatsappNumber == null) {
            ((MallFragment) view).whatsappButton.setVisibility(View.GONE);
        }
        return i.a;
    }

    public i applySupportInfo(AppConfiguration config) {
        SupportWhatsapp whatsapp = config.modules.supportWhatsapp;
        // Enabled support fetches contacts, which may then hide the button; null or disabled
        // support shows it.
        if (whatsapp != null && whatsapp.enabled) {
            this.coreWrapper.getCenterWhatsappInfo(this::setWhatsappContacts);
        } else {
            ((MallFragment) view).whatsappButton.setVisibility(View.VISIBLE);
        }
        return i.a;
    }

    public i setMapAddress(String address) {
        ((MallFragment) view).mapAddress = address;
        return i.a;
    }

    public i loadPhoto(String photoUrl) {
        MallFragment fragment = (MallFragment) view;
        // A null URL skips loading; runOnUiThread runs the task inline when already on the UI
        // thread.
        if (photoUrl != null) {
            fragment.t().runOnUiThread(new ImageLoadTask(fragment, photoUrl));
        }
        return i.a;
    }

    public i setDescription(String description) {
        ((MallFragment) view).descriptionHtml = description;
        return i.a;
    }
}
