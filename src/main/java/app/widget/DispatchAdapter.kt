/*
 * Gathers several unrelated callback roles into one class. The kind chosen by the constructor
 * fixes the role, and target holds the one object that role reads from or forwards to. Menu
 * callbacks forward to an ActionMenuView, ActionMenuPresenter or MenuShowHelper target. HTTP and
 * upload callbacks pass results to a listener target, and evaluate computes binomial coefficients
 * from a cached CombinationTable. onResult logs profile-install outcomes, transact sends target
 * over a binder, and the spinner and state methods drive a SmartRefreshLayout target. Each method
 * casts target to the type it needs, so a call that does not match the instance's target fails at
 * that cast.
 */
package app.widget

import actionbar.ActionMenuPresenter
import actionbar.ActionMenuPresenterCallback
import actionbar.MenuInvoker
import actionbar.OverflowMenuPopup
import android.animation.ValueAnimator
import android.graphics.Paint
import android.os.Handler
import android.os.Parcel
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionMenuView
import androidx.fragment.app.FragmentMenuProvider
import androidx.profileinstaller.ProfileInstallReceiver
import binder.BinderCodec
import binder.BinderHolder
import com.dorvemex.libhttp.login.OnLoginListener as ResponseCallback
import com.google.gson.Gson
import com.dorvemex.libhttp.base.bean.BaseHttpBean
import com.dorvemex.libhttp.login.bean.LoginBean
import com.dorvemex.libhttp.upload.OnUploadListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import errors.ClientError
import errors.ServiceError
import expression.MathFunction
import retrofit2.Call as HttpCall
import retrofit2.Callback as HttpCallback
import retrofit2.Response as HttpResponse
import math.CombinationTable
import androidx.appcompat.view.menu.MenuBuilder
import menu.MenuCallback
import android.view.MenuItem as MenuItemData
import menu.MenuPresenter
import menu.MenuShowEntry
import menu.MenuShowHelper
import menu.MenuShowRunnable
import androidx.appcompat.view.menu.SubMenuBuilder
import net.RequestListener
import android.os.Parcelable as ParcelPayload
import profile.OverflowMenuCallback
import request.RequestKind
import service.ServiceClient
import service.ServiceInterface
import tasks.TaskSource
import timer.CoroutineTimer
import upload.UploadRequest
import java.io.Serializable
import java.util.LinkedHashSet
import java.util.Objects
import java.util.concurrent.TimeUnit

/**
 * Shared callback implementation; [kind] tells which of its roles an instance plays
 * and what [target] holds.
 */
