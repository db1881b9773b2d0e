/*
 * Empty marker interface that PlayCenterFragment implements and PlayCenterPresenter stores as its
 * view.
 */
package me.melnedor.base.ui.screens.profile.playCenter;

public interface PlayCenterView {

}
