package me.melnedor.base.ui.screens.fidelization.fidelizationDetails;

/**
 * Injection entry point that HiltFragment.injectIfNeeded casts its component to.
 */
public interface CampaignDetailsComponent {
  void injectCampaignDetails(CampaignDetailsFragment fragment);
}
