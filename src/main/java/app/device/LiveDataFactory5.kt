package app.device

import androidx.lifecycle.MutableLiveData
import java.io.File

/**
 * Supplies a fresh empty live data of a nullable file list, for lazy delegates.
 */
object LiveDataFactory5 : () -> MutableLiveData<List<File?>?> {
    override fun invoke(): MutableLiveData<List<File?>?> = MutableLiveData<List<File?>?>()
}
