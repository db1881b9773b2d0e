/*
 * Runs a lottery screen that scans a QR code with the camera and passes its text to
 * LotteryViewModel, whose state drives the scanner. The state LiveData decides whether the barcode
 * view decodes or pauses and whether the scan animation plays, while onStart and onStop resume or
 * pause scanning around visibility. One-shot events from the view model's flow, collected only
 * while the view is started, request camera permission or open dialogs. The resultPending flag,
 * set when a terms or URL dialog opens, makes the next onViewCreated enter LOTTERY rather than
 * START.
 */
package me.melnedor.base.fragments.action

import android.Manifest
import android.hardware.Camera
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.internal.d

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import me.melnedor.base.databinding.LotteryBindingBase
import me.melnedor.base.ui.commonviews.TopBarType
import me.melnedor.base.ui.commonviews.TopBarView
import me.melnedor.base.ui.screens.lottery.LotteryViewModel
import me.melnedor.base.ui.screens.main.MainActivity
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R

class LotteryFragment : BaseLotteryFragment(), TopBarView.TopBarCallback {

    /**
     * Read lazily from the fragment arguments on first use; a missing key makes the !! throw, so
     * both "campaign_id" and "title" must be supplied.
     */
    private val campaignId by lazy { requireArguments().getString("campaign_id")!! }
    private val title by lazy { requireArguments().getString("title")!! }
    private val viewModel: LotteryViewModel by viewModels()
    private lateinit var binding: LotteryBindingBase
    /**
     * Lives on the fragment rather than the view, so it outlasts view recreation and onViewCreated
     * can use it to pick the starting state.
     */
    private var resultPending: Boolean = false

    override fun onTopBarAttached(barView: TopBarView) {
        d.Y0(activity, false)
    }

    override fun onTopBarClicked(barView: TopBarView) {
        d.B1()
    }

    override fun onTopBarDetached(barView: TopBarView) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.screen_lottery, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // make camera front config by default
        binding.barcodeView.cameraSettings.requestedCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT
        // Starts paused with no status text; decoding begins only once updateScanning sees
        // CAPTURING.
        binding.barcodeView.pause()
        binding.barcodeView.setStatusText("")
        d.b2(activity, this)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Registered as a field initialiser because the Activity Result API needs registration before
     * the fragment is started; a grant moves the view model to CAPTURING, which the state observer
     * turns into an active scan.
     */
    private val cameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
        if (isGranted) {
            viewModel.state.value = LotteryViewModel.State.CAPTURING
        } else {
            DialogHelper.showInfoWithTitle(
                requireActivity(),
                R.string.permission_camera_title,
                R.string.permission_camera_text
            )
        }
    }

    override fun onStart() {
        super.onStart()
        // Reapplies the current state so a scan paused in onStop resumes when the screen returns.
        updateScanning(viewModel.state.value)
    }

    override fun onStop() {
        super.onStop()
        binding.barcodeView.pause()
    }

    fun updateScanning(state: LotteryViewModel.State?) {
        if (state == LotteryViewModel.State.CAPTURING) {
            binding.barcodeView.resume()
            // decodeSingle delivers one decoded result, so another scan needs updateScanning to
            // run again with CAPTURING.
            binding.barcodeView.decodeSingle {
                viewModel.readQR(it.text)
            }
        } else {
            binding.barcodeView.pause()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TopBarView.configureActionBar(
                activity as MainActivity,
                TopBarType.HOME,
                title,
                true,
                this
        )
        (activity as AppCompatActivity?)!!.supportActionBar!!.show()
        viewModel.state.observe(viewLifecycleOwner) { state ->
            updateScanning(state)
            if (LotteryViewModel.State.CHECKING == state) {
                // While the code is being checked, the animation plays only up to frame 25.
                binding.scanAnimation.setMaxFrame(25)
                binding.scanAnimation.playAnimation()
            } else {
                binding.scanAnimation.cancelAnimation()
            }
        }
        // Any loading change pauses the camera, selects the front camera while loading and the
        // back camera otherwise, then reapplies the current state to restart or keep the scan
        // paused.
        viewModel.isLoading.observe(viewLifecycleOwner) {
            binding.barcodeView.pause()
            binding.barcodeView.cameraSettings.requestedCameraId =
                if (it) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
            updateScanning(viewModel.state.value)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Events are handled only while the view is at least STARTED, and collectLatest
            // cancels an unfinished handler when a newer event arrives.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.eventFlow.collectLatest { event ->
                    when (event) {
                        is LotteryViewModel.LotteryEvent.Capture -> {
                            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
                        }
                        is LotteryViewModel.LotteryEvent.ShowTerms -> {
                            // Recording that a dialog was opened makes the recreated view resume
                            // in LOTTERY.
                            resultPending = true
                            showDialog(null, event.terms)
                        }
                        is LotteryViewModel.LotteryEvent.OpenUrl -> {
                            resultPending = true
                            showDialog(event.url, null)
                        }
                        is LotteryViewModel.LotteryEvent.RequestCapture -> {
                            DialogHelper.showInfoDialog(
                                requireActivity(),
                                null,
                                requireContext().getString(R.string.lottery_accept_terms),
                                null
                            )
                        }
                        is LotteryViewModel.LotteryEvent.Restart -> {
                            DialogHelper.showInfoWithTitle(
                                requireActivity(),
                                R.string.error_dialog_title,
                                R.string.client_error
                            )
                        }
                    }
                }
            }
        }
        // Set before the state is reset below, on every view creation.
        viewModel.campaignId = campaignId
        // For example, after ShowTerms sets resultPending, returning to this fragment recreates
        // the view in LOTTERY; otherwise it starts at START with capture disabled.
        if (resultPending) {
            viewModel.state.value = LotteryViewModel.State.LOTTERY
        } else {
            viewModel.state.value = LotteryViewModel.State.START
            viewModel.captureEnabled.value = false
        }
    }

    private fun showDialog(url: String?, terms: String?) {
        d.C1(requireActivity(), url, terms, title, "", false, false)
    }

    companion object
}
