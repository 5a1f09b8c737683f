package com.dorvemex.gasdetector

import android.content.Context
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import com.dorvemex.gasdetector.ota.bean.JumpBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The build: the app's resources reach Robolectric, and Kotlin's parcelize plugin runs on the app's beans. */
@RunWith(RobolectricTestRunner::class)
class BuildTest {

    @Test
    fun resourcesAndParcelableBeansWork() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        assertEquals("Fabisense", context.getString(R.string.app_name))
        // a Material resource compiled from the AARs, resolved through the app's R
        assertEquals(true, context.resources.getDimensionPixelSize(com.google.android.material.R.dimen.design_fab_size_normal) > 0)

        val bean = JumpBean(otaType = 2, cid = 127, macAddress = "AA:BB", webLanguageFlag = "en", otaNetType = 1, battery = 80)
        val parcel = Parcel.obtain()
        parcel.writeParcelable(bean, 0)
        parcel.setDataPosition(0)
        val copy = parcel.readParcelable<JumpBean>(JumpBean::class.java.classLoader)
        parcel.recycle()
        assertEquals(bean, copy)
    }
}
