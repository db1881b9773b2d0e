/*
 * Holds the lottery screen's views, each fixed once in the constructor, and the current
 * LotteryViewModel. setViewModel is left to the subclass. LotteryClickListener reads viewModel on
 * each click to reach the capture, prize check, terms and detail actions.
 */
package me.melnedor.base.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import me.melnedor.base.ui.screens.lottery.LotteryViewModel;

public abstract class LotteryBindingBase extends ViewDataBinding {
  @NonNull
  public final Button captureButton;

  @NonNull
  public final Button termsButton;

  @NonNull
  public final Button checkPrizeButton;

  @NonNull
  public final TextView prizeText;

  @NonNull
  public final CheckBox toggleCheckBox;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final LottieAnimationView scanAnimation;

  @NonNull
  public final DecoratedBarcodeView barcodeView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ScrollView scrollTop;

  @NonNull
  public final ScrollView scrollBottom;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  /**
   * Null until set; LotteryClickListener checks it for null before each action, so clicks before a
   * view model is set do nothing.
   */
  public LotteryViewModel viewModel;

  /**
   * Views must be passed in parameter order; several share a type, such as the five ImageViews and
   * the many TextViews, so a swapped argument still compiles but binds the wrong view.
   */
  public LotteryBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      Button captureButton, Button termsButton, Button checkPrizeButton, TextView prizeText,
      CheckBox toggleCheckBox, TextView statusText, ImageView image1, ImageView image2,
      ImageView image3, ImageView image4, ImageView image5, LottieAnimationView scanAnimation,
      DecoratedBarcodeView barcodeView, TextView titleText, TextView messageText,
      ScrollView scrollTop, ScrollView scrollBottom, TextView labelText, TextView valueText) {
    // _localFieldCount sets how many observable fields the subclass may watch by local index.
    super(_bindingComponent, _root, _localFieldCount);
    this.captureButton = captureButton;
    this.termsButton = termsButton;
    this.checkPrizeButton = checkPrizeButton;
    this.prizeText = prizeText;
    this.toggleCheckBox = toggleCheckBox;
    this.statusText = statusText;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.image4 = image4;
    this.image5 = image5;
    this.scanAnimation = scanAnimation;
    this.barcodeView = barcodeView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.scrollTop = scrollTop;
    this.scrollBottom = scrollBottom;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  public abstract void setViewModel(@Nullable LotteryViewModel viewModel);
}
