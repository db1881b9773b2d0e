/*
 * Shows a captured photo over the camera screen and binds its widgets through the
 * AndroidAnnotations notifier. onCreate makes this instance's OnViewChangedNotifier current,
 * registers itself on it and reads the builder arguments. onCreateView supplies rootView, and
 * onViewCreated fires the notifier so onViewChanged finds each widget through internalFindViewById
 * and wires the click handlers. onDestroyView drops the widget references, so lookups only work
 * between view creation and view destruction.
 */
package me.melnedor.base.ui.screens.capture

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import dagger.hilt.android.internal.d

import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.cbre.espaciomediterraneo.R

import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

import uk.co.senab.photoview.PhotoView

class CapturePreviewFragment : PreviewFragment(), HasViews, OnViewChangedListener {
    /**
     * Set by onCreateView and cleared by onDestroyView; while it is null, internalFindViewById
     * returns null for every id.
     */
    var rootView: View? = null
    /**
     * Each instance has its own notifier, so the listener registered in onCreate is notified only
     * by this fragment's onViewCreated.
     */
    val viewChangedNotifier_ = OnViewChangedNotifier()

    init {
        HashMap<Any, Any>()
    }

    override fun <T : View> internalFindViewById(id: Int): T? {
        return rootView?.findViewById<T>(id)
    }

    /**
     * Runs once per view creation, from the notifier in onViewCreated; each cast is nullable, so
     * an id missing from the layout leaves its field null instead of throwing.
     */
    override fun onViewChanged(hasViews: HasViews) {
        makePhotoButton = hasViews.internalFindViewById<View>(R.id.makePhotoButton) as ImageView?
        questionTicketButton = hasViews.internalFindViewById<View>(R.id.questionTicketButton) as ImageView?
        blackBorder1 = hasViews.internalFindViewById<View>(R.id.blackBorder1) as ImageView?
        blackBorder2 = hasViews.internalFindViewById<View>(R.id.blackBorder2) as ImageView?
        previewLayout =
            hasViews.internalFindViewById<View>(R.id.previewLayout) as LinearLayout?
        borderCamera = hasViews.internalFindViewById<View>(R.id.borderCamera)
        textGuide = hasViews.internalFindViewById<View>(R.id.textGuide) as TextView?
        repeatButton = hasViews.internalFindViewById<View>(R.id.repeatButton) as TextView?
        saveButton = hasViews.internalFindViewById<View>(R.id.saveButton) as TextView?
        photoView = hasViews.internalFindViewById<View>(R.id.photoView) as PhotoView?
        imageViewerRl = hasViews.internalFindViewById<View>(R.id.imageViewerRl) as RelativeLayout?

        makePhotoButton?.setOnClickListener {
            // Hands the capture to cameraView with imageCallback, both inherited from
            // PreviewFragment.
            val cameraKitView = cameraView
            val callback = imageCallback
            cameraKitView.captureImage(callback)
        }

        // Any tap on the preview closes the guide and restores the help icon, but leaves ready
        // unchanged.
        previewLayout?.setOnClickListener {
            textGuide.setVisibility(View.GONE)
            questionTicketButton.setImageResource(R.drawable.ic_help_outline)
        }

        questionTicketButton?.setOnClickListener {
            // ready true means the next tap opens the guide: the icon becomes close and the guide
            // shows, then ready flips to false, and the following tap reverses both.
            questionTicketButton.setImageResource(if (ready) R.drawable.ic_close else R.drawable.ic_help_outline)
            textGuide.setVisibility(if (ready) View.VISIBLE else View.GONE)
            ready = !ready
        }

        repeatButton?.setOnClickListener {
            imageViewerRl.setVisibility(View.GONE)
            previewLayout.setVisibility(View.VISIBLE)
        }

        saveButton?.setOnClickListener {
            // Saving needs both a listener and a photoFile; if either is null the tap does
            // nothing.
            val listener = listener
            if (listener != null) {
                val file = photoFile
                if (file != null) {
                    listener.onPhotoSaved(file)
                    d.o0(activity)
                }
            }
        }

        AppTypefaces.loadTypefaces(false)
        saveButton.setTypeface(AppTypefaces.defaultTypeface)
        repeatButton.setTypeface(AppTypefaces.defaultTypeface)
        // photoPath holds the guideText argument and photoName the saveButtonText argument; when
        // they are absent, the layout's own texts stay.
        photoPath?.let {
            textGuide.text = it
            textGuide.setTypeface(AppTypefaces.defaultTypeface)
        }
        photoName?.let {
            saveButton.setText(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // replaceNotifier makes this instance's notifier current and returns the old one, so the
        // registration below lands here; the old one is put back after super.onCreate.
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        // Only keys present in the arguments overwrite a field; missing keys leave the inherited
        // values unchanged.
        arguments?.let {

            if (it.containsKey("mListener")) {
                listener = it.getSerializable("mListener") as PreviewFragment.OnFragmentInteractionListener?
            }

            if (it.containsKey("saveButtonText")) {
                photoName = it.getString("saveButtonText")
            }

            if (it.containsKey("guideText")) {
                photoPath = it.getString("guideText")
            }
        }
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A view from PreviewFragment wins; the screen_camera_preview layout is inflated only when
        // it returns null.
        rootView = super.onCreateView(inflater, group, savedInstanceState)
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_camera_preview, group, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the references lets the destroyed views be released; a new onViewCreated binds
        // them again.
        rootView = null
        makePhotoButton = null
        questionTicketButton = null
        blackBorder1 = null
        previewLayout = null
        borderCamera = null
        textGuide = null
        repeatButton = null
        saveButton = null
        photoView = null
        imageViewerRl = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fired after super, once rootView exists, because onViewChanged needs it to find widgets.
        viewChangedNotifier_.notifyViewChanged(this)
    }

    class CapturePreviewBuilder : FragmentBuilder<CapturePreviewBuilder, PreviewFragment>() {
        override fun build(): PreviewFragment {
            val fragment = CapturePreviewFragment()
            fragment.arguments = args
            return fragment
        }
    }

    companion object {
        @JvmStatic
        fun builder(): CapturePreviewBuilder = CapturePreviewBuilder()
    }
}
