package app.more

import androidx.recyclerview.widget.RecyclerView
import app.dashboard.ClickHandler
import app.devices.adapter.DeviceAdapter
import com.dorvemex.gasdetector.databinding.LanguageItemBinding
import com.dorvemex.gasdetector.databinding.UploadImageBinding

/** A language row; a tap on it picks that language (ClickHandler's language branch). */
class TextViewHolder(val adapter: DeviceAdapter, val binding: LanguageItemBinding) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(ClickHandler(this, adapter, 3))
    }
}

/** A feedback image slot; the adapter wires its add and delete taps. */
class UriViewHolder(val binding: UploadImageBinding) : RecyclerView.ViewHolder(binding.root)
