/*
 * Lazily created shared helper that builds share messages from string resources. It fills in the
 * product, the centre name, the share hashtag and the URL, plus a commerce name in one variant.
 */
package me.melnedor.base.utils;

import android.content.res.Resources;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.cbre.espaciomediterraneo.R;

public class ShareTextProvider {

    public static ShareTextProvider instance;
    /**
     * Read when the instance is first created, so ActivaPlayer.appContext must be set before the
     * first getInstance call.
     */
    public Resources resources = ActivaPlayer.appContext.getResources();

    public static ShareTextProvider getInstance() {
        if (instance == null) {
            instance = new ShareTextProvider();
        }
        return instance;
    }

    public String getShareTextWithoutCommerce(String prodName, String url) {
        String text = resources.getString(R.string.view_proposal_share_text_without_commerce,
                prodName,
                resources.getString(R.string.center_name),
                resources.getString(R.string.hash_tag_share),
                url);
        return text;
    }

    public String getShareTextWithCommerce(String prodName, String commName, String url) {
        // The commerce name is the first format argument here and comes before the product name,
        // so the string resource has to use the same order.
        String text = resources.getString(R.string.view_proposal_share_text_with_commerce,
                commName,
                prodName,
                resources.getString(R.string.center_name),
                resources.getString(R.string.hash_tag_share),
                url);
        return text;
    }
}
