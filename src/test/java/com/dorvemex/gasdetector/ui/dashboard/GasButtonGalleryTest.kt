/*
 * Sets up a GalleryLayoutManager by hand on a bare RecyclerView with five fixed-size items, with
 * position 2 already selected, then measures and lays it out once. The test checks that the layout
 * alone puts the selected item in the centre and reports it through OnItemSelectedListener, with
 * no scrolling.
 */
package com.dorvemex.gasdetector.ui.dashboard

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.dorvemex.gasdetector.ui.widget.GalleryLayoutManager
import com.dorvemex.gasdetector.ui.widget.GallerySelectionScrollListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The dashboard's gas-button gallery centres the selected button and reports it. */
@RunWith(RobolectricTestRunner::class)
class GasButtonGalleryTest {

    @Test
    fun selectedButtonIsCentredAndReported() {
        val rv = RecyclerView(ApplicationProvider.getApplicationContext())
        // The manager's fields are set before it is attached to the RecyclerView, so the first
        // layout already sees the selection and the snap helper.
        val manager = GalleryLayoutManager().apply {
            selectedPosition = 2
            pendingPosition = -1
            snapHelper = LinearSnapHelper()
            recyclerView = rv
        }
        manager.scrollListener = GallerySelectionScrollListener(manager)
        var reported = -1
        // The listener keeps only the position it was last given; −1 stays if nothing is ever
        // reported.
        manager.onItemSelectedListener = GalleryLayoutManager.OnItemSelectedListener { _, _, position -> reported = position }
        rv.layoutManager = manager
        rv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(TextView(parent.context).apply {
                    // Each item is exactly 200 × 100 pixels.
                    layoutParams = RecyclerView.LayoutParams(200, 100)
                }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = 5
        }
        // Exact measure specs give the RecyclerView a 1000 × 100 pixel size without a window.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1000, 100)

        // Looks for the child by adapter position rather than by child index, because the gallery
        // may lay out items on both sides of the selection.
        val selected = (0 until rv.childCount).map { rv.getChildAt(it) }.first { rv.getChildAdapterPosition(it) == 2 }
        // Centred means (1000 − 200) / 2 = 400.
        assertEquals(400, selected.left)
        assertEquals(2, reported)
    }
}
