/*
 * Shows an attribute as a title above HTML-rendered content, with both texts in the app's default
 * typeface.
 */
package me.melnedor.base.utils.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenrezo.core.domain.poko.catalog.ExtraAttribute;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.base.utils.HtmlTextView;
import me.melnedor.cbre.espaciomediterraneo.R;

@SuppressLint("ViewConstructor")
public class HtmlExtraAttributeView extends ExtraAttributeView {

	public TextView titleView;
	public HtmlTextView htmlTextView;

	public HtmlExtraAttributeView(Context context, ExtraAttribute extraAttribute) {
		super(context, extraAttribute);
		// With this as the root, the layout is attached inside this view, so the findViewById
		// calls below search only this view's children.
		View view = inflate(getContext(), R.layout.extra_attribute_html_text, this);

		titleView = (TextView) view.findViewById(R.id.extraAttributeTitle);
		htmlTextView = (HtmlTextView) view.findViewById(R.id.extra_attribute_html_text);

		titleView.setTypeface(AppTypefaces.defaultTypeface);
		htmlTextView.setTypeface(AppTypefaces.defaultTypeface);

		titleView.setText(extraAttribute.getName());
		// Content is filled in inside the constructor, so the view is complete once it is built;
		// the raw value goes to setHtmlFromString with false as its second argument.
		htmlTextView.setHtmlFromString(extraAttribute.getValue(), false);
	}
}
