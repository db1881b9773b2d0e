/*
 * Tab configuration strategy for a TabLayoutMediator that leaves every tab as the mediator creates
 * it.
 */
package me.melnedor.base.ui.screens.profile.permissions;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class PermissionsTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    /**
     * The fragment argument is accepted but not kept, so the strategy holds no state.
     */
    public PermissionsTabConfigurator(PermissionsFragment permissionsFragment) {
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        // Tabs keep their default look
    }
}
