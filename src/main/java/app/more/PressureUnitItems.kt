/*
 * Returns a new ArrayList of pressure choices on each call: value 0 is "hPa" and value 1 is
 * "inHg".
 */
package app.more

import com.dorvemex.gasdetector.bean.SettingItemBean

object PressureUnitItems : () -> List<SettingItemBean> {
    override fun invoke(): List<SettingItemBean> = arrayListOf(
        SettingItemBean(0, "hPa"),
        SettingItemBean(1, "inHg"),
    )
}
