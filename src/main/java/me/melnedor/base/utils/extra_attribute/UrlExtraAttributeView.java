/*
 * Builds on the button attribute view: the title shows the attribute's name, and the second text
 * is the underlined link label. A tap starts a view intent on the activity for the attribute's
 * value.
 */
package me.melnedor.base.utils.extra_attribute;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.zenrezo.core.domain.poko.catalog.ExtraAttribute;

import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * A link attribute: its name, and an underlined "open" text that opens the attribute's address.
 */
@SuppressLint("ViewConstructor")
public class UrlExtraAttributeView extends ButtonExtraAttributeView {

	public UrlExtraAttributeView(Context context, ExtraAttribute extraAttribute, final FragmentActivity activity) {
		super(context, extraAttribute);

		titleView.setText(extraAttribute.getName());
		moreView.setText(context.getResources().getString(R.string.extra_attribute_url_go));
		// moreView takes titleView's paint flags plus underline, so flags set only on moreView are
		// replaced.
		moreView.setPaintFlags(titleView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		moreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Reads the inherited attribute at click time. Uri.parse does not check the
					// value, so a value that no app handles ends in ActivityNotFoundException.
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(attribute.getValue())));
				} catch (ActivityNotFoundException ignored) {
					// No app on the device opens it.
				}
			}
		});
	}
}
