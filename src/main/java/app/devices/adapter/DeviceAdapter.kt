/*
 * Binds four kinds of RecyclerView lists, chosen once by the constructor's mode: device cards with
 * a trailing header row, history BLE devices, upload image slots, and language options.
 * getItemCount and getItemViewType read the shared `items` list or array according to that mode.
 * onCreateViewHolder inflates the matching layout, checks its required child views and attaches
 * click listeners. The two onBindViewHolder overloads then fill each row. The payload overload
 * updates only the BLE, battery or check icon when a matching payload string arrives, and falls
 * back to a full bind when there are no payloads.
 */
package app.devices.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.capability.DeviceCapabilities
import app.gas.GasType
import app.dashboard.ClickHandler
import app.device2.CustomKvStore as AppKvStore
import app.device2.DeviceConfigCache
import app.device2.DorveMexKvStore as SettingsKvStore
import com.dorvemex.gasdetector.databinding.BindDeviceItemBinding
import com.dorvemex.gasdetector.databinding.DeviceItemBinding
import com.dorvemex.gasdetector.databinding.HeaderGasBinding
import com.dorvemex.gasdetector.databinding.LanguageItemBinding
import com.dorvemex.gasdetector.databinding.UploadImageBinding
import app.gas.indicator.BarometricGas
import app.gas.indicator.Co2Gas
import app.gas.indicator.CoGas
import app.gas.indicator.HumidityContract
import app.gas.indicator.TemperatureContract
import app.gas.indicator.UviContract
import app.view.util.ViewUtils as Languages
import app.listeners.ClickDispatcher
import app.more.ImageAddDeleteClickListener
import app.more.TextViewHolder
import app.more.UriViewHolder
import app.ui.ViewUtils
import language.OptionItem
import app.util.ResultUtils as TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.bean.BindDevice
import com.dorvemex.gasdetector.bean.DeviceAndDataBean
import com.dorvemex.gasdetector.bean.DeviceListGasBean
import android.util.TypedValue
import android.content.res.Resources

/**
 * The constructor's `viewType` is the adapter mode (DEVICE, HISTORY_BLE, UPLOAD_FACE or any other
 * value for language items), not a per-row type; it stays fixed for the adapter's lifetime.
 */
