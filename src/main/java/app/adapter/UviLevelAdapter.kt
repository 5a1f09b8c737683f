/*
 * Shows a fixed five-row UV index legend. Each row has a colour swatch, a level name and an
 * explanation, all taken from resource ids. Each inflated row is checked for its three child views
 * before it is bound. onBindViewHolder and getItemCount both read the same read-only levels list,
 * so the count and the bound rows always agree.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvemex.gasdetector.databinding.ItemUviLevelBinding
import androidx.recyclerview.widget.RecyclerView.Adapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.view.util.ViewUtils
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.UVILevelBean
import util.mapiter.ItemList
import java.util.Collections
import android.view.View

class UviLevelAdapter(private val context: Context)
	: Adapter<ViewHolder>() {

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		// Bind row layout (item_uvi_level.xml)
		val view = LayoutInflater.from(context).inflate(R.layout.item_uvi_level , parent, false)
		// missingId is advanced before each lookup, so the exception names the first of the three
		// views that is absent.
		var missingId = 2131362488
		val levelText = view.findViewById<View>(2131362488) as TextView?
		if (levelText != null) {
			missingId = 2131362489
			val explainText = view.findViewById<View>(2131362489) as TextView?
			if (explainText != null) {
				missingId = 2131362571
				val colorView = view.findViewById<View>(2131362571)
				if (colorView != null) {
					val binding = ItemUviLevelBinding.bind(view)
					return UviLevelViewHolder(binding)
				}
			}
		}
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: " + resourceName)
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		val viewHolder = holder as UviLevelViewHolder
		val items = levels
		// Out-of-range positions are skipped and leave the row unbound.
		if (position < 0 || position >= items.size) return

		val binding = viewHolder.binding
		// ItemList holds its entries untyped, so each one is cast back to UVILevelBean.
		val bean = items[position] as UVILevelBean

		// Color marker of the level
		binding.viewColor.setBackgroundResource(bean.colorResId)

		// Level name, and explanation
		binding.tvLevel.text = context.getString(bean.levelResId)
		binding.tvLevelExplain.text = context.getString(bean.explainResId)
	}

	override fun getItemCount(): Int {
		return levels.size
	}

	/**
	 * Built once per adapter. Each entry pairs a colour with a name string and an explanation
	 * string, and the read-only wrapper keeps the count fixed at five.
	 */
	private val levels = Collections.unmodifiableList(
			ItemList().apply {
				add(UVILevelBean( R.color.uvi_0, R.string.level_explain_0_0, R.string.level_explain_0_1 ))
				add(UVILevelBean( R.color.uvi_1_2, R.string.level_explain_1_0, R.string.level_explain_1_1))
				add(UVILevelBean( R.color.uvi_3_4, R.string.level_explain_2_0, R.string.level_explain_2_1))
				add(UVILevelBean( R.color.uvi_5_7, R.string.level_explain_3_0, R.string.level_explain_3_1))
				add(UVILevelBean( R.color.uvi_8, R.string.level_explain_4_0,  R.string.level_explain_4_1))
			}
	)
}
