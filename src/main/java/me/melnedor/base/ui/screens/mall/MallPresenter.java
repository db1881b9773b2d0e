/*
 * Presenter whose methods serve as callbacks returning Kotlin Unit; each casts the MallView to
 * MallFragment and writes a field or toggles a view on it. applySupportInfo reads the WhatsApp
 * support module from the app configuration and either asks the core wrapper for contact info,
 * delivered to setWhatsappContacts, or hides the WhatsApp button. loadPhoto posts an ImageLoadTask
 * to the activity's UI thread.
 */
package me.melnedor.base.ui.screens.mall;

import android.view.View;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;
import com.zenrezo.core.domain.poko.appconfig.SupportWhatsapp;

import java.util.List;

import kotlin.Unit;

public class MallPresenter {

    public MallView view;
    public CoreWrapper coreWrapper;

    public MallPresenter(MallView view, CoreWrapper coreWrapper) {
        this.view = view;
        this.coreWrapper = coreWrapper;
    }

    public Unit setPhone(String phone) {
        ((MallFragment) view).phone = phone;
        return Unit.INSTANCE;
    }

    public Unit setEmail(String email) {
        ((MallFragment) view).phoneNumber = email;
        return Unit.INSTANCE;
    }

    public Unit setWebsite(String website) {
        ((MallFragment) view).website = website;
        return Unit.INSTANCE;
    }

    /**
     * Expects at least two entries, number then message; a shorter list throws
     * IndexOutOfBoundsException and non-String entries throw ClassCastException. A null number
     * hides the WhatsApp button, and a non-null one leaves its visibility unchanged.
     */
    public Unit setWhatsappContacts(List contacts) {
        ((MallFragment) view).whatsappNumber = (String) contacts.get(0);
        ((MallFragment) view).whatsappMessage = (String) contacts.get(1);
        if (((MallFragment) view).whatsappNumber == null) {
            ((MallFragment) view).whatsappButton.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    public Unit applySupportInfo(AppConfiguration config) {
        SupportWhatsapp whatsapp = config.getModules().getSupportWhatsapp();
        // Enabled support fetches contacts, which may then hide the button; null or disabled
        // support hides it.
        if (whatsapp != null && whatsapp.getEnabled()) {
            this.coreWrapper.getCenterWhatsappInfo(this::setWhatsappContacts);
        } else {
            ((MallFragment) view).whatsappButton.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }

    public Unit setMapAddress(String address) {
        ((MallFragment) view).mapAddress = address;
        return Unit.INSTANCE;
    }

    public Unit loadPhoto(String photoUrl) {
        MallFragment fragment = (MallFragment) view;
        // A null URL skips loading and leaves the image view as it is; requireActivity() throws if
        // the fragment is not attached.
        if (photoUrl != null) {
            fragment.requireActivity().runOnUiThread(new ImageLoadTask(fragment, photoUrl));
        }
        return Unit.INSTANCE;
    }

    public Unit setDescription(String description) {
        ((MallFragment) view).descriptionHtml = description;
        return Unit.INSTANCE;
    }
}
