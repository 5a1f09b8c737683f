/*
 * Returns a new ArrayList of length choices on each call: value 0 is "m" and value 1 is "ft".
 */
package app.more

import com.dorvemex.gasdetector.bean.SettingItemBean

object LengthUnitItems : () -> List<SettingItemBean> {
    override fun invoke(): List<SettingItemBean> = arrayListOf(
        SettingItemBean(0, "m"),
        SettingItemBean(1, "ft"),
    )
}
