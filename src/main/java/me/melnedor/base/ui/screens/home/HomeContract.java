/*
 * Defines what the home presenter can ask of its view: the title and subtitle, the visibility of
 * the cinema, highlights, events and news sections, list updates for each section, and the app
 * configuration.
 */
package me.melnedor.base.ui.screens.home;

import android.content.Context;

import com.zenrezo.core.domain.poko.appconfig.AppConfiguration;
import com.zenrezo.core.domain.poko.catalog.Proposal;

import java.util.List;

import me.melnedor.base.ui.entities.CampaignItem;

public interface HomeContract {
  /**
   * Implementers supply their context to callers.
   */
  Context getContext();

  // What the presenter shows on home.
  Context getActivityContext();
  void setTitle(String title);
  void setSubtitle(String subtitle);
  /**
   * The boolean parameter of each of the four visibility setters is named gone; implementers
   * decide how it maps to visibility.
   */
  void setCinemaVisible(boolean gone);
  void setHighlightsVisible(boolean gone);
  void setEventsVisible(boolean gone);
  void setNewsVisible(boolean gone);
  void updateHighlights(List<Proposal> proposals);
  void updateServices(List<CampaignItem> services);
  void updateEventsProposals(List<Proposal> events);
  void updateCinemaProposals(List<Proposal> proposals);
  /**
   * Feeds a second events list that is separate from the one fed by updateEventsProposals.
   */
  void updateSecondEventsProposals(List<Proposal> events);
  void updateNewsProposals(List<Proposal> news);
  void loadAppConfig(AppConfiguration appConfig);
}
