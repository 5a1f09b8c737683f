package versioning

/** Firmware version texts as the OTA server gives them: a head ("XS") and a number ("1.0.2"). */
object VersionHeaderUtils {

    /** The full version: ("XS", "1.0.2") gives "XS1.0.2"; a null part counts as empty. */
    @JvmStatic
    fun combine(versionHead: String?, version: String?): String = (versionHead ?: "") + (version ?: "")
}
