/*
 * Lets two stored objects, adapter and fragment, stand in for many functional interfaces from
 * Commons IO, Commons Lang and the gallery layout manager. Several methods chain the two:
 * adapter's result is fed to fragment, or both consumers run in turn on the same arguments. get(),
 * getAsBoolean() and run() instead pass fragment to adapter as its argument. Only onItemSelected
 * holds app logic: it updates the gas button highlight and reloads dashboard data when the
 * selected gas changes. If variant and the stored types do not match, a call fails with a
 * ClassCastException.
 */
package app.dashboard

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.adapter.GasButtonAdapter
import com.dorvemex.gasdetector.bean.GasBtnBean
import com.dorvemex.gasdetector.ui.dashboard.DashBoardDeviceFragment
import com.dorvemex.gasdetector.ui.widget.GalleryLayoutManager
import java.io.File
import java.io.IOException
import java.nio.file.Path
import java.time.chrono.ChronoZonedDateTime
import java.util.function.Function
import java.util.function.Supplier
import org.apache.commons.io.FileUtils
import org.apache.commons.io.filefilter.AgeFileFilter
import org.apache.commons.io.filefilter.EmptyFileFilter
import org.apache.commons.io.filefilter.HiddenFileFilter
import org.apache.commons.io.filefilter.SizeFileFilter
import org.apache.commons.io.function.IOBiConsumer
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.function.IOQuadFunction
import org.apache.commons.io.function.IOSupplier
import org.apache.commons.io.function.IOTriConsumer
import org.apache.commons.io.function.IOTriFunction
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableBooleanSupplier
import org.apache.commons.lang3.function.FailablePredicate
import org.apache.commons.lang3.function.TriConsumer
import org.apache.commons.lang3.function.TriFunction
import org.apache.poi.common.usermodel.PictureType
import org.apache.poi.openxml4j.exceptions.InvalidFormatException
import org.apache.poi.poifs.crypt.dsig.SignatureLine
import org.apache.poi.xssf.usermodel.XSSFSheet
import org.apache.poi.xssf.usermodel.XSSFSignatureLine

