/*
 * Shows an address attribute as its name next to an underlined link. A tap on the link passes the
 * attribute's value to AppTypefaces.openAddress.
 */
package me.melnedor.base.utils.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import com.zenrezo.core.domain.poko.catalog.ExtraAttribute;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * The class has only this code constructor, so it is built in code and is never inflated from XML.
 */
@SuppressLint("ViewConstructor")
public class AddressExtraAttributeView extends ButtonExtraAttributeView {

	public AddressExtraAttributeView(Context context, ExtraAttribute extraAttribute) {
		super(context, extraAttribute);

		titleView.setText(extraAttribute.getName());
		moreView.setText(context.getResources().getString(R.string.extra_attribute_address_go));
		// The flags are read from titleView, so the link gets the title's paint flags plus an
		// underline.
		moreView.setPaintFlags(titleView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		moreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// attribute.getValue() is read at click time and passed as the address to open.
				AppTypefaces.openAddress(getContext(), attribute.getValue());
			}
		});
	}
}
