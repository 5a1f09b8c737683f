/*
 * Shows the detail page for one sensor reading chosen by the "gasType" argument, and redraws it
 * whenever the shared DeviceViewModel2 publishes a new GasBean. initView resolves the GasType once
 * and registers two observers, and both of them feed updateGasUi. updateGasUi picks that type's
 * level breakpoints and routes the value to showReading or showEmptyReading. Those helpers pass
 * the value and breakpoints to the type's GasContract, which draws the tips, status animation and
 * range indicator. The view model is reached only through getViewModel, whose delegate builds it
 * on first access.
 */
package com.dorvemex.gasdetector.ui.dashboard

import app.adapter.UviLevelAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.content.res.ResourcesCompat
import com.dorvemex.gasdetector.R
import com.dorvemex.gasdetector.base.BaseBindingFragment
import com.dorvemex.gasdetector.bean.GasBean
import com.dorvemex.gasdetector.gas.GasContract
import app.dashboard.ClickHandler
import app.dashboard.DashBoardFragmentSupplier
import kotlin.jvm.internal.Ref
import com.dorvemex.gasdetector.databinding.FragmentGasDetailBinding
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.gas.indicator.HotIndexGas
import app.gas.indicator.HumidityContract
import app.gas.indicator.TemperatureContract
import app.gas.indicator.UviContract
import app.gas.GasType
import app.device2.DorveMexKvStore as AppKvStore
import app.ui.compat.ViewHelper
import app.viewmodel.DeviceViewModel2

class GasDetailFragment : BaseBindingFragment<FragmentGasDetailBinding>() {

    /**
     * ViewModelLazy creates the DeviceViewModel2 on the first read of value and returns that same
     * instance afterwards. The three suppliers fill, in parameter order, the store, factory and
     * creation-extras producers, and the casts let them pass as those function types.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModelDelegate = ViewModelLazy(
        DeviceViewModel2::class,
        DashBoardFragmentSupplier(this, 0) as () -> ViewModelStore,
        DashBoardFragmentSupplier(this, 2) as () -> ViewModelProvider.Factory,
        DashBoardFragmentSupplier(this, 1) as () -> CreationExtras,
    )
    /**
     * Read only in the UVI branch of updateGasUi, where its value is cast to UviLevelAdapter and
     * attached to the list.
     */
    val adapterLazy = ViewHelper.createLazyDelegate(
        DashBoardFragmentSupplier(this, 3)
    )
    /**
     * Inflates with attachToRoot false so the fragment machinery attaches the view, then binds the
     * views.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentGasDetailBinding {
        return FragmentGasDetailBinding.bind(inflater.inflate(R.layout.fragment_gas_detail, container, false))
    }

    override fun initView() {
        val viewModel = getViewModel()
        val navArguments = arguments
        // A missing argument bundle or a missing key both give 0.
        val typeCode = navArguments?.getInt("gasType", 0) ?: 0
        // The type is looked up by code in the current details list. A null list or an unmatched
        // code falls back to CO.
        var actualGasType = viewModel.detailsLiveData.value?.firstOrNull { it.code == typeCode }
            ?: GasType.CO
        // Only CO and CO2 get the info button; for every other type it is GONE.
        val showInfoButton = actualGasType === GasType.CO || actualGasType === GasType.CO2
        binding.infoButton.visibility = if (showInfoButton) View.VISIBLE else View.GONE
        binding.infoButton.setOnClickListener {
            // The popup uses the type resolved above, captured by the lambda.
            actualGasType.contract.showDetailPopup(requireContext(), actualGasType,  it)
        }
        // CO and CO2: a tap on the level bar opens their alarm level setting (ClickHandler 0)
        if (showInfoButton) binding.rangeIndicator.setOnClickListener(ClickHandler(Ref.ObjectRef<GasType>().also { it.element = actualGasType }, this, 0))
        // Observed with the fragment itself as lifecycle owner. A null bean leaves the page as it
        // was.
        viewModel.featureLiveData.observe(this) { value -> val bean = value as GasBean?

            bean?.let {
                GasDetailFragment.updateGasUi(this, bean, actualGasType)
            }
        }
        // Each value is compared with typeCode as a gas code. For another gas's code, its position
        // in the details list picks a sibling of infoButton to click, if that child has the id
        // stateText. Example: codes [5, 7, 9] with value 9 give position 2. Value 4 gives -1,
        // which becomes 0, as a null list or position 0 also do.
        viewModel.dataDao.observe(this) { value -> val index = value as Int?
            if (typeCode != index){
                var index2 = viewModel.detailsLiveData.value?.indexOfFirst { it.code == index }
                val index0 = if (index2 != null && index2 > 0) index2 else 0
                // If infoButton's parent is not a ViewGroup, nothing is clicked.
                val uiSelectorSelectorRoot = binding.infoButton.parent as? ViewGroup
                uiSelectorSelectorRoot?.let { rootView ->
                    val targetView =  rootView.getChildAt(index0)
                    if (targetView?.id == R.id.stateText) {
                        targetView.performClick()
                    }
                }
            }
            // The alarm levels of this page's gas were set: it redraws with them
            if (typeCode == index) (viewModel.featureLiveData.value as GasBean?)?.let { updateGasUi(this, it, actualGasType) }
        }
    }

    override fun initListener() {

    }

    override fun initData() {


    }
    /**
     * Every access, including those from updateGasUi, goes through the lazy delegate, so the first
     * call builds the view model.
     */
    fun getViewModel():DeviceViewModel2{
        return viewModelDelegate.value
    }
    /**
     * 无读数/暂无数据时调用。保持档位条显示，但不显示数值对应的指示位置。
     */
    fun showEmptyReading(
        contract: GasContract,
        sections: Array<Float>,
    ) {
        // Tips, unit and status image are hidden. A caller that wants other value text, such as
        // CO2's "OFF", must set it after this call.
        binding.valueText.text = "--"
        binding.tipsText.visibility = View.GONE
        binding.spfText.visibility = View.GONE
        binding.statusImage.visibility = View.GONE

        contract.initRangeIndicator(requireContext(), binding.rangeIndicator, null, sections)
    }