open class DispatchAdapter : HttpCallback<LoginBean>, ActionMenuPresenterCallback, MenuCallback, MenuPresenter,
    MenuInvoker, OverflowMenuCallback, MathFunction {

    /**
     * Fixed at construction. Here only toString reads it: 19 gives "combin(n, r)", 0 gives target
     * in angle brackets, and any other value gives the default text.
     */
    val kind: Int
    /**
     * Each method casts this to the role object it expects. The (Int, Boolean) constructor leaves
     * it null.
     */
    var target: Any? = null

    /**
     * Sets only kind and leaves target null. The Boolean has no effect.
     */
    constructor(j: Int, unused: Boolean) {
        kind = j
    }

    /**
     * Wraps an existing object as target for the role given by j.
     */
    constructor(target: Any?, j: Int) {
        kind = j
        this.target = target
    }

    /**
     * Builds target from kind alone. 16 gets an empty LinkedHashSet, which removeListener edits.
     * 19 gets the CombinationTable that evaluate grows. Every other value gets a CoroutineTimer in
     * minutes.
     */
    constructor(j: Int) {
        kind = j
        when (j) {
            16 -> target = LinkedHashSet<Any>()
            19 -> target = CombinationTable()
            else -> {
                val unit = TimeUnit.MINUTES
                target = CoroutineTimer(unit)
            }
        }
    }

    /**
     * Login-request role. kind is fixed at 1, and responseCallback becomes the target that
     * onResponse and onFailure report to. requestKind is not stored.
     */
    constructor(requestKind: RequestKind?, responseCallback: ResponseCallback?) {
        kind = 1
        target = responseCallback
    }

    // Reads appcompat's package-private menu fields, which the JVM refuses outside their package.
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    override fun onMenuChanged(menuBuilder: MenuBuilder) {
        // Forwards the change to the popup held as the view's menu-builder callback. If none is
        // set, the change is dropped.
        val overflowMenuPopup = (target as ActionMenuView).mMenuBuilderCallback as OverflowMenuPopup?
        if (overflowMenuPopup != null) {
            overflowMenuPopup.onMenuChanged(menuBuilder)
        }
    }

    override fun onOffsetChanged(i: Int) {
    }

    override fun onMenuClosed(menuBuilder: MenuBuilder, allMenusAreClosing: Boolean) {
        // Closing a submenu first closes its root menu, so the presenter's callback below is told
        // only after that.
        if (menuBuilder is SubMenuBuilder) {
            menuBuilder.rootMenu.close(false)
        }
        // The presenter's own callback, if set, then receives the same arguments unchanged.
        val callback: MenuCallback? = (target as ActionMenuPresenter).mCallback
        if (callback != null) {
            callback.onMenuClosed(menuBuilder, allMenusAreClosing)
        }
    }

    override fun evaluate(dArr: DoubleArray, i: Int): Double {
        // Both arguments arrive as doubles and are truncated toward zero, so 5.9 is read as 5.
        val n = dArr[0].toInt()
        val r = dArr[1].toInt()
        val combinationTable = target as CombinationTable
        // Out-of-range pairs give 0 rather than an error, consistent with C(n, r) = 0. For
        // example, (3, 5) returns 0.0.
        if (n < 0 || r < 0 || r > n) {
            return 0.0
        }
        val table = combinationTable.table
        if (n >= table.rows.size) {
            // grow the stored half rows of Pascal's triangle up to row n
            val i2 = table.rows.size * 2
            val rows = if (n > i2) arrayOfNulls<DoubleArray>(n + 1) else arrayOfNulls<DoubleArray>(i2 + 1)
            // Existing rows are reused by reference; only the new rows are computed.
            var i3 = 0
            while (true) {
                if (i3 >= table.rows.size) {
                    break
                }
                rows[i3] = table.rows[i3]
                i3++
            }
            for (i4 in table.rows.size until rows.size) {
                // Each row keeps only indices 0..i4/2, because C(n, r) = C(n, n - r). Row 4 holds
                // 3 values, and so does row 5.
                val row = DoubleArray(i4 / 2 + 1)
                rows[i4] = row
                row[0] = 1.0
                for (i5 in 1 until row.size) {
                    val dArr2: DoubleArray = rows[i4 - 1]!!
                    val d2: Double = dArr2[i5 - 1]
                    // Pascal's rule applied to the previous half row. When i5 runs past that row's
                    // end, the missing right neighbour mirrors the left one, so the sum is twice
                    // it. For example, row 4 index 2 sees row 3 = [1, 3] and gives 3 * 2 = 6.
                    row[i5] = if (i5 < dArr2.size) d2 + dArr2[i5] else d2 * 2.0
                }
            }
            // The grown table replaces the old one only after every new row is filled.
            table.rows = rows
        }
        // Folds r into the stored half. C(5, 4) reads index 1 of row 5, which is [1, 5, 10], and
        // gives 5.
        return table.rows[n][if (2 * r > n) n - r else r]
    }

    override fun onSubMenuSelected(menuBuilder: MenuBuilder): Boolean {
        val actionMenuPresenter = target as ActionMenuPresenter
        // Selecting the presenter's root menu does not open a submenu, so the method returns false
        // without changing any state.
        if (menuBuilder === actionMenuPresenter.mMenu) {
            return false
        }
        // Records which item opened the submenu before the callback runs. Any other menu passed
        // here must be a SubMenuBuilder, or the cast fails.
        actionMenuPresenter.mOpenSubMenuId = (menuBuilder as SubMenuBuilder).item.itemId
        val callback: MenuCallback? = actionMenuPresenter.mCallback
        return if (callback != null) callback.onSubMenuSelected(menuBuilder) else false
    }

    override fun onStatusChanged(i: Int) {
    }

    // Reads non-public members of appcompat, core and fragment, which the JVM refuses from here.
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    override fun invokeMenuItem(menuBuilder: MenuBuilder, menuItem: MenuItem): Boolean {
        val itemClickListener = (target as ActionMenuView).mOnMenuItemClickListener
        if (itemClickListener == null) {
            return false
        }
        // Walks the toolbar's menu providers in order, and each provider's fragment manager gets a
        // chance to handle the item. It returns true at the first that handles it, so later
        // providers never see the item, and false once the list runs out. Every provider must be a
        // FragmentMenuProvider.
        val it = (itemClickListener as OverflowMenuPopup).toolbar.mMenuHostHelper.mMenuProviders.iterator()
        do {
            if (!it.hasNext()) {
                return false
            }
        } while (!(it.next() as FragmentMenuProvider).fragmentManager.dispatchOptionsItemSelected(menuItem))
        return true
    }

    override fun onResult(j: Int, obj: Serializable?) {
        // Maps the result code to the label that is logged. Code 9, and any code outside 1..11,
        // gets an empty label. After logging, every code is passed to the receiver's
        // setResultCode, and a null target throws at the !! there.
        val str = when (j) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged at error level with obj attached as the Throwable, so obj
        // must be a Throwable or null for them. All other codes are logged at debug level, and obj
        // is ignored.
        if (j == 6 || j == 7 || j == 8) {
            Log.e("ProfileInstaller", str, obj as Throwable?)
        } else {
            Log.d("ProfileInstaller", str)
        }
        (target as ProfileInstallReceiver?)!!.setResultCode(j)
    }

    /**
     * Any transport failure reaches the listener as onFailed(null); the throwable is not passed
     * on.
     */
    override fun onFailure(call: HttpCall<LoginBean>, th: Throwable?) {
        th.toString()
        (target as ResponseCallback).onFailed(null)
    }

    /** Sends [target] over a one-way binder call, then completes the task with a null result. */
    fun transact(client: Any?, completion: Any?) {
        val serviceClient = client as ServiceClient
        val taskSource = completion as TaskSource
        // The client's service must be a ServiceInterface. Its interface token is written at the
        // head of the parcel so the receiving side can check it.
        val binderHolder: BinderHolder = serviceClient.service as ServiceInterface
        val obtain: Parcel = Parcel.obtain()
        obtain.writeInterfaceToken(binderHolder.interfaceToken)
        BinderCodec.flag
        // A leading 1 or 0 tells the receiver whether a parcelable follows. A null target sends
        // only the 0.
        val payload = target as ParcelPayload?
        if (payload == null) {
            obtain.writeInt(0)
        } else {
            obtain.writeInt(1)
            payload.writeToParcel(obtain, 0)
        }
        // The finally returns the parcel to the pool even if transact throws. In that case the
        // exception leaves the method and the task below is not completed.
        try {
            binderHolder.transactable.transact(1, obtain, null, 1)
        } finally {
            obtain.recycle()
        }
        val task = taskSource.task
        // checkNotComplete runs under the task's lock before complete and the null result are set.
        // Listeners are flushed only after the lock is released, so they see the finished state.
        synchronized(task.lock) {
            task.checkNotComplete()
            task.complete = true
            task.result = null
        }
        task.listenerQueue.flush(task)
    }

    // Reads SmartRefreshLayout's protected state, which the JVM refuses outside its package.
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    fun animateSpinner(i: Int): ValueAnimator? {
        // Animates the spinner toward offset i using the layout's own rebound interpolator and
        // duration. setStateInternal calls it with 0 to bring the spinner back to rest.
        val smartRefreshLayout = target as SmartRefreshLayout
        return smartRefreshLayout.animSpinner(i, 0, smartRefreshLayout.mReboundInterpolator, smartRefreshLayout.mReboundDuration)
    }

    override fun onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun isValidArgument(i: Int): Boolean {
        // combin(n, r) takes 2 arguments.
        return i == 2
    }

    override fun scheduleMenuShow(menuBuilder: MenuBuilder, menuItemData: MenuItemData) {
        val menuShowHelper = target as MenuShowHelper
        val handler: Handler = menuShowHelper.handler
        // Clearing every pending callback first means only the menu hovered last can still have a
        // submenu show scheduled.
        handler.removeCallbacksAndMessages(null)
        val list = menuShowHelper.entries
        val size: Int = list.size
        // Finds this menu's position in the helper's entries. If the menu is not listed, i becomes
        // -1 and nothing is scheduled.
        var i = 0
        while (true) {
            if (i >= size) {
                i = -1
                break
            }
            if (menuBuilder === (list[i] as MenuShowEntry).menu) {
                break
            }
            i++
        }
        if (i == -1) {
            return
        }
        // The entry after this menu, if there is one, goes to the runnable; for the last menu it
        // gets null.
        val i2 = i + 1
        val menuShowEntry: MenuShowEntry? = if (i2 < list.size) list[i2] as MenuShowEntry else null
        val menuShowRunnable = MenuShowRunnable(this, menuShowEntry, menuItemData, menuBuilder)
        val uptimeMillis = SystemClock.uptimeMillis()
        val mMenuItemHoverDelay = 200L
        // Posted with the menu as its token, so cancelMenuShow can remove only this menu's pending
        // show. It runs 200 ms later on the uptime clock.
        menuShowHelper.handler.postAtTime(menuShowRunnable, menuBuilder, uptimeMillis + mMenuItemHoverDelay)
    }

    /**
     * Removes only callbacks posted with this menu as the token; the item argument is not read.
     */
    override fun cancelMenuShow(menuBuilder: MenuBuilder, menuItemData: MenuItemData) {
        (target as MenuShowHelper).handler.removeCallbacksAndMessages(menuBuilder)
    }

    override fun onResponse(call: HttpCall<LoginBean>, response: HttpResponse<LoginBean>) {
        Objects.toString(call.request())
        val gson = Gson()
        val body: Any? = response.body()
        gson.toJson(body)
        // Success is judged by the raw HTTP status. A successful status with an empty body still
        // ends in onFailed(null).
        val successful = response.raw().isSuccessful
        val responseCallback = target as ResponseCallback
        if (successful) {
            val loginBean = body as LoginBean?
            if (loginBean != null) {
                responseCallback.onSuccess(loginBean)
            } else {
                responseCallback.onFailed(null)
            }
        } else {
            // an error body is still delivered as a bean carrying code 20103
            if (response.errorBody() != null) {
                val bean = LoginBean()
                bean.code = 20103
                responseCallback.onSuccess(bean)
            } else {
                responseCallback.onFailed(null)
            }
        }
    }

    /**
     * Synchronized on this adapter, so concurrent removals do not overlap. Removing a listener
     * that is not in the set changes nothing.
     */
    @Synchronized
    fun removeListener(requestListener: RequestListener?) {
        (target as LinkedHashSet<RequestListener?>).remove(requestListener)
    }

    // Reads SmartRefreshLayout's protected state, which the JVM refuses outside its package.
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    fun moveSpinner(i: Int, isDragging: Boolean) {
        // Sets the layout's spinner offset to i. Positive values belong to the header, negative
        // values to the footer, and 0 is shared by both.
        val sink = target as SmartRefreshLayout
        // An unchanged offset returns early, unless the header or the footer supports horizontal
        // drag. Those components still need the touch position updated.
        if (sink.mSpinner == i) {
            val refreshHeader = sink.mRefreshHeader
            if (refreshHeader == null || !(refreshHeader as SimpleComponent).isSupportHorizontalDrag()) {
                val refreshFooter = sink.mRefreshFooter
                if (refreshFooter == null || !(refreshFooter as SimpleComponent).isSupportHorizontalDrag()) {
                    return
                }
            }
        }
        // The previous offset is kept so the later steps can detect a crossing of zero, such as
        // +40 to -10, and reset the side that was left.
        val oldSpinner = sink.mSpinner
        sink.mSpinner = i
        if (isDragging) {
            // State changes only while dragging, and only when the vice state is dragging or
            // opening.
            val viceState = sink.mViceState
            if (viceState.isDragging || viceState.isOpening) {
                val headerTriggerRate = sink.mHeaderTriggerRate
                // A trigger rate below 10 is a multiple of the header height, and a larger one is
                // in pixels. With a 100 px header, a rate of 1.5 triggers above 150; a rate of 200
                // triggers above 200.
                if (i > (if (headerTriggerRate < 10.0f) headerTriggerRate * sink.mHeaderHeight else headerTriggerRate)) {
                    if (sink.mState != RefreshState.ReleaseToTwoLevel) {
                        sink.mKernel.setState(RefreshState.ReleaseToRefresh)
                    }
                } else {
                    val footerTriggerRate = sink.mFooterTriggerRate
                    // The footer side mirrors this using -i. While no-more-data is set, neither
                    // load state is entered, and any positive i falls through to
                    // PullDownToRefresh.
                    if (-i > (if (footerTriggerRate < 10.0f) footerTriggerRate * sink.mFooterHeight else footerTriggerRate) && !sink.mFooterNoMoreData) {
                        sink.mKernel.setState(RefreshState.ReleaseToLoad)
                    } else if (i < 0 && !sink.mFooterNoMoreData) {
                        sink.mKernel.setState(RefreshState.PullUpToLoad)
                    } else if (i > 0) {
                        sink.mKernel.setState(RefreshState.PullDownToRefresh)
                    }
                }
            }
        }
        val refreshContent = sink.mRefreshContent
        val translate = SpinnerStyle.Translate
        if (refreshContent != null) {
            var tSpinner: Int
            var changed: Boolean
            // tSpinner is how far the content follows, and changed says whether it must move. A
            // pull of 0 or more moves the content only if header translation is on. Otherwise the
            // content is held at 0, and it is reset only when coming from a negative offset.
            if (i >= 0) {
                if (sink.isEnableTranslationContent(sink.mEnableHeaderTranslationContent, sink.mRefreshHeader)) {
                    tSpinner = i
                    changed = true
                } else if (oldSpinner >= 0) {
                    tSpinner = 0
                    changed = false
                } else {
                    tSpinner = 0
                    changed = true
                }
            } else {
                tSpinner = 0
                changed = false
            }
            // At i = 0 the footer check also runs and can override the header's result. Leaving a
            // positive offset with footer translation off still resets the content to 0.
            if (i <= 0) {
                if (sink.isEnableTranslationContent(sink.mEnableFooterTranslationContent, sink.mRefreshFooter)) {
                    tSpinner = i
                    changed = true
                } else if (oldSpinner > 0) {
                    tSpinner = 0
                    changed = true
                }
            }
            if (changed) {
                sink.mRefreshContent.moveSpinner(tSpinner, sink.mHeaderTranslationViewId, sink.mFooterTranslationViewId)
                // While no-more-data is in effect and the footer follows, a Translate footer moves
                // with the content, but its translation is clamped at 0 or above.
                if (sink.mFooterNoMoreData && sink.mFooterNoMoreDataEffective && sink.mEnableFooterFollowWhenNoMoreData) {
                    val refreshFooter = sink.mRefreshFooter
                    if (refreshFooter != null && refreshFooter.spinnerStyle === translate && sink.isEnableRefreshOrLoadMore(sink.mEnableLoadMore)) {
                        sink.mRefreshFooter.view.translationY = Math.max(0, tSpinner).toFloat()
                    }
                }
                val fixedBehind = SpinnerStyle.FixedBehind
                // A redraw is needed when a clipped FixedBehind view or a background colour is
                // painted on the side that moved or was just left.
                val drawHeader = (sink.mEnableClipHeaderWhenFixedBehind && sink.mRefreshHeader != null &&
                        sink.mRefreshHeader.spinnerStyle === fixedBehind) || sink.mHeaderBackgroundColor != 0
                val drawFooter = (sink.mEnableClipFooterWhenFixedBehind && sink.mRefreshFooter != null &&
                        sink.mRefreshFooter.spinnerStyle === fixedBehind) || sink.mFooterBackgroundColor != 0
                if (drawHeader && (tSpinner >= 0 || oldSpinner > 0) || drawFooter && (tSpinner <= 0 || oldSpinner < 0)) {
                    sink.invalidate()
                }
            }
        }
        // The header is updated for any offset of 0 or more, and also when the spinner leaves a
        // positive offset, so it always gets its final position.
        if ((i >= 0 || oldSpinner > 0) && sink.mRefreshHeader != null) {
            val offset: Int = Math.max(i, 0)
            val headerHeight = sink.mHeaderHeight
            val headerMaxDragRate = sink.mHeaderMaxDragRate
            // Same rate rule as above. With a rate of 2.5 and a height of 100, the max drag is
            // 250; an offset of 50 with trigger rate 1.0 gives percent 0.5.
            val maxDragHeight = (if (headerMaxDragRate < 10.0f) headerMaxDragRate * headerHeight else headerMaxDragRate).toInt()
            val headerTriggerRate = sink.mHeaderTriggerRate
            val percent: Float = offset * 1.0f / (if (headerTriggerRate < 10.0f) headerTriggerRate * headerHeight else headerTriggerRate)
            // If refreshing is disabled, the header still follows only while the state is
            // RefreshFinish and the user is not dragging.
            if (sink.isEnableRefreshOrLoadMore(sink.mEnableRefresh) || sink.mState == RefreshState.RefreshFinish && !isDragging) {
                if (oldSpinner != sink.mSpinner) {
                    // A Translate header is shifted by the spinner offset. A scale header is
                    // re-measured to the exposed height minus its vertical margins, floored at 0,
                    // and laid out below the top inset.
                    if (sink.mRefreshHeader.spinnerStyle === translate) {
                        sink.mRefreshHeader.view.translationY = sink.mSpinner.toFloat()
                        if (sink.mHeaderBackgroundColor != 0 && sink.mPaint != null && !sink.isEnableTranslationContent(sink.mEnableHeaderTranslationContent, sink.mRefreshHeader)) {
                            sink.invalidate()
                        }
                    } else if (sink.mRefreshHeader.spinnerStyle.scale) {
                        val headerView: View = sink.mRefreshHeader.view
                        val layoutParams: ViewGroup.LayoutParams? = headerView.layoutParams
                        val marginLayoutParams: ViewGroup.MarginLayoutParams =
                            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else SmartRefreshLayout.sDefaultMarginLP
                        headerView.measure(View.MeasureSpec.makeMeasureSpec(headerView.measuredWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(Math.max(sink.mSpinner - marginLayoutParams.bottomMargin - marginLayoutParams.topMargin, 0), View.MeasureSpec.EXACTLY))
                        val headerX: Int = marginLayoutParams.leftMargin
                        val headerY: Int = marginLayoutParams.topMargin + sink.mHeaderInsetStart
                        headerView.layout(headerX, headerY, headerView.measuredWidth + headerX, headerView.measuredHeight + headerY)
                    }
                    (sink.mRefreshHeader as SimpleComponent).onMoving(isDragging, percent, offset, headerHeight, maxDragHeight)
                }
                // The horizontal position is sent as touch x divided by the width, with a width of
                // 0 treated as 1.
                if (isDragging && (sink.mRefreshHeader as SimpleComponent).isSupportHorizontalDrag()) {
                    val offsetX: Int = sink.mLastTouchX.toInt()
                    val width = sink.width
                    val percentX: Float = sink.mLastTouchX / (if (width == 0) 1 else width)
                    (sink.mRefreshHeader as SimpleComponent).onHorizontalDrag(percentX, offsetX, width)
                }
            }
        }
        if ((i <= 0 || oldSpinner < 0) && sink.mRefreshFooter != null) {
            // Mirrors the header branch: offset is the size of a negative spinner, so -60 gives
            // 60, and the same rate rules apply to the footer height.
            val offset: Int = -Math.min(i, 0)
            val footerHeight = sink.mFooterHeight
            val footerMaxDragRate = sink.mFooterMaxDragRate
            val maxDragHeight = (if (footerMaxDragRate < 10.0f) footerMaxDragRate * footerHeight else footerMaxDragRate).toInt()
            val footerTriggerRate = sink.mFooterTriggerRate
            val percent: Float = offset * 1.0f / (if (footerTriggerRate < 10.0f) footerTriggerRate * footerHeight else footerTriggerRate)
            if (sink.isEnableRefreshOrLoadMore(sink.mEnableLoadMore) || sink.mState == RefreshState.LoadFinish && !isDragging) {
                if (oldSpinner != sink.mSpinner) {
                    if (sink.mRefreshFooter.spinnerStyle === translate) {
                        sink.mRefreshFooter.view.translationY = sink.mSpinner.toFloat()
                        if (sink.mFooterBackgroundColor != 0 && sink.mPaint != null && !sink.isEnableTranslationContent(sink.mEnableFooterTranslationContent, sink.mRefreshFooter)) {
                            sink.invalidate()
                        }
                    } else if (sink.mRefreshFooter.spinnerStyle.scale) {
                        val footerView: View = sink.mRefreshFooter.view
                        val layoutParams: ViewGroup.LayoutParams? = footerView.layoutParams
                        val marginLayoutParams: ViewGroup.MarginLayoutParams =
                            if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams else SmartRefreshLayout.sDefaultMarginLP
                        footerView.measure(View.MeasureSpec.makeMeasureSpec(footerView.measuredWidth, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(Math.max(-sink.mSpinner - marginLayoutParams.bottomMargin - marginLayoutParams.topMargin, 0), View.MeasureSpec.EXACTLY))
                        val leftMargin: Int = marginLayoutParams.leftMargin
                        val topMargin: Int = marginLayoutParams.topMargin
                        // A scale footer is laid out upward from this bottom edge: the layout's
                        // measured height plus the top margin, minus the footer inset.
                        val bottom: Int = sink.measuredHeight + topMargin - sink.mFooterInsetStart
                        footerView.layout(leftMargin, bottom - footerView.measuredHeight, footerView.measuredWidth + leftMargin, bottom)
                    }
                    (sink.mRefreshFooter as SimpleComponent).onMoving(isDragging, percent, offset, footerHeight, maxDragHeight)
                }
                if (isDragging && (sink.mRefreshFooter as SimpleComponent).isSupportHorizontalDrag()) {
                    val offsetX: Int = sink.mLastTouchX.toInt()
                    val width = sink.width
                    val percentX: Float = sink.mLastTouchX / (if (width == 0) 1 else width)
                    (sink.mRefreshFooter as SimpleComponent).onHorizontalDrag(percentX, offsetX, width)
                }
            }
        }
    }

    fun onUploadFailure(request: UploadRequest?, clientError: ClientError?, serviceError: ServiceError?) {
        // A null target is accepted and then no listener is called. The listener gets onFailed
        // with no detail, and only clientError's stack trace is printed.
        val onUploadListener: OnUploadListener? = target as OnUploadListener?
        onUploadListener?.onFailed()
        clientError?.printStackTrace()
    }

    // Reads SmartRefreshLayout's protected state, which the JVM refuses outside its package.
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    fun setIndicatorState(simpleComponent: SimpleComponent, i: Int) {
        val smartRefreshLayout = target as SmartRefreshLayout
        // The Paint is created the first time a non-zero colour is set, and it is kept when the
        // colour goes back to 0.
        if (smartRefreshLayout.mPaint == null && i != 0) {
            smartRefreshLayout.mPaint = Paint()
        }
        // The component is compared with the header first, then the footer. A component that is
        // neither changes no colour, but can still cause the Paint above to be created.
        if (simpleComponent.equals(smartRefreshLayout.mRefreshHeader)) {
            smartRefreshLayout.mHeaderBackgroundColor = i
        } else {
            if (simpleComponent.equals(smartRefreshLayout.mRefreshFooter)) {
                smartRefreshLayout.mFooterBackgroundColor = i
            }
        }
    }

    override fun toString(): String {
        if (kind != 0) {
            return if (kind != 19) {
                super.toString()
            } else "combin(n, r)"
        }
        // Kind 0 requires target to be a String or null; a null target gives "<null>".
        return "<" + target as String? + ">"
    }

    // Reads SmartRefreshLayout's protected state, which the JVM refuses outside its package.
    @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
    fun setStateInternal(state: RefreshState) {
        // Switches on the state's ordinal. A request the layout can honour now becomes the main
        // state through notifyStateChanged; otherwise it is parked as the vice state with
        // setViceState.
        val ordinal = state.ordinal
        val sink = target as SmartRefreshLayout
        when (ordinal) {
            0 -> {
                val current = sink.mState
                val none = RefreshState.None
                // A reset to None is applied directly only when the spinner is already at 0.
                // Otherwise the spinner is animated back to 0, and when the state is already None
                // at 0 nothing happens.
                if (current != none && sink.mSpinner == 0) {
                    sink.notifyStateChanged(none)
                } else if (sink.mSpinner != 0) {
                    animateSpinner(0)
                }
            }
            1 -> if (!sink.mState.isOpening && sink.isEnableRefreshOrLoadMore(sink.mEnableRefresh)) {
                sink.notifyStateChanged(RefreshState.PullDownToRefresh)
            } else {
                sink.setViceState(RefreshState.PullDownToRefresh)
            }
            2 -> {
                if (sink.isEnableRefreshOrLoadMore(sink.mEnableLoadMore)) {
                    val current = sink.mState
                    // A load-side request also needs a state that is neither opening nor
                    // finishing, with the no-more-data follow mode not fully in effect. If any
                    // check fails, the request is parked as the vice state.
                    if (!current.isOpening && !current.isFinishing &&
                        (!sink.mFooterNoMoreData || !sink.mEnableFooterFollowWhenNoMoreData || !sink.mFooterNoMoreDataEffective)) {
                        sink.notifyStateChanged(RefreshState.PullUpToLoad)
                        return
                    }
                }
                sink.setViceState(RefreshState.PullUpToLoad)
            }
            3 -> if (!sink.mState.isOpening && sink.isEnableRefreshOrLoadMore(sink.mEnableRefresh)) {
                // A cancel is reported and then immediately followed by a reset to None through
                // this same method, which may animate the spinner back to 0.
                sink.notifyStateChanged(RefreshState.PullDownCanceled)
                setStateInternal(RefreshState.None)
            } else {
                sink.setViceState(RefreshState.PullDownCanceled)
            }
            4 -> if (sink.isEnableRefreshOrLoadMore(sink.mEnableLoadMore) && !sink.mState.isOpening &&
                (!sink.mFooterNoMoreData || !sink.mEnableFooterFollowWhenNoMoreData || !sink.mFooterNoMoreDataEffective)) {
                sink.notifyStateChanged(RefreshState.PullUpCanceled)
                setStateInternal(RefreshState.None)
            } else {
                sink.setViceState(RefreshState.PullUpCanceled)
            }
            5 -> if (!sink.mState.isOpening && sink.isEnableRefreshOrLoadMore(sink.mEnableRefresh)) {
                sink.notifyStateChanged(RefreshState.ReleaseToRefresh)
            } else {
                sink.setViceState(RefreshState.ReleaseToRefresh)
            }
            6 -> {
                if (sink.isEnableRefreshOrLoadMore(sink.mEnableLoadMore)) {
                    val current = sink.mState
                    if (!current.isOpening && !current.isFinishing &&
                        (!sink.mFooterNoMoreData || !sink.mEnableFooterFollowWhenNoMoreData || !sink.mFooterNoMoreDataEffective)) {
                        sink.notifyStateChanged(RefreshState.ReleaseToLoad)
                        return
                    }
                }
                sink.setViceState(RefreshState.ReleaseToLoad)
            }
            7 -> if (!sink.mState.isOpening && sink.isEnableRefreshOrLoadMore(sink.mEnableRefresh)) {
                sink.notifyStateChanged(RefreshState.ReleaseToTwoLevel)
            } else {
                sink.setViceState(RefreshState.ReleaseToTwoLevel)
            }
            9 -> if (!sink.mState.isOpening && sink.isEnableRefreshOrLoadMore(sink.mEnableRefresh)) {
                sink.notifyStateChanged(RefreshState.RefreshReleased)
            } else {
                sink.setViceState(RefreshState.RefreshReleased)
            }
            10 -> if (!sink.mState.isOpening && sink.isEnableRefreshOrLoadMore(sink.mEnableLoadMore)) {
                sink.notifyStateChanged(RefreshState.LoadReleased)
            } else {
                sink.setViceState(RefreshState.LoadReleased)
            }
            // Ordinals 11 and 12 go through the layout's own setters with true. Any ordinal not
            // listed, such as 8, is passed straight to notifyStateChanged.
            11 -> sink.setStateRefreshing(true)
            12 -> sink.setStateLoading(true)
            else -> sink.notifyStateChanged(state)
        }
    }
}
