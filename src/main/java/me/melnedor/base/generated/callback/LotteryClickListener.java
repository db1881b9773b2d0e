/*
 * Routes clicks on the lottery screen to LotteryViewModel actions. Each listener carries a handler
 * and a click id, and onClick picks the action by that id, reading the view model from the
 * handler's binding. Every action does nothing while the binding's view model is null.
 */
package me.melnedor.base.generated.callback;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.zenrezo.core.domain.poko.lotteries.Lottery;

import me.melnedor.base.databinding.LotteryBinding;
import me.melnedor.base.databinding.LotteryBindingBase;
import me.melnedor.base.ui.screens.lottery.LotteryViewModel;

public final class LotteryClickListener implements View.OnClickListener {

  public LotteryClickListener(ClickHandler handler, int variableId) {
        mHandler = handler;
        mClickId = variableId;
  }

  public final ClickHandler mHandler;
  /**
   * Ids 1 to 5 select the actions in onClick; any other id makes a click do nothing.
   */
  public static final int ID_mClickId_variable_clickId_Capture = 1;
  public static final int ID_mClickId_variable_clickId_ToggleChecked = 2;
  public static final int ID_mClickId_variable_clickId_CheckPrize = 3;
  public static final int ID_mClickId_variable_clickId_ViewTerms = 4;
  public static final int ID_mClickId_variable_clickId_OnCloseDetail = 5;
  public final int mClickId;

    public static interface ClickHandler {
        void onClick(int sourceId, View view);
    }

    /**
     * mHandler must be a LotteryBinding; any other ClickHandler makes each click throw
     * ClassCastException.
     */
    @Override
    public void onClick(View view) {
        // The handler is the lottery screen binding that owns the view model
        final LotteryBindingBase binding = (LotteryBinding) mHandler;
        switch(mClickId){
            case ID_mClickId_variable_clickId_Capture: {
                LotteryViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    viewModel.capture();
                }
                break;
            }
            case ID_mClickId_variable_clickId_ToggleChecked: {
                LotteryViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    MutableLiveData<Boolean> checked = viewModel.getCaptureEnabled();
                    Boolean value = checked.getValue();
                    // Flips the captureEnabled value, so TRUE becomes FALSE and FALSE becomes
                    // TRUE; a null value is written back as null.
                    checked.setValue(value != null ? Boolean.valueOf(!value.booleanValue()) : null);
                }
                break;
            }
            case ID_mClickId_variable_clickId_CheckPrize: {
                LotteryViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    viewModel.checkPremio();
                }
                break;
            }
            case ID_mClickId_variable_clickId_ViewTerms: {
                LotteryViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    // Nothing happens until a lottery has been scanned, since viewTerms takes the
                    // scanned value.
                    Lottery lottery = viewModel.getScannedLottery().getValue();
                    if (lottery != null) {
                        viewModel.viewTerms(lottery);
                    }
                }
                break;
            }
            case ID_mClickId_variable_clickId_OnCloseDetail: {
                LotteryViewModel viewModel = binding.viewModel;
                if (viewModel != null) {
                    // Closing the detail resets the screen state to START before setting
                    // detailVisible to FALSE.
                    viewModel.getState().setValue(LotteryViewModel.State.START);
                    viewModel.getDetailVisible().setValue(Boolean.FALSE);
                }
                break;
            }
        }
    }
}