    /**
     * 显示一项气体读数及其详情。
     *
     * @param display 显示在大字号数值处的文本。
     * @param value 数值，用于状态文字/动画/档位条指示位置。
     * @param contract 气体类型的显示契约。
     * @param sections 分级断点数组。
     */
    fun showReading(
        display: String,
        value: Float,
        contract: GasContract,
        sections: Array<Float>,
    ) {
        binding.valueText.text = display
        // An empty tips or unit text hides its view through setTextOrHide.
        binding.tipsText.setTextOrHide(contract.getTips(requireContext(), value, sections))
        binding.spfText.setTextOrHide(contract.getUnit())

        // The last argument tells the contract whether the view model holds device info.
        contract.showStatusAnimation(requireContext(), binding.statusImage, value, sections, getViewModel().hasDeviceInfo())
        contract.initRangeIndicator(requireContext(), binding.rangeIndicator, value, sections)
    }


    companion object {
        fun updateGasUi(fra:GasDetailFragment, bean: GasBean, actualGasType: GasType) {

            val contract = actualGasType.contract
            // If the fragment has no context, the method returns here and nothing is changed.
            val context = fra.context ?:return

            // Heat index puts its short name in the title; every other type uses the gas name.
            if(actualGasType === GasType.HEAT_INDEX){
                fra.binding.gasNameText.text=  contract.getShortName(context)
            }else{
               fra.binding.gasNameText.text=  contract.getGasName(context)
            }
            fra.binding.fullNameText.setTextOrHide(contract.getFullName(context))
            // The digit font is applied again on every update.
            fra.binding.valueText.typeface = ResourcesCompat.getFont(fra.requireContext(), R.font.digit_number)
            fra.binding.explainText.text= contract.getExplainTips(context)
            // 列表默认隐藏，仅 UV 分支显示
            fra.binding.recyclerView.visibility= View.GONE

            when (actualGasType) {
                // CO - 一氧化碳
                GasType.CO -> {
                    // The breakpoints are [0, low alarm, high alarm, twice the high alarm]. A low
                    // of 35 and a high of 200 give [0, 35, 200, 400]. The multiplications by 1.0f
                    // only turn the config values into Float.
                    val sections =Array(4) { 0f }
                    val config = fra.getViewModel().deviceConfig;
                    sections[0]= 0.0f
                    sections[1]= config.coAlarmLow* 1.0f
                    sections[2]= config.coAlarmHigh* 1.0f
                    sections[3]= config.coAlarmHigh* 2.0f
                    // A null co shows the empty reading with the same breakpoints.
                    bean.co?.let{
                        fra.showReading(it.toString(), it.toFloat(), contract, sections)
                    } ?: run {
                        fra.showEmptyReading(contract, sections)
                    }

                }


                // CO₂ - 二氧化碳
                GasType.CO2 -> {
                    // Built the same way as for CO, from the CO2 alarm settings.
                    val sections =Array(4) { 0f }
                    val config = fra.getViewModel().deviceConfig;
                    sections[0]= 0.0f
                    sections[1]= config.co2AlarmLow* 1.0f
                    sections[2]= config.co2AlarmHigh* 1.0f
                    sections[3]= config.co2AlarmHigh* 2.0f
                    val value = bean.co2
                    // A closed function wins over a present value, so a reading shows only when
                    // both checks pass.
                    if (value != null && !bean.functionClose) {
                        fra.showReading( value.toString(), value.toFloat(), contract, sections)
                    } else {
                        // 无读数：档位条保持显示，数值对应的指示位置不显示
                        fra.showEmptyReading( contract, sections )
                        // The order matters here: "OFF" replaces the "--" that showEmptyReading
                        // has just written.
                        if(bean.functionClose){
                            // 功能已关闭时显示 OFF
                            fra?.binding?.valueText?.setText("OFF")
                        }
                    }
                }


                // 温度
                GasType.TEMPERATURE -> {
                    val tempUnit =AppKvStore.tempUnit
                    // A stored tempUnit of 1 selects the Fahrenheit breakpoints; any other value
                    // selects Celsius. The reading itself is displayed as received.
                    val sections = if(1 == tempUnit) TemperatureContract.fahrenheitSections else TemperatureContract.celsiusSections

                    val tempVal = bean.temp
                    if (tempVal == null) {
                        fra.showEmptyReading(contract, sections)
                    } else {
                        fra.showReading( tempVal.toString(), tempVal.toFloat(), contract, sections)
                    }
                }

                // 湿度
                GasType.HUMIDITY -> {
                    // Humidity uses fixed breakpoints that do not depend on any unit setting.
                    val sections = HumidityContract.humSections
                    val humVal = bean.hum
                    if (humVal == null) {
                        fra.showEmptyReading(contract, sections)
                    } else {
                        fra.showReading(humVal.toString(), humVal.toFloat(), contract, sections)
                    }
                }

                // 热指数
                GasType.HEAT_INDEX -> {
                    val tempUnit =AppKvStore.tempUnit
                    // The same unit switch as temperature, applied to the heat index thresholds.
                    val sections = if(1 == tempUnit) HotIndexGas.fahrenheitThresholds else HotIndexGas.celsiusThresholds

                    val hotIndexVal = bean.hotIndex
                    if (hotIndexVal == null) {
                        fra.showEmptyReading(contract, sections)
                    } else {
                        fra.showReading(hotIndexVal.toString(), hotIndexVal.toFloat(), contract, sections)
                    }
                }


                // 紫外线 UV - 展开 UV 档位列表
                GasType.UVI -> {
                    val sections = UviContract.uviSections
                    val uvi = bean.uvi
                    if(uvi==null){
                        fra.showEmptyReading( contract, sections)
                    }else{
                        // UVI does not call showReading and sets each field itself.
                        fra.binding.valueText.text= uvi.toString()
                        val uviVal = uvi.toFloat()

                        fra.binding.tipsText.setTextOrHide(contract.getTips(fra.requireContext(), uviVal, sections)
                        )

                        // A zero reading hides the status image. For any other value, its
                        // visibility stays as the previous update left it.
                        if(uviVal==0f){
                            fra.binding.statusImage.visibility= View.GONE
                        }
                        // SPF 文本
                        fra.binding.spfText.text= UviContract.buildSpfText(fra.requireContext(), uviVal, 20f, 28f)
                        // The animation goes to statusContainer rather than statusImage, with no
                        // device-info flag. spfText above gets its text without any change to its
                        // visibility.
                        contract.showStatusAnimation(fra.requireContext(), fra.binding.statusContainer, uviVal, sections)
                        contract.initRangeIndicator(fra.requireContext(), fra.binding.rangeIndicator, uviVal, sections)
                    }
                    // The list is shown even when uvi is null. On every update the adapter and a
                    // new layout manager are attached before the full refresh.
                    fra.binding.recyclerView.visibility= View.VISIBLE
                    fra.binding.recyclerView.adapter= fra.adapterLazy.value as UviLevelAdapter
                    fra.binding.recyclerView.layoutManager= LinearLayoutManager(fra.requireContext())
                    (fra.adapterLazy.value as UviLevelAdapter).notifyDataSetChanged()

                }


                // 气压 Barometric
                GasType.BAROMETRIC_PRESSURE -> {
                    // Pressure has no breakpoints, so the contract receives an empty array.
                    val sections = emptyArray<Float>()
                    val pressureShort = bean.barometric
                    if (pressureShort == null) {
                        fra.showEmptyReading(contract, sections)
                    } else {
                        // With unit 0, a reading of 1013 shows "1013". With any other unit it
                        // shows "29.91", since 1013 × 0.02953 = 29.914. format uses the default
                        // locale, so the decimal separator can be a comma.
                        val pressureVal = pressureShort.toFloat()
                        // 单位为 0 时显示整数；否则乘以 0.02953 换算后保留两位小数
                        val display = if (bean.barometricUnit == 0) {
                            pressureVal.toInt().toString()
                        } else {
                            "%.2f".format(pressureVal * 0.02953f)
                        }
                        // Tips and the indicator get the unconverted value; only the large text
                        // shows the converted one.
                        fra.showReading( display, pressureVal, contract, sections)
                    }
                }

                else -> {

                }

            }
        }
        /**
         * An empty text hides the view and leaves the old text in place; a non-empty text sets the
         * text and makes the view visible again.
         */
        fun TextView.setTextOrHide(text: CharSequence) {
            if (text.isEmpty()) {
                this.visibility = View.GONE
            } else {
                this.text = text
                this.visibility = View.VISIBLE
            }
        }

    }
}
