/*
 * Shows an image attribute under its title. A tap on the image container replaces the activity's
 * fragmentContainer with an ImageZoomFragment that carries the shop name and the image value. The
 * host activity and the shop name are kept at construction time for the click handler.
 */
package me.melnedor.base.utils.extra_attribute;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenrezo.core.domain.poko.catalog.ExtraAttribute;

import me.melnedor.base.ui.screens.shops.shopdetails.ImageZoomFragment;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.builder.FragmentBuilder;

@SuppressLint("ViewConstructor")
public class ImageExtraAttributeView extends ExtraAttributeView {

	public TextView titleView;
	public ImageView imageView;

	/**
	 * context is used to build the view, and context2 supplies the support fragment manager when
	 * the container is tapped.
	 */
	public ImageExtraAttributeView(Context context, ExtraAttribute extraAttribute, FragmentActivity context2, String shopName) {
		super(context, extraAttribute);
		View view = inflate(getContext(), R.layout.extra_attribute_image, this);

		titleView = (TextView) view.findViewById(R.id.extraAttributeTitle);
		imageView = (ImageView) view.findViewById(R.id.extra_attribute_image);

		titleView.setText(extraAttribute.getName());
		com.google.android.gms.maps.model.d.m1(imageView, extraAttribute.getValue(), null);

		FragmentActivity activity =context2;
		String name = shopName;

		RelativeLayout container = (RelativeLayout) view.findViewById(R.id.extra_attribute_image_container);
		container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentManager fragmentManager = activity.getSupportFragmentManager();

				// The value is read from the captured attribute when the tap happens.
				String mediaValue = extraAttribute.getValue();

				FragmentBuilder<?, ?> imageZoomFragmentBuilder = ImageZoomFragment.builder();
				imageZoomFragmentBuilder.args().putString("shopName", name);
				imageZoomFragmentBuilder.args().putString("imageValue", mediaValue);

				// A new ImageZoomFragment receives the builder's argument bundle; the builder is
				// used only to hold those arguments.
				Fragment imageZoomFragment = new ImageZoomFragment();
				imageZoomFragment.setArguments(imageZoomFragmentBuilder.args());
				FragmentTransaction fragmentTransaction = com.android.tools.r8.a_2.X(fragmentManager, R.anim.screen_fade_in,
						R.anim.screen_fade_out, R.anim.screen_fade_in, R.anim.screen_fade_out);
				fragmentTransaction.replace(R.id.fragmentContainer, imageZoomFragment, "FRAGMENT_TAG_SHOP_IMAGE");
				// Adding the transaction to the back stack lets Back remove the zoom fragment and
				// bring back the one it replaced.
				fragmentTransaction.addToBackStack("FRAGMENT_TAG_SHOP_DETAILS");
				fragmentTransaction.commit();
			}
		});
	}
}
