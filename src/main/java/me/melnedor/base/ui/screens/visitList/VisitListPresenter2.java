/*
 * Loads one kind of visit item, chosen by a FragmentMode, and hands the result to the fragment.
 * The constructor shows a loading dialog and starts a single CoreWrapper request picked by the
 * mode's ordinal. Each request's callback turns the returned commerces or proposals into
 * VisitListItem objects through a static add method, passes them to showVisits and dismisses the
 * dialog. The view must be an AddToYoutVisitFragment, because the constructor and every callback
 * cast it to that type.
 */
package me.melnedor.base.ui.screens.visitList;

import com.zenrezo.core.CoreWrapper;
import com.zenrezo.core.domain.poko.catalog.Commerce;
import com.zenrezo.core.domain.poko.catalog.Proposal;
import com.zenrezo.core.domain.poko.visitlist.VisitListItem;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kotlin.Unit;

import me.melnedor.base.utils.DialogHelper;
import me.melnedor.cbre.espaciomediterraneo.R;

public class VisitListPresenter2
{
  public ContextHolder view;
  public AddToYoutVisitFragment.FragmentMode mode;
  public CoreWrapper core;
  
  public VisitListPresenter2(ContextHolder paramContextHolder, AddToYoutVisitFragment.FragmentMode paramFragmentMode, CoreWrapper paramCoreWrapper)
  {
    this.view = paramContextHolder;
    this.mode = paramFragmentMode;
    this.core = paramCoreWrapper;
    DialogHelper.showLoadingDialog(((AddToYoutVisitFragment)paramContextHolder).getContext());
    // Each mode loads its own kind of items; the dialog is hidden once they arrive.
    switch (this.mode.ordinal()) {
    default: 
      break;
    // Ordinal 0 fetches all commerces; 1 and 2 fetch commerces for one category id read from an
    // integer resource; 3 fetches event proposals; 4 calls getProposals with false. No other
    // ordinal starts a request, so no callback runs to dismiss the dialog.
    case 0: 
      this.core.getCommerces(this::onShopsLoaded);
      break;
    case 1: 
    {
      // The category filter is a one-element list holding the resource integer as a Long.
      ArrayList localArrayList = new ArrayList<>();
      localArrayList.add(new Long(this.view.getContext().getResources().getInteger(R.integer.categories_restaurants)));
      this.core.getCommercesByCategories(localArrayList, this::onRestaurantsLoaded);
      break;
    }
    case 2: 
    {
      ArrayList localArrayList = new ArrayList<>();
      localArrayList.add(new Long(this.view.getContext().getResources().getInteger(R.integer.categories_leisure)));
      this.core.getCommercesByCategories(localArrayList, this::onLeisureLoaded);
      break;
    }
    case 3: 
      this.core.getEventProposals(this::onProposalsLoaded);
      break;
    case 4: 
      this.core.getProposals(false, this::onActiveProposalsLoaded);
    }
  }
  
  public Unit onRestaurantsLoaded(List paramList)
  {
    List localList = new ArrayList<>();
    // Items keep the order of the returned commerces; an empty result still reaches showVisits as
    // an empty list, and the dialog is still dismissed.
    paramList.forEach((Consumer<Commerce>) paramCommerce -> addRestaurant(localList, paramCommerce));
    ((AddToYoutVisitFragment)this.view).showVisits(localList);
    DialogHelper.dismissLoadingDialog();
    return Unit.INSTANCE;
  }
  
  public Unit onLeisureLoaded(List paramList)
  {
    List localList = new ArrayList<>();
    paramList.forEach((Consumer<Commerce>) paramCommerce -> addLeisure(localList, paramCommerce));
    ((AddToYoutVisitFragment)this.view).showVisits(localList);
    DialogHelper.dismissLoadingDialog();
    return Unit.INSTANCE;
  }
  
  public Unit onShopsLoaded(List paramList)
  {
    List localList = new ArrayList<>();
    paramList.forEach((Consumer<Commerce>) paramCommerce -> addShop(localList, paramCommerce));
    ((AddToYoutVisitFragment)this.view).showVisits(localList);
    DialogHelper.dismissLoadingDialog();
    return Unit.INSTANCE;
  }
  
  public Unit onActiveProposalsLoaded(List paramList)
  {
    List localList = new ArrayList<>();
    // Only non-event proposals survive here; see addActiveProposal.
    paramList.forEach((Consumer<Proposal>) paramProposal -> addActiveProposal(localList, paramProposal));
    ((AddToYoutVisitFragment)this.view).showVisits(localList);
    DialogHelper.dismissLoadingDialog();
    return Unit.INSTANCE;
  }
  
  public Unit onProposalsLoaded(List paramList)
  {
    List localList = new ArrayList<>();
    paramList.forEach((Consumer<Proposal>) paramProposal -> addProposal(localList, paramProposal));
    ((AddToYoutVisitFragment)this.view).showVisits(localList);
    DialogHelper.dismissLoadingDialog();
    return Unit.INSTANCE;
  }
  
  public static void addActiveProposal(List paramList, Proposal paramProposal)
  {
    // Proposals whose getEvent() is true are skipped: for three proposals with one event among
    // them, two items are added.
    if (!paramProposal.getEvent()) {
      VisitListItem localVisitListItem = new VisitListItem(null, null, paramProposal);
      paramList.add(localVisitListItem);
    }
  }
  
  public static void addProposal(List paramList, Proposal paramProposal)
  {
    // Keeps every proposal, events included, unlike addActiveProposal.
    VisitListItem localVisitListItem = new VisitListItem(null, null, paramProposal);
    paramList.add(localVisitListItem);
  }
  
  /**
   * The item is built with only its commerce. addRestaurant and
   * addLeisure do exactly the same.
   */
  public static void addShop(List paramList, Commerce paramCommerce)
  {
    VisitListItem localVisitListItem = new VisitListItem(null, paramCommerce, null);
    paramList.add(localVisitListItem);
  }
  
  public static void addRestaurant(List paramList, Commerce paramCommerce)
  {
    VisitListItem localVisitListItem = new VisitListItem(null, paramCommerce, null);
    paramList.add(localVisitListItem);
  }
  
  public static void addLeisure(List paramList, Commerce paramCommerce)
  {
    VisitListItem localVisitListItem = new VisitListItem(null, paramCommerce, null);
    paramList.add(localVisitListItem);
  }
}
