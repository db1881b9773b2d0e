/*
 * Text span that draws its link underlined in the main_soft colour and hands clicks to a supplied
 * View.OnClickListener.
 */
package me.melnedor.base.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.cbre.espaciomediterraneo.R;

/**
 * Class that encapsulates having a clickable link in a formatted TextView
 */
public class ClickableLinkSpan extends ClickableSpan {

    public final View.OnClickListener listener;

    public ClickableLinkSpan(View.OnClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // A null listener leaves the link styled but makes the click do nothing.
        if (listener != null) { listener.onClick(widget); }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The colour is read from ActivaPlayer.appContext, so that context must be set before the
        // span is drawn.
        ds.setColor(ContextCompat.getColor(ActivaPlayer.appContext, R.color.main_soft));
        ds.setUnderlineText(true);
    }
}
