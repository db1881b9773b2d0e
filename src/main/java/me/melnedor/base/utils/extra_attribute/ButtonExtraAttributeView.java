/*
 * Base class for attribute views shown as a title with a second, clickable text. It inflates the
 * shared button layout and leaves both texts and any listener to its subclasses.
 */
package me.melnedor.base.utils.extra_attribute;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenrezo.core.domain.poko.catalog.ExtraAttribute;

import me.melnedor.cbre.espaciomediterraneo.R;

public abstract class ButtonExtraAttributeView extends ExtraAttributeView {

	public TextView titleView;
	public TextView moreView;

	public ButtonExtraAttributeView(Context context, ExtraAttribute extraAttribute) {
		super(context, extraAttribute);
		// With this as the root, the layout is attached inside this FrameLayout and the call
		// returns this.
		View view = inflate(getContext(), R.layout.extra_attribute_button, this);

		titleView = (TextView) view.findViewById(R.id.extraAttributeButton);
		moreView = (TextView) view.findViewById(R.id.extraAttributeButtonMore);


	}
}
