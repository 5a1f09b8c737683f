/*
 * Turns the upgrade call's outcome into listener calls. A parsed body yields onSuccess with its
 * data, while a missing body or a transport failure yields onFail.
 */
package app.ota3

import com.google.gson.Gson
import com.dorvemex.libhttp.ota.OnUpGradeDataNewListener
import com.dorvemex.libhttp.ota.bean.UpgradeNewData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpgradeCallback(val listener: OnUpGradeDataNewListener) : Callback<UpgradeNewData> {
    override fun onResponse(call: Call<UpgradeNewData>, response: Response<UpgradeNewData>) {
        val bean = Gson().toJson(response.body())
        val upGradeData = response.body()
        // Retrofit leaves the body null for non-2xx replies too, so every such reply is reported
        // as "404".
        if (upGradeData != null) {
            listener.onSuccess(upGradeData.data)
        } else {
            listener.onFail("404")
        }
    }

    override fun onFailure(call: Call<UpgradeNewData>, t: Throwable) {
        t.toString()
        listener.onFail(t.toString())
    }
}
