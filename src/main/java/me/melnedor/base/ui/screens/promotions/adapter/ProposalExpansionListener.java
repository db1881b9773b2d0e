/*
 * Keeps the expand toggle in step with the proposal's panel. Once the panel has fully collapsed,
 * the toggle shows "+" and the panel is unselected. Once it is fully expanded, the toggle shows
 * "-" and the panel is selected. Intermediate animation updates change nothing.
 */
package me.melnedor.base.ui.screens.promotions.adapter;

import android.view.ViewGroup;

import net.cachapa.expandablelayout.ExpandableLayout;

public class ProposalExpansionListener implements ExpandableLayout.OnExpansionUpdateListener {

    public final ProposalAdapter adapter;

    public ProposalExpansionListener(ProposalAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onExpansionUpdate(float fraction, int state) {

        ViewGroup.MarginLayoutParams layoutParams =
                (ViewGroup.MarginLayoutParams) adapter.expandablePanel.getLayoutParams();

        // Collapsed
        if (!adapter.expandablePanel.isExpanded()) {

            // Only update once the panel has fully collapsed.
            if (state == 0) {
                adapter.expandToggleText.setText("+");

                adapter.expandablePanel.setSelected(false);
            }
        }
        // Expanded
        else {
            // State 3 is the library's fully expanded state, so the text flips only when the
            // expand animation ends.
            if (state == 3) {
                adapter.expandToggleText.setText("-");
                adapter.expandablePanel.setSelected(true);
            }
        }
    }
}
