/*
 * On a click, asks GpsHelper whether GPS has to be enabled; if so, it requests that and starts
 * updates. In every case it then dismisses the info dialog and calls d.o0 with the host activity.
 */
package me.melnedor.base.ui.screens.couponsDetail;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import dagger.hilt.android.internal.d;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.base.utils.GpsHelper;

public class GpsEnableClick implements DialogHelper.DialogClickListener {
    public final CouponDetailFragment fragment;

    public GpsEnableClick(CouponDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        CouponDetailFragment couponDetailFragment = fragment;
        // The shared helper is fetched with the fragment's activity and context; getContext() may
        // be null if the fragment is detached, while requireActivity throws in that case.
        GpsHelper gpsHelper = GpsHelper.getInstance(couponDetailFragment.requireActivity(), couponDetailFragment.getContext());
        FragmentActivity activity = couponDetailFragment.requireActivity();
        Context context = couponDetailFragment.getContext();
        // requestEnableGps and startUpdates both run only when shouldEnableGps returns true;
        // startUpdates is called straight after the request.
        if (gpsHelper.shouldEnableGps(context)) {
            gpsHelper.requestEnableGps(activity, context);
            gpsHelper.startUpdates();
        }
        // The dismissal and the d.o0 call run whether or not GPS was requested.
        DialogHelper.dismissInfoDialog();
        d.o0(this.fragment.requireActivity());
    }
}
