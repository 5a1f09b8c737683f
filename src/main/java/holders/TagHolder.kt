package holders

import androidx.customview.poolingcontainer.PoolingContainerListener

/** The release listeners a view keeps under R.id.viewUtilsTags, in the order they were added. */
class TagHolder {
    @JvmField
    val items = ArrayList<PoolingContainerListener>()
}
