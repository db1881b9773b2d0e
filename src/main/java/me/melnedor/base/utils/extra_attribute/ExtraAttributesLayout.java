/*
 * LinearLayout that turns each ExtraAttribute into a matching child view and adds it after the
 * children already there, so children appear in call order. Its three constructors match
 * LinearLayout's, so it can be created in code or from XML.
 */
package me.melnedor.base.utils.extra_attribute;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.zenrezo.core.domain.poko.catalog.ExtraAttribute;

public class ExtraAttributesLayout extends LinearLayout {
	public ExtraAttributesLayout(Context context) {
		super(context);
	}

	public ExtraAttributesLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExtraAttributesLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Each view is built with this layout's own context. The activity goes only to the image and
	 * URL views, and shopName only to the image view.
	 */
	public void addExtraAttribute(ExtraAttribute extraAttribute,FragmentActivity context, String shopName) {
		ExtraAttributeView extraAttributeView = null;

		switch (extraAttribute.getType()) {
			case STRING:
				extraAttributeView = new StringExtraAttributeView(getContext(), extraAttribute);
				break;
			case HTML:
				extraAttributeView = new HtmlExtraAttributeView(getContext(), extraAttribute);
				break;
			case IMAGE:
				extraAttributeView = new ImageExtraAttributeView(getContext(), extraAttribute, context, shopName);
				break;
			case ADDRESS:
				extraAttributeView = new AddressExtraAttributeView(getContext(), extraAttribute);
				break;
			// VIDEOURL falls through to URL, so both types get the same link view.
			case VIDEOURL:
			case URL:
				extraAttributeView = new UrlExtraAttributeView(getContext(), extraAttribute, context);
				break;
		}

		// Any type the switch does not list leaves the view null, so nothing is added. Calling
		// this for STRING, then an unlisted type, then URL adds two children.
		if (extraAttributeView != null) {
			addView(extraAttributeView);
		}
	}
}
