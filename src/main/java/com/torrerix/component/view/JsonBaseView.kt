/*
 * Connects a host LifecycleOwner to the widget. onAttachedToWindow picks the host, and
 * hostObserver passes each event into the widget's own LifecycleRegistry and calls the matching
 * abstract hook. Subclasses implement only the four hooks and the three JSON setters; the fragment
 * accessors give them the host's fragment managers and activity.
 */
package com.torrerix.component.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.findViewTreeLifecycleOwner

/**
 * Base of every JSON widget. JsonInflateHelper builds a widget through its (Context) constructor,
 * hands it the host fragment, then applies the VIEW_JSON, DATA_JSON and DATA_LIST_JSON properties.
 *
 * Whoever hosts the page drives the widget: once the widget is attached to a window it follows
 * the host's lifecycle (the fragment's view lifecycle, else the fragment, else the view tree's or
 * the context's owner) and gets onCreate, onResume, onPause and onDestroy from it. onCreate
 * therefore runs after the data setters, and only once per widget. The widget is itself a
 * LifecycleOwner whose state follows the host, so LiveData observed with it is delivered while
 * the host is started.
 */
abstract class JsonBaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    /**
     * The host fragment given by setBaseFragment, null when the widget was built from a Context.
     */
    protected var baseFragment: Fragment? = null
        private set

    /**
     * Set when the host's lifecycle is first observed. A widget is created once, so a later
     * detach and re-attach does not observe again.
     */
    private var hostLifecycle: Lifecycle? = null

    /**
     * On the way up (create, resume) the hooks run after the registry has moved; on the way down
     * (pause, destroy) they run before it moves. So a subclass reads RESUMED both inside onResume
     * and inside onPause.
     */
    private val hostObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                lifecycleRegistry.handleLifecycleEvent(event)
                onCreate()
            }
            Lifecycle.Event.ON_START -> lifecycleRegistry.handleLifecycleEvent(event)
            Lifecycle.Event.ON_RESUME -> {
                lifecycleRegistry.handleLifecycleEvent(event)
                onResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                onPause()
                lifecycleRegistry.handleLifecycleEvent(event)
            }
            Lifecycle.Event.ON_STOP -> lifecycleRegistry.handleLifecycleEvent(event)
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
                lifecycleRegistry.handleLifecycleEvent(event)
            }
            else -> {}
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Only the first attach picks a host; detaching does not remove the observer here.
        if (hostLifecycle != null) {
            return
        }
        val fragment = baseFragment
        val owner: LifecycleOwner? = if (fragment != null) {
            // The view lifecycle owner is null before onCreateView and after onDestroyView; the
            // fragment itself is used then.
            fragment.viewLifecycleOwnerLiveData.value ?: fragment
        } else {
            findViewTreeLifecycleOwner() ?: context as? LifecycleOwner
        }
        // With no owner found, nothing is observed and no hook runs; hostLifecycle stays null, so
        // the next attach tries again.
        owner ?: return
        hostLifecycle = owner.lifecycle
        // An owner that is already resumed replays ON_CREATE, ON_START and ON_RESUME here.
        owner.lifecycle.addObserver(hostObserver)
    }

    /**
     * The fragment whose page holds this widget. Shell widgets add their child fragments to its
     * childFragmentManager.
     */
    fun setBaseFragment(fragment: Fragment) {
        baseFragment = fragment
    }

    fun requireFragment(): Fragment {
        return baseFragment ?: throw IllegalStateException("JsonBaseView $this has no fragment set")
    }

    @Suppress("UNCHECKED_CAST")
    @JvmName("requireFragmentAs")
    fun <T : Fragment> requireFragment(): T {
        // The cast is unchecked: a wrong T fails with ClassCastException where the caller uses the
        // result, not here.
        return (baseFragment ?: throw IllegalStateException("JsonBaseView $this has no fragment set")) as T
    }

    fun requireActivity(): FragmentActivity {
        // Without a fragment, the context itself must be a FragmentActivity, or the cast throws.
        return baseFragment?.requireActivity() ?: context as FragmentActivity
    }

    abstract fun onCreate()

    abstract fun onResume()

    abstract fun onPause()

    abstract fun onDestroy()

    /**
     * Data of the widget, a JSON object.
     */
    abstract fun setDataJson(dataJson: String)

    /**
     * List data of the widget, a JSON array.
     */
    abstract fun setDataListJson(dataListJson: String)

    /**
     * View configuration of the widget.
     */
    abstract fun setViewJson(viewJson: String)
}