class DeviceAdapter(val viewType: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Must be assigned before the first onCreateViewHolder or bind, since inflation and image
     * loading read it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Has to be set to the right collection type before the list is shown: the unchecked casts
     * below throw if it is null or of the other shape.
     */
    var items: Any? = null // ArrayList for DEVICE, HISTORY_BLE and UPLOAD_FACE, Array<OptionItem> otherwise
    var extra: Any? = null
    /**
     * In DEVICE mode one extra row is counted for the header, so 3 devices give a count of 4;
     * every other mode counts exactly the stored items.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            DEVICE -> (items as ArrayList<*>).size + 1
            HISTORY_BLE -> {
                (items as ArrayList<BindDevice>).size
            }
            UPLOAD_FACE->{
                (items as ArrayList<*>).size
            }
            else -> (items as Array<OptionItem>).size
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            // The header is placed after the devices, not before them: with 3 devices, positions 0
            // to 2 are DEVICE_1 and position 3 is HEADER. Other modes use the default type for
            // every row.
            DEVICE -> if (position < (items as ArrayList<*>).size) DEVICE_1 else HEADER
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Partial bind path. Each payload string names one part of the row to refresh, so the rest of
     * the card is not redrawn.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        when (viewType) {
            DEVICE -> {
                // An empty payload list means a full rebind was requested, so the work is
                // delegated to the two-argument overload.
                if (payloads.isEmpty()) {
                    onBindViewHolder(holder, position)
                } else if (holder is DeviceViewHolder) {
                    val list = items as ArrayList<DeviceAndDataBean?>
                    if (position >= 0 && position < list.size) {
                        for (obj in payloads) {
                            // Several payloads can be merged into one call, so each one is applied
                            // in order. "ble" redraws the BLE icon and the battery visibility from
                            // the entry's deviceStatus.
                            if ("ble" == obj) {
                                val status = list[position]!!.deviceStatus
                                holder.binding.run {
                                    bindBleStatus(status!!, ivBle as ImageView, ivBattery as ImageView)
                                }
                            } else if ("battery" == obj) {
                                // "battery" reloads the cached config by MAC address on every
                                // call, so the icon shows the latest stored battery value rather
                                // than a value held on the entry.
                                val mac = list[position]!!.device!!.macAddress
                                val config = DeviceConfigCache.loadDeviceConfig(mac)
                                setBatteryIcon(config.battery, holder.binding.ivBattery as ImageView)
                            }
                        }
                    }
                }
            }
            // A language row with an "img" payload updates only its check icon; the title is left
            // as it was bound.
            LANGUAGE ->{
                holder as TextViewHolder
                if (payloads.isEmpty()) onBindViewHolder(holder, position)
                else {
                    for (obj in payloads) {
                        if ("img" == obj) {
                            // A row counts as selected when its position equals the ordinal of the
                            // locale for the stored language id, so the OptionItem array must be
                            // ordered like that locale enumeration.
                            val icon = if (position == Languages.localeForId(SettingsKvStore.languageId).ordinal) R.drawable.ic_check else R.drawable.ic_uncheck
                            holder.binding.run {
                                (ivCheck as ImageView).setImageResource(icon)
                            }
                        }
                    }
                }
            }
            else -> super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Full bind. Each mode casts `items` to its own element type and fills the holder that
     * onCreateViewHolder created for that mode.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            HISTORY_BLE -> {
                holder as BindDeviceViewHolder
                // Positions outside the list are ignored rather than allowed to throw
                // IndexOutOfBounds.
                if (position < 0 || position >= (items as ArrayList<*>).size) {
                    return
                }
                val device = (items as ArrayList<BindDevice>)[position]
                holder.binding.run {
                    // The device icon comes from the capabilities looked up by the device's cid,
                    // and the app logo URL is passed alongside it.
                    ViewUtils.loadImage(
                        this@DeviceAdapter.context,
                        DeviceCapabilities.forCid(device.deviceCid).deviceIcon,
                        ivDevice as ImageView,
                        AppKvStore.appLogoUrl
                    )

                    (tvName as TextView).setText(device.deviceName)
                    (tvMac as TextView).setText(device.deviceMac)

                    // Connecting rows show the progress bar. The state image is made invisible
                    // rather than gone, so it keeps its space and the row does not shift; once
                    // idle the bar is removed and the state image returns.
                    val isConnecting = device.isConnecting
                    val stateImage = ivState as ImageView
                    (pb as ContentLoadingProgressBar).run {
                        if (isConnecting) {
                            visibility = View.VISIBLE
                            animation?.start()
                            stateImage.isInvisible = true
                        } else {
                            animation?.cancel()
                            visibility = View.GONE
                            stateImage.isVisible = true
                        }
                    }
                }
            }
            // Builds one device card: its name, icon, battery, BLE state, the last reading time
            // and a two-column grid of gas readings.
            DEVICE -> {
                if (holder !is DeviceViewHolder) return
                // Uses the holder's current adapter position instead of the `position` argument. A
                // negative value means the holder is no longer bound to a row.
                val position1 = holder.bindingAdapterPosition
                if (position1 < 0) return
                // The list is read through the adapter the holder was created with.
                val owner = holder.adapter
                val list = owner.items as ArrayList<DeviceAndDataBean>
                if (position1 >= list.size) return
                val entry = list[position1]
                val device = entry.device!!
                holder.binding.run {

                    val gasList = rvGas as RecyclerView
                    // The grid layout manager is set only once, because holders are recycled and
                    // this nested RecyclerView keeps its manager between binds.
                    if (gasList.layoutManager == null) {
                        gasList.layoutManager = (GridLayoutManager(gasList.context, 2))
                    }

                    ViewUtils.loadImage(
                        owner.context,
                        DeviceCapabilities.forCid(device.cid).deviceIcon,
                        ivDevice as ImageView,
                        AppKvStore.appLogoUrl
                    )
                    (tvName as TextView).text = device.name


                    val macAddress = device.macAddress
                    val config = DeviceConfigCache.loadDeviceConfig(macAddress)
                    val battery = config.battery
                    // Battery is set first and BLE status second. bindBleStatus sets the battery
                    // icon's visibility last, so its BLE-state rule wins: a stored battery is
                    // still hidden unless the state is 3.
                    setBatteryIcon(battery, run {
                        ivBattery as ImageView
                    })
                    bindBleStatus(entry.deviceStatus, run {
                        ivBle as ImageView
                    }, ivBattery as ImageView)

                    // The features list decides which readings appear and in what order; the
                    // config loaded above supplies the alarm limits used for colouring.
                    val features = DeviceCapabilities.forCid(device.cid).deviceListPageFeature
                    val list_ = ArrayList<DeviceListGasBean>()
                    val data = entry.data
                    (tvDate as TextView).text = ""
                    if (data != null) {
                        (tvDate as TextView).run {
                            // A createTime of 0 is shown as blank; any other value is formatted
                            // with the locale of the stored language.
                            if (data.createTime == 0L) text = "" else text =
                                TimeUtils.formatTime(
                                    data.createTime,
                                    Languages.localeForId(SettingsKvStore.languageId).locale
                                )

                        }
                        // One DeviceListGasBean is produced per supported feature. The `else ->
                        // continue` branch skips the add call entirely, so an unhandled GasType
                        // adds no cell.
                        for (feature in features) {
                            list_.add(
                                when (feature) {
                                    GasType.CO -> {

                                        // The thresholds run 0, low alarm, high alarm and twice
                                        // the high alarm; for example low 50 and high 200 give [0,
                                        // 50, 200, 400]. getStatus's result is used as an index
                                        // into levelColors.
                                        val sections = arrayOf(
                                            0f,
                                            config.coAlarmLow.toFloat() * 1f,
                                            config.coAlarmHigh.toFloat() * 1,
                                            config.coAlarmHigh.toFloat() * 2,
                                        )
                                        val valueText = formatValue(data.co)
                                        // A missing CO reading shows "--" in the inactive colour
                                        // instead of a level colour.
                                        val colorId = data.co?.let {
                                            CoGas.levelColors[CoGas.getStatus(it.toFloat(), sections)]
                                        } ?: R.color.color_inactive

                                        DeviceListGasBean(
                                            R.string.co, valueText, "ppm",
                                            colorId
                                        )

                                    }
                                    GasType.CO2 -> {
                                        val sections = arrayOf(
                                            0f,
                                            config.co2AlarmLow.toFloat() * 1f,
                                            config.co2AlarmHigh.toFloat() * 1,
                                            config.co2AlarmHigh.toFloat() * 2,
                                        )

                                        // 应用 CO2 功能开关
                                        val co2Value = if (config.co2Function) {
                                            // The reading is used only while the CO2 function flag
                                            // in the config is set; otherwise the cell shows "--"
                                            // and the inactive colour, as if no reading existed.
                                            data.co2
                                        } else {
                                            null
                                        }
                                        DeviceListGasBean(
                                            R.string.co2, formatValue(co2Value), "ppm",
                                            co2Value?.let {
                                                Co2Gas.levelColors[Co2Gas.getStatus(co2Value.toFloat(), sections)]
                                            }
                                                ?: R.color.color_inactive
                                        )
                                    }
                                    GasType.TEMPERATURE -> {
                                        val temp = data.temp
                                        // The raw value is truncated to an Int and converted from
                                        // the unit the data was recorded in to the unit chosen in
                                        // settings, so the value and the colour thresholds share
                                        // one unit.
                                        val tempUnit: Int? =
                                            if (temp != null) with(TemperatureContract) { temp.toInt().convertTemp(
                                                data.tempUnit, SettingsKvStore.tempUnit
                                            ) } else null
                                        val valueText = formatValue(tempUnit)
                                        val unit = TemperatureContract.getUnit().toString()
                                        // temperature unit setting 1 has its own thresholds
                                        val sections = if (1 == SettingsKvStore.tempUnit) {
                                            // The chosen thresholds must match the converted
                                            // value: Fahrenheit thresholds applied to a Celsius
                                            // value would pick the wrong colour.
                                            TemperatureContract.fahrenheitSections
                                        } else {
                                            TemperatureContract.celsiusSections
                                        }

                                        DeviceListGasBean(
                                            R.string.temp,
                                            valueText,
                                            unit,
                                            tempUnit?.let {
                                                TemperatureContract.tempColorIds[TemperatureContract.getStatus(
                                                    it.toFloat(), sections
                                                )]
                                            }
                                                ?: R.color.color_inactive)
                                    }
                                    GasType.HUMIDITY -> {
                                        DeviceListGasBean(
                                            R.string.hum,
                                            formatValue(data.hum),
                                            "%RH",
                                            data.hum?.let {
                                                HumidityContract.humColorIds[HumidityContract.getStatus(
                                                    it.toFloat(),
                                                    HumidityContract.humSections
                                                )]
                                            }
                                                ?: R.color.color_inactive
                                        )
                                    }
                                    // Pressure always uses the inactive colour; a reading only
                                    // changes the text, which is formatted by BarometricGas and
                                    // shown as "--" when missing.
                                    GasType.BAROMETRIC_PRESSURE -> {
                                        DeviceListGasBean(
                                            R.string.barometricPressure,
                                            if (data.barometricPressure != null) {
                                                BarometricGas.formatPressure(data.barometricPressure!!)
                                            } else "--",
                                            BarometricGas.getUnit().toString(),
                                            R.color.color_inactive
                                        )
                                    }
                                    GasType.UVI -> {
                                        DeviceListGasBean(
                                            R.string.uv,
                                            formatValue(data.uvi),
                                            "",
                                            data.uvi?.let {
                                                UviContract.uviColorIds[UviContract.getStatus(
                                                    it.toFloat(),
                                                    UviContract.uviSections
                                                )]
                                            }
                                                ?: R.color.color_inactive
                                        )
                                    }
                                    else -> continue
                                }
                            )
                        }
                    }

                    // The nested adapter is created once per holder. After that the same adapter
                    // gets the new bean list and a full refresh, which also covers a card whose
                    // data became null and whose list is now empty.
                    gasList.run {
                        if (adapter == null) {
                            adapter = GasListAdapter(context, list_)
                        }
                        (adapter as? GasListAdapter)?.let {
                            it.beans = list_
                            it.notifyDataSetChanged()
                        }
                    }
                }
            }
            // Each slot holds a Uri or null. A null slot shows the default face image and hides
            // the close button, so only filled slots can be removed from the row.
            UPLOAD_FACE->{
                holder as UriViewHolder
                if (position < 0 || position >= (items as ArrayList<*>).size) {
                    return
                }
                val uri = (items as ArrayList<Uri?>)[position]
                holder.binding.run {
                    (imageView as ImageView).run {

                        // The same placeholder is used for loading and errors. The images are
                        // centre-cropped with 8dp rounded corners, converted to pixels with the
                        // system display metrics.
                        val requestOptions = RequestOptions().placeholder(R.drawable.defaut_face)
                            .error(R.drawable.defaut_face)
                            .transform(
                                CenterCrop(),
                                RoundedCorners(
                                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8.0f, Resources.getSystem().displayMetrics).toInt()
                                )
                            )
                        // Glide is bound to the adapter's context, so the request follows that
                        // context's lifecycle.
                        if (uri != null) {
                            Glide.with(this@DeviceAdapter.context).load(uri).apply(requestOptions)
                                .into(this)
                        } else {
                            Glide.with(this@DeviceAdapter.context).load(R.drawable.defaut_face)
                                .apply(requestOptions).into(this)
                        }
                    }

                    (ivClose as ImageView).isVisible = uri != null
                }
            }
            else ->{
                holder as TextViewHolder
                // Default mode: language options are indexed directly, with no bounds check,
                // because getItemCount returns the array size.
                val bean = (items as Array<OptionItem>)[position]
                holder.binding.run {
                    (tvTitle as TextView).setText(bean.title)
                    if (position == Languages.localeForId(SettingsKvStore.languageId).ordinal) {
                        (ivCheck as ImageView).setImageResource(R.drawable.ic_check)
                    } else {

                        (ivCheck as ImageView).setImageResource(R.drawable.ic_uncheck)
                    }
                }
            }
        }
    }

    /**
     * The `viewType` parameter is the per-row type from getItemViewType and shadows the field;
     * `this.viewType` is the adapter mode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (this.viewType == DEVICE) {
            if (viewType != HEADER) {
                val view = LayoutInflater.from(context).inflate(R.layout.device_item, parent, false)
                // Each required child is looked up in turn and missingId always holds the id being
                // checked, so the exception names the first view the layout lacks.
                var missingId = R.id.iv_battery
                val batteryImage: ImageView? = view.findViewById(R.id.iv_battery)
                if (batteryImage != null) {
                    missingId = R.id.iv_ble
                    val ivBle: ImageView? = view.findViewById(R.id.iv_ble)
                    if (ivBle != null) {
                        missingId = R.id.iv_device
                        val ivDevice: ImageView? = view.findViewById(R.id.iv_device)
                        if (ivDevice != null) {
                            missingId = R.id.iv_state
                            val ivState: ImageView? = view.findViewById(R.id.iv_state)
                            if (ivState != null) {
                                missingId = R.id.rv_gas
                                val rvGas: RecyclerView? = view.findViewById(R.id.rv_gas)
                                if (rvGas != null) {
                                    missingId = R.id.tv_date
                                    val tvDate: TextView? = view.findViewById(R.id.tv_date)
                                    if (tvDate != null) {
                                        missingId = R.id.tv_name
                                        val tvName: TextView? = view.findViewById(R.id.tv_name)
                                        if (tvName != null) {
                                            // The root is cast to ConstraintLayout before binding,
                                            // so device_item must have that root type or the cast
                                            // throws.
                                            val layout = view as ConstraintLayout
                                            val inflate = DeviceItemBinding.bind(layout)
                                            // The holder is given this adapter, which the full
                                            // bind later reads back as its owner; the header
                                            // area's click goes to ClickHandler with the holder,
                                            // the adapter and R1.
                                            val holder: DeviceViewHolder = DeviceViewHolder(this, inflate)
                                            (holder.binding.llHeader as ConstraintLayout).setOnClickListener(run {
                                                ClickHandler(holder, this@DeviceAdapter, R1)
                                            })
                                            return holder
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup above returned null; getResourceName turns the stored
                // id into a readable name for the message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
            // Every non-device row type in DEVICE mode gets the header layout; its button is wired
            // to a ClickDispatcher built with this adapter and R6.
            val view = LayoutInflater.from(context).inflate(R.layout.header_gas, parent, false)
            if (view == null) {
                throw NullPointerException("rootView")
            }
            val item = HeaderGasBinding.bind(view)
            val holder: HeaderViewHolder = HeaderViewHolder(item)
            holder.binding.run {
                btn.setOnClickListener(
                    run { ClickDispatcher(this@DeviceAdapter, R6) })
            }
            return holder
        } else if (this.viewType == HISTORY_BLE) {
            // History rows need a CardView root; the whole card is clickable and its ClickHandler
            // receives the adapter, the holder and R2.
            val view = LayoutInflater.from(context).inflate(R.layout.bind_device_item, parent, false)
            var missingId = R.id.iv_device
            val ivDevice: ImageView? = view.findViewById(R.id.iv_device)
            if (ivDevice != null) {
                missingId = R.id.iv_state
                val ivState: ImageView? = view.findViewById(R.id.iv_state)
                if (ivState != null) {
                    missingId = R.id.pb
                    val pb: ContentLoadingProgressBar? = view.findViewById(R.id.pb)
                    if (pb != null) {
                        missingId = R.id.tv_mac
                        val tvMac: TextView? = view.findViewById(R.id.tv_mac)
                        if (tvMac != null) {
                            missingId = R.id.tv_name
                            val tvName: TextView? = view.findViewById(R.id.tv_name)
                            if (tvName != null) {
                                val cardView = view as CardView
                                val item = BindDeviceItemBinding.bind(cardView)
                                val holder: BindDeviceViewHolder = BindDeviceViewHolder(item)
                                cardView.setOnClickListener(run { ClickHandler(this@DeviceAdapter, holder, R2) })
                                return holder
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        } else if (this.viewType == UPLOAD_FACE) {
            // Upload slots need both an image view and a close button before binding.
            val view = LayoutInflater.from(context).inflate(R.layout.upload_image, parent, false)
            var missingId = R.id.image_view
            val faceImage: ImageView? = view.findViewById(R.id.image_view)
            if (faceImage != null) {
                missingId = R.id.iv_close
                val closeImage: ImageView? = view.findViewById(R.id.iv_close)
                if (closeImage != null) {
                    val inflate = UploadImageBinding.bind(view)
                    val holder: UriViewHolder = UriViewHolder(inflate)
                    // Both listeners get the same adapter and holder and differ only in their last
                    // argument, 0 for the close button and 1 for the image.
                    holder.binding.run {
                        (ivClose as ImageView).setOnClickListener(
                            run { ImageAddDeleteClickListener(this@DeviceAdapter,holder,0) })
                        (imageView as ImageView).setOnClickListener(run { ImageAddDeleteClickListener(this@DeviceAdapter,holder,1) })
                    }
                    return holder
                }
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
            )
        }
        // Any mode other than the three above falls through to the language layout, which needs a
        // check icon and a title.
        val view = LayoutInflater.from(context).inflate(R.layout.language_item, parent, false)
        var missingId = R.id.iv_check
        val checkImage: ImageView? = view.findViewById(R.id.iv_check)
        if (checkImage != null) {
            missingId = R.id.tv_title
            val titleText: TextView? = view.findViewById(R.id.tv_title)
            if (titleText != null) {
                val inflate = LanguageItemBinding.bind(view)
                val holder: TextViewHolder = TextViewHolder(this, inflate)
                return holder
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * DEVICE, HISTORY_BLE, UPLOAD_FACE and LANGUAGE are adapter modes; DEVICE_1 and HEADER are row
     * types used only in DEVICE mode.
     */
    companion object {
        const val DEVICE = 0
        const val HISTORY_BLE = 1
        const val UPLOAD_FACE = 2
        const val LANGUAGE = 3

        private const val R1 = 1
        private const val R2 = 2

        /**
         * DEVICE_1 equals DEVICE and HEADER equals HISTORY_BLE numerically, but the two sets are
         * compared against different values (row type versus mode), so they do not conflict.
         */
        private const val DEVICE_1 = 0
        private const val HEADER = 1

        private const val R6 = 6

        /**
         * State 0 shows the inactive icon at full opacity; state 3 shows the active icon at full
         * opacity; any other state shows the active icon at half opacity.
         */
        private fun bindBleStatus(state: Int, ivBle: ImageView, batteryImage: ImageView) {
            ivBle.run {
                val value: Float
                val resId: Int
                if (state == 0) {
                    resId = R.drawable.ic_bluetooth_inactive
                    value = 1.0f
                } else if (state == 3) {
                    resId = R.drawable.ic_bluetooth_active
                    value = 1.0f
                } else {
                    resId = R.drawable.ic_bluetooth_active
                    value = 0.5f
                }
                setImageResource(resId)
                alpha = value
            }
            // The battery icon is shown only in state 3, whatever battery value was set before.
            batteryImage.isVisible = 3 == state
        }

        /**
         * A null battery hides the icon. Otherwise the value picks a bar icon, for example 11
         * gives 0 bars, 25 gives 1 bar, 50 gives 2 bars, 80 gives 3 bars and 95 gives the full
         * icon.
         */
        private fun setBatteryIcon(battery: Int?, iv: ImageView) {
            battery?.run {
                iv.isVisible = true
                iv.setImageResource(
                    when {
                        // Negative values are taken as charging and shown with the charging icon
                        // before any bar threshold is checked.
                        this < 0 -> R.drawable.ic_battery_charging_60
                        this <= 11 -> R.drawable.ic_battery_0_bar_24
                        this <= 31 -> R.drawable.ic_battery_1_bar_24
                        this <= 61 -> R.drawable.ic_battery_2_bar_24
                        this <= 91 -> R.drawable.ic_battery_3_bar_24
                        else -> R.drawable.ic_battery_full_24
                    }
                )
            } ?: run {
                iv.isVisible = false
            }
        }

        /**
         * Null readings become "--", the same text BAROMETRIC_PRESSURE uses when it has no
         * reading.
         */
        private fun formatValue(value: Int?): String {
            return if (value == null) "--" else value.toString()
        }
    }
}