// One class serves several callbacks; [variant] selects which one a call performs.
class FunctionalAdapter(
    val adapter: Any?,
    val fragment: Any?,
    val variant: Int
) : GalleryLayoutManager.OnItemSelectedListener, IOSupplier<Any?>, IOBiConsumer<Any?, Any?>,
    IOTriConsumer<Any?, Any?, Any?>,
    IOTriFunction<Any?, Any?, Any?, Any?>, FailableBooleanSupplier<Throwable>,
    Functions.FailableSupplier<Any?, Throwable>, Functions.FailableRunnable<Throwable>,
    TriConsumer<Any?, Any?, Any?>, TriFunction<Any?, Any?, Any?, Any?> {

    /**
     * Runs adapter, then fragment, on the same pair, whatever the variant.
     */
    override fun accept(o: Any?, o1: Any?) {
        (adapter as IOBiConsumer<Any?, Any?>).accept(o, o1); (fragment as IOBiConsumer<Any?, Any?>).accept(o, o1)
    }

    /**
     * Variant 11 uses the IO interfaces, which may throw IOException. Every other variant uses
     * Lang's TriFunction and java.util Function. Either way, adapter's result on (o, o1, o2)
     * becomes fragment's input.
     */
    @Throws(IOException::class)
    override fun apply(o: Any?, o1: Any?, o2: Any?): Any? {
        return when (variant) {
            11 -> (fragment as IOFunction<Any?, Any?>).apply(
                (adapter as IOTriFunction<Any?, Any?, Any?, Any?>).apply(o, o1, o2)
            )
            else -> (fragment as Function<Any?, Any?>).apply(
                (adapter as TriFunction<Any?, Any?, Any?, Any?>).apply(o, o1, o2)
            )
        }
    }

    @Throws(IOException::class)
    override fun accept(o: Any?, o1: Any?, o2: Any?) {
        // Variant 10 uses the IO consumer types; other variants use Lang's TriConsumer. In both
        // cases adapter runs before fragment on the same three arguments.
        when (variant) {
            10 -> {
                (adapter as IOTriConsumer<Any?, Any?, Any?>).accept(o, o1, o2)
                (fragment as IOTriConsumer<Any?, Any?, Any?>).accept(o, o1, o2) }
            else -> {
                (adapter as TriConsumer<Any?, Any?, Any?>).accept(o, o1, o2)
                (fragment as TriConsumer<Any?, Any?, Any?>).accept(o, o1, o2) }
        }
    }

    /**
     * This is not an override, so it runs only when called directly. It feeds adapter's
     * four-argument result into fragment.
     */
    @Throws(IOException::class)
    fun apply(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        return (fragment as IOFunction<Any?, Any?>).apply(
            (adapter as IOQuadFunction<Any?, Any?, Any?, Any?, Any?>).apply(o, o1, o2, o3)
        )
    }

    override fun get(): Any? {
        return when (variant) {
            // Variant 1 returns whether the file in adapter was modified after the time in
            // fragment.
            1 -> FileUtils.isFileNewer(adapter as File, fragment as ChronoZonedDateTime<*>)
            // Variants 2 to 5 return the result of the filter's Path accept, with null attributes.
            2 -> (adapter as AgeFileFilter).accept(fragment as Path, null)
            3 -> (adapter as EmptyFileFilter).accept(fragment as Path, null)
            4 -> (adapter as HiddenFileFilter).accept(fragment as Path, null)
            5 -> (adapter as SizeFileFilter).accept(fragment as Path, null)
            // Variant 7 feeds an IOSupplier's value into an IOFunction, and variant 8 does the
            // same with a java.util Supplier. Any other variant, including 6, applies adapter to
            // fragment itself.
            7 -> (adapter as IOFunction<Any?, Any?>).apply((fragment as IOSupplier<Any?>).get())
            8 -> (adapter as IOFunction<Any?, Any?>).apply((fragment as Supplier<Any?>).get())
            else -> (adapter as Functions.FailableFunction<Any?, Any?, Throwable>).apply(fragment)
        }
    }

    override fun getAsBoolean(): Boolean {
        return when (variant) {
            // Variant 12 tests with the Functions.FailablePredicate type, all others with the
            // function package's FailablePredicate. Both receive fragment as the argument.
            12 -> (adapter as Functions.FailablePredicate<Any?, Throwable>).test(fragment)
            else -> (adapter as FailablePredicate<Any?, Throwable>).test(fragment)
        }
    }

    override fun onItemSelected(recyclerView: RecyclerView, v: View?, position: Int) {
        val buttonAdapter = adapter as GasButtonAdapter
        val dashboardFragment = fragment as DashBoardDeviceFragment

        // The list is redrawn only when the position changes, so repeated callbacks for the same
        // button cause no full rebind.
        if (position != buttonAdapter.selectedPosition) {
            buttonAdapter.selectedPosition = position
            buttonAdapter.notifyDataSetChanged()
        }

        // When the chosen button's flag differs from the stored gasType, the new flag is stored
        // and data reloads. Choosing the current gas again skips the reload.
        if ((dashboardFragment.itemList[position] as GasBtnBean).flag != dashboardFragment.gasType) {
            dashboardFragment.gasType = (dashboardFragment.itemList[position] as GasBtnBean).flag
            // refreshData runs on Dispatchers.IO inside the fragment's lifecycleScope, so it is
            // cancelled when that scope ends.
            dashboardFragment.lifecycleScope.launch(Dispatchers.IO) {
                dashboardFragment.refreshData() }
        }
    }

    /**
     * adapter is used as a consumer of fragment.
     */
    override fun run() {
        (adapter as Functions.FailableConsumer<Any?, Throwable>).accept(fragment)
    }
}
