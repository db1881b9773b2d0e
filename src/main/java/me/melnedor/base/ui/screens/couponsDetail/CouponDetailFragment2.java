/*
 * Adds view lookup, argument reading and a builder on top of the injectable coupon fragment.
 * onCreate reads the proposal argument and registers the fragment with viewFinder, and
 * onCreateView keeps the root view. onViewCreated then makes viewFinder call onViewChanged, which
 * looks the six views up through internalFindViewById, wires the two buttons and sets the
 * typefaces. Every view field therefore holds a view only between onViewCreated and onDestroyView.
 */
package me.melnedor.base.ui.screens.couponsDetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrezo.core.domain.poko.catalog.Proposal;

import dagger.hilt.android.internal.d;

import java.util.HashMap;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * View-binding subclass of the coupon screen. The view fields are filled in j and cleared again in
 * onDestroyView.
 */
public final class CouponDetailFragment2 extends InjectableCouponFragment implements HasViews, OnViewChangedListener {
    /**
     * Set by onCreateView and read by internalFindViewById; it is null outside the view's
     * lifetime.
     */
    public View rootView;
    /**
     * Collects the listeners registered while it is the current notifier in onCreate, this
     * fragment among them, and calls them from onViewCreated.
     */
    public final OnViewChangedNotifier viewFinder = new OnViewChangedNotifier();

    public CouponDetailFragment2() {
        new HashMap<String, View>();
    }

    /**
     * Returns a fresh builder on each call; its build() yields a CouponDetailFragment2 typed as
     * CouponDetailFragment.
     */
    public static CouponDialogBuilder builder() {
        return new CouponDialogBuilder();
    }

    @SuppressWarnings({
            "rawtypes",
            "unchecked"
    })
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because rootView is cleared
        // there.
        return (T) (rootView == null ? null : rootView.findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Listeners are attached only to buttons that were found. The typeface calls below assume
        // all six views exist and throw otherwise.
        couponInput = (EditText) hasViews.internalFindViewById(R.id.couponCode);
        // Each lookup yields null when the id is missing from the layout; a cast fails only when a
        // view of another type carries the id.
        titleView = (TextView) hasViews.internalFindViewById(R.id.couponDialogTitle);
        subtitleView = (TextView) hasViews.internalFindViewById(R.id.tvInsertCouponCode);
        statusView = (TextView) hasViews.internalFindViewById(R.id.tvCouponInfo);
        redeemButton = (Button) hasViews.internalFindViewById(R.id.couponDialogSend);
        // The field named mapButton holds the view with id couponCancel.
        mapButton = (Button) hasViews.internalFindViewById(R.id.couponCancel);
        {
            if (redeemButton != null) {
                redeemButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Redeeming calls the presenter with true. The cancel button handles the
                        // host activity instead.
                        presenter.fetchSalidaBuildings(true);
                    }
                });
            }
        }
        {
            if (mapButton != null) {
                mapButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // requireActivity throws IllegalStateException if the fragment is no
                        // longer attached when the click arrives.
                        d.o0(requireActivity());
                    }
                });
            }
        }
        couponInput.setTypeface(AppTypefaces.textTypeface);
        titleView.setTypeface(AppTypefaces.textTypeface);
        subtitleView.setTypeface(AppTypefaces.textTypeface);
        statusView.setTypeface(AppTypefaces.textTypeface);
        redeemButton.setTypeface(AppTypefaces.buttonTypeface);
        mapButton.setTypeface(AppTypefaces.buttonTypeface);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for viewFinder during onCreate and restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewFinder);
        // Registers into the notifier made current on the previous line, so the listener lands in
        // viewFinder and not in the one that was current before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Bundle args_ = getArguments();
        if (args_ != null) {
            // proposal is replaced only when the argument is present. Otherwise it keeps its
            // current value.
            if (args_.containsKey("proposal")) {
                // Arguments are read before super.onCreate, so proposal is already set when the
                // superclass creates.
                proposal = ((Proposal) args_.getParcelable("proposal"));
            }
        }
        super.onCreate(savedInstanceState);
        // Putting the old notifier back means listeners registered later go to it and not into
        // this fragment's viewFinder.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view wins when it is non-null. Otherwise coupon_dialog is inflated
        // without being attached to the container.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // With attachToRoot false, adding the view to the container is left to the fragment
            // manager.
            rootView = inflater.inflate(R.layout.coupon_dialog, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The superclass tears down first, while the view fields still hold their views.
        super.onDestroyView();
        // Clearing these drops every view reference once the view is gone. g then returns null.
        rootView = null;
        couponInput = null;
        titleView = null;
        subtitleView = null;
        statusView = null;
        redeemButton = null;
        mapButton = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass has set up the view.
        viewFinder.notifyViewChanged(this);
    }

    /**
     * Hands the builder's args bundle to the new fragment as its arguments, so a Proposal stored
     * under the key proposal reaches onCreate.
     */
    public static class CouponDialogBuilder
            extends org.androidannotations.api.builder.FragmentBuilder<CouponDialogBuilder, CouponDetailFragment> {
        @Override
        public CouponDetailFragment build() {
            // Always creates the subclass, so callers get the view binding even though the
            // declared return type is CouponDetailFragment.
            CouponDetailFragment2 fragment = new CouponDetailFragment2();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
