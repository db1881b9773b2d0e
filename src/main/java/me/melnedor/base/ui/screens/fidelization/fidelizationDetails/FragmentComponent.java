package me.melnedor.base.ui.screens.fidelization.fidelizationDetails;

/**
 * Injection entry point that HiltCampaignDetailsFragment.injectIfNeeded casts its component to.
 */
public interface FragmentComponent {
  void injectFragment(FidelizationDetailsFragment fragment);
}
