/*
 * Binds one Commerce record into a shop list row: it styles the text views, fills name, phone and
 * email, shows or hides the contact strip and each action icon while rebuilding the icon strip's
 * weight sum, takes the address from the extra attributes and builds a two-column category grid.
 * The view fields are filled by ShopAdapter_ from the inflated layout before bind runs. Because a
 * row can be rebound to another shop, visibility and weights are reset on each call instead of
 * being kept from the earlier shop.
 */
package me.melnedor.base.ui.screens.shops.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.d;
import com.zenrezo.core.domain.poko.catalog.Category;
import com.zenrezo.core.domain.poko.catalog.Commerce;
import com.zenrezo.core.domain.poko.catalog.ExtraAttribute;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.base.ui.commonviews.adapter.CategoryView_;
import me.melnedor.base.ui.screens.main.AppTypefaces;
import me.melnedor.cbre.espaciomediterraneo.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ShopAdapter extends BindableLinearLayout {

    public TextView expandClickView;
    public TextView nameView;
    public TextView addressView;
    public TextView phoneView;
    public TextView emailView;
    public TextView newsTitleView;
    public TextView webTitleView;
    public TextView mapTitleView;
    public TextView whatsappTitleView;
    public LinearLayout infoDataLayout;
    public LinearLayout iconsContainer;
    public LinearLayout newsLayout;
    public LinearLayout webLayout;
    public LinearLayout mapLayout;
    public LinearLayout whatsappLayout;
    public ImageView storeImage;
    public ExpandableLayout contentPanel;
    public RecyclerView categoriesView;

    public io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder adapterBuilder;
    public io.nlopez.smartadapters.adapters.RecyclerMultiAdapter smartAdapter;

    public ShopAdapter(Context context) {
        super(context);
    }

    public ShopAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopAdapter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }


    @Override
    public void bind(Object item) {
        // Any item that is not a Commerce throws ClassCastException here.
        Commerce obj = (Commerce) item;

        nameView.setTypeface(AppTypefaces.bold);
        addressView.setTypeface(AppTypefaces.regular);
        phoneView.setTypeface(AppTypefaces.regular);
        emailView.setTypeface(AppTypefaces.regular);
        newsTitleView.setTypeface(AppTypefaces.regular);
        webTitleView.setTypeface(AppTypefaces.regular);
        mapTitleView.setTypeface(AppTypefaces.regular);
        whatsappTitleView.setTypeface(AppTypefaces.regular);

        d.m1(storeImage, obj.imageUrl, null);
        nameView.setText(obj.name);
        // The address starts hidden and is shown only by the extra-attribute loop below, so a shop
        // without one does not keep the address of a previously bound shop.
        addressView.setVisibility(GONE);
        phoneView.setText(obj.phone);
        phoneView.setPaintFlags(phoneView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        phoneView.setVisibility(VISIBLE);
        emailView.setText(obj.email);
        emailView.setPaintFlags(emailView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        emailView.setVisibility(VISIBLE);

        // Phone and email were just made visible, so this block sets the final layout: both empty
        // hides the whole strip, one empty hides that view and sets weight sum 2, and both present
        // set 4.
        if (phoneView.getText().length() == 0 && emailView.getText().length() == 0)
            infoDataLayout.setVisibility(View.GONE);
        else {
            infoDataLayout.setVisibility(View.VISIBLE);
            if (phoneView.getText().length() == 0) {
                phoneView.setVisibility(View.GONE);
                infoDataLayout.setWeightSum(2);
            } else if (emailView.getText().length() == 0) {
                emailView.setVisibility(View.GONE);
                infoDataLayout.setWeightSum(2);
            } else {
               infoDataLayout.setWeightSum(4);
            }
        }

        boolean hideNews;
        boolean hideWeb;
        boolean hideWhatsapp;
        boolean hideMap;
        hideNews = (obj.extraAttributesId == 0);
        // News runs first because it resets the weight sum to 0 or 2, dropping any value from an
        // earlier bind; the web, WhatsApp and map steps then add 2 for each visible layout.
        // Example: news, web and map shown with no WhatsApp number gives 2 + 2 + 0 + 2 = 6.
        if (hideNews) {
            newsLayout.setVisibility(GONE);
            iconsContainer.setWeightSum(0);

        } else {
            newsLayout.setVisibility(VISIBLE);
            iconsContainer.setWeightSum(2);

        }

        // A null or empty URL hides the web icon and leaves the weight sum as it is.
        hideWeb = (obj.webUrl == null || obj.webUrl.length() == 0);
        if (hideWeb) {
            webLayout.setVisibility(GONE);
            iconsContainer.setWeightSum(iconsContainer.getWeightSum());
        } else {
            webLayout.setVisibility(VISIBLE);
            iconsContainer.setWeightSum(iconsContainer.getWeightSum() + 2);
        }

        hideWhatsapp = (obj.whatsappPhone == null || obj.whatsappPhone.length() == 0);
        if (hideWhatsapp) {
            whatsappLayout.setVisibility(GONE);
            iconsContainer.setWeightSum(iconsContainer.getWeightSum());
        } else {
            whatsappLayout.setVisibility(VISIBLE);
            iconsContainer.setWeightSum(iconsContainer.getWeightSum() + 2);
        }
        // hideMap follows only modules_map; when modules_map_xanadu hides the layout instead,
        // hideMap stays false, which keeps the icon container visible in the check below.
        hideMap = !getResources().getBoolean(R.bool.modules_map);
        if (hideMap) {
            mapLayout.setVisibility(GONE);
            iconsContainer.setWeightSum(iconsContainer.getWeightSum());
        } else {
            if(getResources().getBoolean(R.bool.modules_map_xanadu)){
                mapLayout.setVisibility(GONE);
                iconsContainer.setWeightSum(iconsContainer.getWeightSum());
            } else {
                mapLayout.setVisibility(VISIBLE);
                iconsContainer.setWeightSum(iconsContainer.getWeightSum() + 2);
            }
        }

        // The container is hidden only when all four flags are true.
        if (hideNews && hideWeb && hideWhatsapp && hideMap)
            iconsContainer.setVisibility(GONE);
        else
            iconsContainer.setVisibility(VISIBLE);

        List<ExtraAttribute> attributes = obj.extraAttributes;
        if (attributes != null && !attributes.isEmpty()) {
            // Each attribute with the address ordinal overwrites the address text, so when several
            // are present the last one in the list is shown.
            for (ExtraAttribute attribute : attributes) {
                // Attribute type with ordinal 3 holds the address
                if (attribute.getType().ordinal() != 3) {
                    continue;
                }
                addressView.setVisibility(VISIBLE);
                addressView.setText(attribute.getValue());
            }
        }

        // A new builder, mapper and adapter are made on every bind, replacing those of the
        // previous shop; adapterBuilder and smartAdapter hold the latest ones.
        adapterBuilder = new io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder();

        List<Category> categories = obj.categories;
        io.nlopez.smartadapters.utils.Mapper mapper = new io.nlopez.smartadapters.utils.Mapper();
        // Map Category items to CategoryView_ and register its view type
        mapper.add(Category.class, CategoryView_.class);
        io.nlopez.smartadapters.adapters.RecyclerMultiAdapter adapter = new io.nlopez.smartadapters.adapters.RecyclerMultiAdapter(mapper, categories, adapterBuilder);
        adapter.setViewEventListener(null);
        smartAdapter = adapter;
        // Two columns, with ShopSpanSizeLookup widening the last category when the count is odd.
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new ShopSpanSizeLookup(this, obj));
        categoriesView.setLayoutManager(layoutManager);
        categoriesView.setHasFixedSize(true);
        categoriesView.setAdapter(smartAdapter);

        // Each bind collapses the panel without animation so a rebound row starts closed, and
        // installs a fresh listener that keeps the toggle text and selected state in step with the
        // panel.
        contentPanel.setExpanded(false,false);
        contentPanel.setOnExpansionUpdateListener(new ShopExpansionListener(this));
    }
}
