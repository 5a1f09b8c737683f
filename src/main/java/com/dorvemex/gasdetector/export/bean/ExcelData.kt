/*
 * Holds one export row: its id, a color resource and mutable cell strings.
 */
package com.dorvemex.gasdetector.export.bean

import com.dorvemex.gasdetector.R

class ExcelData(
    var rowId: Int = 0
) {
    var rowColor: Int = R.color.color_10_transparent
    var rowData: MutableList<String> = ArrayList()
}
