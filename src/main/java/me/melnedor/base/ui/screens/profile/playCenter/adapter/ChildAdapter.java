/*
 * List row view that binds one Child. It picks one of eight placeholder images from the name's
 * hash combined with gender and kinship. It then shows the name, a localized kinship label and an
 * age in whole years computed with Joda-Time. The view fields are not looked up here, so a
 * subclass must assign them before bind runs. bind accepts any Object but casts it to Child.
 */
package me.melnedor.base.ui.screens.profile.playCenter.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrezo.core.domain.poko.user.Child;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import java.util.Date;

import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

import org.joda.time.LocalDate;
import org.joda.time.Years;
import org.joda.time.DateTimeUtils;
import org.joda.time.chrono.ISOChronology;

public class ChildAdapter extends BindableLinearLayout {

    public ImageView imageView;
    public TextView fullNameView;
    public TextView kinshipView;
    public TextView ageView;

    /**
     * Exactly eight entries, matching the modulo-8 index computed in bind.
     */
    public static int childImages[] = new int[] {
        R.drawable.random_child_1,
        R.drawable.random_child_2,
        R.drawable.random_child_3,
        R.drawable.random_child_4,
        R.drawable.random_child_5,
        R.drawable.random_child_6,
        R.drawable.random_child_7,
        R.drawable.random_child_8,
    };

    public ChildAdapter(Context context) {
        super(context);
    }

    public ChildAdapter(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ChildAdapter(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    @Override
    public void bind(final Object item) {
        Child child = (Child) item;

        // Java's % keeps the sign of the dividend, so a negative hashCode gives a remainder from
        // -7 to -1. Adding 8 moves it into 1..7, which keeps the index within 0..7.
        int hash = child.name.hashCode() % 8;
        if (hash < 0) {
            hash += 8;
        }

        // Multiplying by one factor per gender and one per kinship ordinal spreads the same name
        // across images; ordinals without a case leave hash unchanged. For example, remainder 3
        // with gender ordinal 1 and kinship ordinal 0 gives 3*11*5 = 165, and 165 % 8 = 5.
        switch (child.gender.ordinal()) {
        case 0:
            hash *= 7;
            break;

        case 1:
            hash *= 11;
            break;
        }

        switch (child.kinship.ordinal()) {
        case 0:
            hash *= 5;
            break;

        case 1:
            hash *= 13;
            break;

        case 2:
            hash *= 23;
            break;

        case 3:
            hash *= 27;
            break;
        }
        // hash is at most 7*11*27 = 2079 and never negative here, so the final index stays within
        // 0..7.
        hash %= 8;

        // get associated image
        imageView.setImageDrawable(getContext().getResources().getDrawable(childImages[hash]));

        // get name
        fullNameView.setText(child.name);
        fullNameView.setTypeface(AppTypefaces.primaryTypeface);

        // get kinship
        String kinshipString = "";
        // Ordinal 3 and any later ordinal get the other label, even though ordinal 3 has its own
        // image factor above.
        switch (child.kinship.ordinal()) {
        case 0:
            kinshipString = getContext().getResources().getString(R.string.child_kinship_child);
            break;

        case 1:
            kinshipString = getContext().getResources().getString(R.string.child_kinship_nibling);
            break;

        case 2:
            kinshipString = getContext().getResources().getString(R.string.child_kinship_grandchild);
            break;

        default:
            kinshipString = getContext().getResources().getString(R.string.child_kinship_other);
            break;

        }
        kinshipView.setText(kinshipString);
        kinshipView.setTypeface(AppTypefaces.secondaryTypeface);

        // get age
        Date birthDate = child.birthDate.getTime();
        // yearsBetween counts only completed years, so on the day before a birthday the lower age
        // is still shown. The ISO chronology fixes the calendar used for today's date.
        int ageInt = Years.yearsBetween(new LocalDate(birthDate), new LocalDate(DateTimeUtils.currentTimeMillis(), ISOChronology.getInstance())).getYears();
        // ageInt both selects the plural form and fills the format argument.
        ageView.setText(getContext().getResources()
                .getQuantityString(R.plurals.child_years_old, ageInt, Integer.valueOf(ageInt)));
        ageView.setTypeface(AppTypefaces.primaryTypeface);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }
}
