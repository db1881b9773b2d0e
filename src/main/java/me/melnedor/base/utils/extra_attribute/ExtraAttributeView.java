/*
 * Base view that holds one ExtraAttribute for its subclasses and sets top and bottom margins of 6
 * pixels on every layout pass.
 */
package me.melnedor.base.utils.extra_attribute;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenrezo.core.domain.poko.catalog.ExtraAttribute;

public abstract class ExtraAttributeView extends FrameLayout {

	public ExtraAttribute attribute;

	public ExtraAttributeView(Context context, ExtraAttribute extraAttribute) {
		super(context);
		attribute = extraAttribute;
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The cast needs the parent to supply margin-capable params, as LinearLayout does;
		// setLayoutParams then asks for another layout, and the margins take effect on that pass.
		ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) getLayoutParams();

		lp.bottomMargin = 6;
		lp.topMargin = 6;

		setLayoutParams(lp);
	}
}
