/*
 * Gives the older screens one base: subclasses override only setContentView(Bundle), onActionUp
 * and onShared. The toolbar, Up, loading, snackbar, query and share helpers all work on whatever
 * layout that hook installed, finding its views by id.
 */
package church.life.app.ui

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.widget.Toolbar

import church.life.app.R
import church.life.app.util.LoadingUtil
import church.life.app.util.Share
import church.life.app.util.ShareUtil
import church.life.util.TrackingEvent

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar

import nuclei.persistence.PersistenceList
import nuclei.persistence.Query

/**
 * Base of the older Activities: onCreate asks the subclass for its layout through
 * [setContentView] (Bundle), sets the layout's R.id.toolbar as the action bar, and the Up button
 * calls [onActionUp]. [onShare] opens the share sheet and fires the event [onShared] fills in.
 * [showLoading] puts the loading overlay up until every id it returned is passed to [hideLoading].
 */
open class BaseActivity : BaseAppCompatActivity() {

    /**
     * Ids are pre-incremented, so the first is 1 and none repeats within one activity.
     */
    private var lastLoadingId = 0
    /**
     * Holds the ids handed out by showLoading and not yet returned. Example: two calls give 1 and
     * 2; hideLoading(1) leaves the overlay up, and hideLoading(2) empties the set and hides it. An
     * unknown or already returned id changes nothing.
     */
    private val loadingIds = mutableSetOf<Int>()

    /** The layout's app bar (R.id.headerbar), if it has one. */
    @JvmField
    var mHeaderBar: AppBarLayout? = null

    /**
     * The content view, or null once the activity is finishing.
     */
    val viewSafely: View?
        get() = if (isFinishing) null else findViewById(android.R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be in place before setupToolbar, which looks up the header bar and
        // toolbar in it.
        setContentView(savedInstanceState)
        setupToolbar()
    }

    private fun setupToolbar() {
        mHeaderBar = findViewById(R.id.headerbar)
        // An existing action bar is kept, so a repeat call from enableActionUp does not replace
        // it. R.id.toolbar is adopted only when there is no action bar yet.
        if (supportActionBar == null) {
            findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
        }
    }

    fun enableActionUp() {
        setupToolbar()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Sets this screen's layout; called from onCreate.
     */
    open fun setContentView(savedInstanceState: Bundle?) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onActionUp()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @JvmOverloads
    fun showLoading(view: View?, immediate: Boolean = false): Int {
        loadingIds.add(++lastLoadingId)
        LoadingUtil.INSTANCE.showLoading()
        return lastLoadingId
    }

    fun hideLoading(id: Int) {
        if (loadingIds.remove(id) && loadingIds.isEmpty()) {
            LoadingUtil.INSTANCE.hideLoading()
        }
    }

    fun showSnackbar(tag: Int, message: String?, actionStringId: Int, listener: View.OnClickListener?) {
        // A null message shows as empty text.
        val snackbar = Snackbar.make(findViewById<View>(android.R.id.content)!!, message ?: "", Snackbar.LENGTH_LONG)
        if (actionStringId != 0) {
            snackbar.setAction(actionStringId, listener)
        }
        snackbar.show()
    }

    /**
     * Runs the query and hands the listener its list, and again each time its content changes,
     * until this activity is destroyed.
     */
    fun <T> executeQuery(query: Query<T>, listener: PersistenceList.Listener<T>, vararg args: String) {
        BaseFragment.observeQuery(this, lifecycle, query, listener, query.orderBy, args)
    }

    open fun onActionUp() {
        finish()
    }

    fun onShare(builder: Share.Builder, imageUrl: String?) {
        ShareUtil.share(this, builder.imageUrl(imageUrl))
        val event = TrackingEvent.newBuilder().withEventName("Share")
        // The event is named Share before onShared runs, so an override can rename it or add
        // attributes before it is built and fired. By then the share sheet has already been
        // opened.
        onShared(event)
        event.build().fire()
    }

    /**
     * Names the share event and adds its attributes.
     */
    open fun onShared(builder: TrackingEvent.Builder) {
    }
}
