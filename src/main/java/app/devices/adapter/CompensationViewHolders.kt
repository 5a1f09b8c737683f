package app.devices.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvemex.gasdetector.databinding.ItemCompensationBinding

/** One compensation zone row: its temperature and humidity step bars. */
class CompensationViewHolder(val binding: ItemCompensationBinding) : RecyclerView.ViewHolder(binding.root)

/** The footer row under the compensation zones. */
class FooterViewHolder(view: TextView) : RecyclerView.ViewHolder(view)
