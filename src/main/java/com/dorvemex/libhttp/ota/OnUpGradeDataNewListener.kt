package com.dorvemex.libhttp.ota

import com.dorvemex.libhttp.ota.bean.UpgradeNewData

interface OnUpGradeDataNewListener {
    /**
     * Receives the inner DataBean (null when the response has none), not the whole UpgradeNewData response.
     */
    fun onSuccess(dataBean: UpgradeNewData.DataBean?)
    fun onFail(error: String)
}
