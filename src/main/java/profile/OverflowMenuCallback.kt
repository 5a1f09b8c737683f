package profile

import java.io.Serializable

/**
 * Told of a profile install's diagnostics and result.
 */
interface OverflowMenuCallback {
    /** [code] is one of the RESULT_ codes; [data] is the failure for codes 6 to 8. */
    fun onResult(code: Int, data: Serializable?)

    fun onDiagnosticCompressed()

    fun onOffsetChanged(offset: Int)

    fun onStatusChanged(status: Int)
}
