/*
 * Each call builds a new sparse array that maps keys 0 through 11 to the strings "1" through "12".
 */
package app.ui.adapter

import android.util.SparseArray

internal object MonthLabels : () -> SparseArray<String> {
    override fun invoke() = SparseArray<String>().also { labels ->
        for (m in 1..12) {
            val localize = m.toString()
            labels.put(m - 1, localize)
        }
    }
}
