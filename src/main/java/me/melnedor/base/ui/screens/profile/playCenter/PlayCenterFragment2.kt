/*
 * Shows the play center screen: the user's name and photo from the arguments, a list of registered
 * children, and buttons to add a child, open the QR screen and open settings. The builder creates
 * the fragment with the "userName" and "userImageUrl" arguments, which onCreate reads.
 * onViewCreated triggers onViewChanged, which does these steps in order: it binds the views,
 * attaches the click listeners, creates the presenter if none exists, requests the user and the
 * children from CoreWrapper, and sets up the recycler adapter. The user loaded into the presenter
 * decides what the add-child button does, and onDestroyView drops all view references.
 */
package me.melnedor.base.ui.screens.profile.playCenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenrezo.core.CoreWrapper
import com.zenrezo.core.domain.poko.user.Child
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter
import io.nlopez.smartadapters.builders.DefaultBindableLayoutBuilder
import io.nlopez.smartadapters.utils.Mapper
import java.net.URL
import java.util.HashMap
import me.melnedor.base.ui.screens.main.AppTypefaces
import me.melnedor.base.ui.screens.profile.playCenter.adapter.ChildAdapter_
import me.melnedor.base.ui.screens.profile.playCenter.childRegister.ChildRegisterFragmentInjector
import me.melnedor.base.utils.DialogHelper
import me.melnedor.cbre.espaciomediterraneo.R
import org.androidannotations.api.builder.FragmentBuilder
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

class PlayCenterFragment2 : PlayCenterInjectedFragment(), HasViews, OnViewChangedListener {
    var rootView: View? = null
    val onViewChangedNotifier_ = OnViewChangedNotifier()

    init {
        HashMap<Any, Any>()
    }

    /**
     * Returns null while no root view exists; the cast is unchecked, so a wrong type fails only
     * where the result is used.
     */
    override fun <T : View?> internalFindViewById(viewId: Int): T? {
        return if (rootView == null) null else rootView!!.findViewById<View>(viewId) as T?
    }

