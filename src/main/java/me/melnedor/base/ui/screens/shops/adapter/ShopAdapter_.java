/*
 * Wires the shop row's views for ShopAdapter through the AndroidAnnotations view API. Each
 * constructor calls init, which registers this view on its own notifier; onFinishInflate then
 * inflates cell_shop into the view once and fires that notifier, so onViewChanged looks up the
 * view fields and attaches click handlers. Most handlers forward a fixed action number through
 * notifyItemAction, while the expand toggle opens or closes the content panel directly. Rows made
 * in code should come from build, which triggers the inflation that bind depends on.
 */
package me.melnedor.base.ui.screens.shops.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import me.melnedor.cbre.espaciomediterraneo.R;

public final class ShopAdapter_ extends ShopAdapter implements org.androidannotations.api.view.HasViews,
        org.androidannotations.api.view.OnViewChangedListener {
    /**
     * One notifier per instance, so inflating this row runs only this view's listener.
     */
    public final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Ensures cell_shop is inflated and its views looked up only once even if onFinishInflate runs
     * more than once.
     */
    public boolean hasInflated = false;

    public ShopAdapter_(Context context) {
        super(context);
        init();
    }

    public static ShopAdapter build(Context context) {
        ShopAdapter_ instance = new ShopAdapter_(context);
        // A view made in code gets no framework onFinishInflate call after XML inflation, so build
        // calls it here to inflate cell_shop and fill the fields before returning.
        instance.onFinishInflate();
        return instance;
    }

    // Registers this view as a listener through its own notifier, then restores the previous one
    public final void init() {
        // init must run before onFinishInflate, or notifyViewChanged would find no listener on
        // viewChangedNotifier and every view field would stay null.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews finder) {
        // This runs from viewChangedNotifier once cell_shop is inflated. A missing id leaves its
        // field null. The listeners below check for null, but bind() in ShopAdapter does not.
        expandClickView = finder.internalFindViewById(R.id.expandClick);
        nameView = finder.internalFindViewById(R.id.name);
        addressView = finder.internalFindViewById(R.id.address);
        phoneView = finder.internalFindViewById(R.id.phone);
        emailView = finder.internalFindViewById(R.id.email);
        newsTitleView = finder.internalFindViewById(R.id.newsTitle);
        webTitleView = finder.internalFindViewById(R.id.webTitle);
        mapTitleView = finder.internalFindViewById(R.id.mapTitle);
        whatsappTitleView = finder.internalFindViewById(R.id.whatsappTitle);
        infoDataLayout = finder.internalFindViewById(R.id.infoDataShop);
        iconsContainer = finder.internalFindViewById(R.id.containerIcons);
        newsLayout = finder.internalFindViewById(R.id.news);
        webLayout = finder.internalFindViewById(R.id.web);
        mapLayout = finder.internalFindViewById(R.id.map);
        whatsappLayout = finder.internalFindViewById(R.id.whatsapp);
        storeImage = finder.internalFindViewById(R.id.storeImage);
        contentPanel = finder.internalFindViewById(R.id.contentPanel);
        categoriesView = finder.internalFindViewById(R.id.categoriesView);
        View header = finder.internalFindViewById(R.id.header);

        if(expandClickView!=null) {
            // Toggles with animation; the ShopExpansionListener installed by bind updates the
            // toggle text once the panel settles.
            expandClickView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopAdapter adapter = ShopAdapter_.this;
                    if (adapter.contentPanel.isExpanded()) {
                        adapter.contentPanel.setExpanded(false, true);
                    } else {
                        adapter.contentPanel.setExpanded(true, true);
                    }
                }
            });
        }

        // Each control passes a fixed number to notifyItemAction: header 1, news 2, web 3, map 4,
        // WhatsApp 5, phone 6, email 7.
        if(phoneView!=null) {
            phoneView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopAdapter_.this.notifyItemAction(6);
                }
            });
        }

        if(emailView!=null) {
            emailView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopAdapter_.this.notifyItemAction(7);
                }
            });
        }

        if(newsLayout!=null) {
            newsLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopAdapter_.this.notifyItemAction(2);
                }
            });
        }

        if(webLayout!=null) {
            webLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopAdapter_.this.notifyItemAction(3);
                }
            });
        }

        if(mapLayout!=null) {
            mapLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopAdapter_.this.notifyItemAction(4);
                }
            });
        }

        if(whatsappLayout!=null) {
            whatsappLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopAdapter_.this.notifyItemAction(5);
                }
            });
        }

        if(header!=null) {
            header.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShopAdapter_.this.notifyItemAction(1);
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        if (!hasInflated) {
            hasInflated = true;
            // Inflating adds cell_shop's views as children of this view, and the notifier call
            // that follows runs onViewChanged to look them up; super is called whether or not
            // inflation happened.
            inflate(getContext(), R.layout.cell_shop, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public ShopAdapter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShopAdapter_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
}
