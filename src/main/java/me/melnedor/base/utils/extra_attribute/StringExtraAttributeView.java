/*
 * Shows an attribute as a plain title and a value text, with both in the app's default typeface
 * and both filled in once in the constructor.
 */
package me.melnedor.base.utils.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenrezo.core.domain.poko.catalog.ExtraAttribute;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

@SuppressLint("ViewConstructor")
public class StringExtraAttributeView extends ExtraAttributeView {

	public TextView titleView;
	public TextView textView;

	public StringExtraAttributeView(Context context, ExtraAttribute extraAttribute) {
		super(context, extraAttribute);
		View view = inflate(getContext(), R.layout.extra_attribute_text, this);

		titleView = (TextView) view.findViewById(R.id.extraAttributeTitle);
		textView = (TextView) view.findViewById(R.id.extraAttributeText);

		titleView.setTypeface(AppTypefaces.defaultTypeface);
		textView.setTypeface(AppTypefaces.defaultTypeface);

		titleView.setText(extraAttribute.getName());
		// The value is shown as plain text, without the HTML rendering that HtmlExtraAttributeView
		// applies.
		textView.setText(extraAttribute.getValue());
	}
}