    /**
     * addChildButton, userNameTxt and childListView are dereferenced with !!, so the layout must
     * contain them. The presenter is created before the getMe and getUserChildren calls that go
     * through it.
     */
    override fun onViewChanged(hasViews: HasViews) {
        recyclerView = hasViews.internalFindViewById(R.id.childListView)
        nameView = hasViews.internalFindViewById(R.id.userNameTxt)
        subtitleView = hasViews.internalFindViewById(R.id.addChildButton)
        avatarView = hasViews.internalFindViewById(R.id.childUserPhoto)
        val qrButton: View? = hasViews.internalFindViewById(R.id.qrButton)
        val settingsButton: View? = hasViews.internalFindViewById(R.id.settingsButton)
        if (subtitleView != null) {
            subtitleView!!.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val presenter = this@PlayCenterFragment2.presenter!!
                    // user stays null until the presenter has received the getMe result, so a tap
                    // before then does nothing.
                    val user = presenter.user
                    if (user != null) {
                        // For example, if vatNumber is set but phoneNumber is empty,
                        // hasPhoneNumber is false, so the dialog opens instead of the register
                        // screen.
                        val hasDocumentNumber = !AppTypefaces.isEmpty(user.vatNumber)
                        val hasPhoneNumber = !AppTypefaces.isEmpty(user.phoneNumber)
                        // A child can only be registered once the user's own data is complete
                        if (hasDocumentNumber && hasPhoneNumber) {
                            val supportFragmentManager: FragmentManager =
                                (presenter.view as PlayCenterFragment).requireActivity().supportFragmentManager
                            val builder = ChildRegisterFragmentInjector.newBuilder()
                            // The register fragment is built directly and given the builder's
                            // arguments, not created through builder.build().
                            val fragment: Fragment = ChildRegisterFragmentInjector()
                            fragment.arguments = builder.args()
                            val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
                                .setCustomAnimations(
                                    R.anim.screen_fade_in, R.anim.screen_fade_out,
                                    R.anim.screen_fade_in, R.anim.screen_fade_out
                                )
                            // Replaces the content of fragmentContainer with fades for enter, exit
                            // and pop. The back-stack entry makes Back return to this screen.
                            transaction.replace(R.id.fragmentContainer, fragment, "FRAGMENT_TAG_CHILD_REGISTER_DIALOG")
                            transaction.addToBackStack("FRAGMENT_TAG_PLAY_CENTER")
                            transaction.commit()
                        } else {
                            val fragment = presenter.view as PlayCenterFragment
                            // Each of the two dialog listeners is built with this play center
                            // fragment.
                            DialogHelper.showConfirmDialogWithText(
                                fragment.context,
                                fragment.getString(R.string.loyalty_card_view_need_some_info_title),
                                fragment.getString(R.string.loyalty_card_view_need_some_info_message),
                                fragment.getString(R.string.loyalty_card_view_need_some_info_cancel),
                                fragment.getString(R.string.loyalty_card_view_need_some_info_ok),
                                PlayCenterCloseListener(fragment),
                                OpenRegisterListener(fragment)
                            )
                        }
                    }
                }
            })
        }
        if (qrButton != null) {
            qrButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Passes the host activity to d1; requireActivity throws IllegalStateException
                    // if the fragment is detached.
                    dagger.hilt.android.internal.d.d1(this@PlayCenterFragment2.requireActivity())
                }
            })
        }
        if (settingsButton != null) {
            settingsButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val fragment: PlayCenterFragment = this@PlayCenterFragment2
                    // The email delivered to the getLocalEmail callback is handed to openRegister.
                    fragment.coreWrapper.getLocalEmail { fragment.openRegister(it) }
                }
            })
        }
        // An existing presenter is kept, so a view recreated after onDestroyView reuses it
        // together with its loaded user.
        if (presenter == null) {
            presenter = PlayCenterPresenter(this, coreWrapper)
        }
        presenter = presenter
        subtitleView!!.typeface = AppTypefaces.buttonTypeface
        nameView!!.typeface = AppTypefaces.titleTypeface
        val mePresenter = this.presenter!!
        // Both requests run on every view creation, so returning from the register screen through
        // the back stack loads the user and the children again.
        mePresenter.coreWrapper.getMe { mePresenter.onUserLoaded(it) }
        val childrenPresenter = this.presenter!!
        val childrenCoreWrapper: CoreWrapper = childrenPresenter.coreWrapper
        val callback: (List<Child>) -> Unit = { childrenPresenter.onChildrenLoaded(it) }
        childrenCoreWrapper.getUserChildren(callback)
        // The adapter starts with an empty item list; rows appear only when items are added to it
        // later.
        adapterBuilder = DefaultBindableLayoutBuilder()
        val items = ArrayList<Any>()
        // Maps Child items to the ChildAdapter_ view
        val mapper = Mapper()
        mapper.add(Child::class.java, ChildAdapter_::class.java)
        val currentLayoutBuilder = adapterBuilder
        val multiAdapter = RecyclerMultiAdapter(mapper, items, currentLayoutBuilder)
        // Events raised by list rows are delivered to this fragment.
        multiAdapter.setViewEventListener(this)
        adapter = multiAdapter
        // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        val manager = LinearLayoutManager(context, 1, false)
        recyclerView!!.layoutManager = manager
        // Tells RecyclerView that changes to the items don't change its own size, so it can skip a
        // full layout pass.
        recyclerView!!.setHasFixedSize(true)
        recyclerView!!.adapter = adapter

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Route view injection of this fragment through its own notifier while the base class initializes
        val previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        val args = arguments
        if (args != null) {
            // Missing keys leave title and avatarUrl unchanged.
            if (args.containsKey("userName")) {
                title = args.getString("userName")
            }
            if (args.containsKey("userImageUrl")) {
                // The value is read as a Serializable and cast to URL, so any other type under
                // "userImageUrl" throws ClassCastException.
                avatarUrl = args.getSerializable("userImageUrl") as URL?
            }
        }
        super.onCreate(savedInstanceState)
        OnViewChangedNotifier.replaceNotifier(previousNotifier)
    }

    override fun onCreateView(
        inflater: LayoutInflater, headerContainer: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the base class's view if it returns one; otherwise inflates screen_play_center
        // without attaching it, since the fragment manager adds it.
        rootView = super.onCreateView(inflater, headerContainer, savedInstanceState)
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.screen_play_center, headerContainer, false)
        }
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases every bound view, so none is held after the view is destroyed.
        rootView = null
        recyclerView = null
        nameView = null
        subtitleView = null
        avatarView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs onViewChanged now that the root view exists, so view lookups succeed.
        onViewChangedNotifier_.notifyViewChanged(this)
    }

    class PlayCenterFragmentBuilder :
        FragmentBuilder<PlayCenterFragmentBuilder, PlayCenterFragment>() {
        /**
         * Returns PlayCenterFragment2 typed as PlayCenterFragment, carrying the builder's
         * arguments bundle.
         */
        override fun build(): PlayCenterFragment {
            val fragment = PlayCenterFragment2()
            fragment.arguments = args
            return fragment
        }
    }

    companion object {
        @JvmStatic
        fun builder(): PlayCenterFragmentBuilder {
            return PlayCenterFragmentBuilder()
        }
    }

}
