package strings

/** String helpers used by app.view.util.ViewUtils. */
object StringResolver {

    /** Joins the parts in order. */
    @JvmStatic
    fun joinParts(vararg parts: Any?): String = parts.joinToString("")

    /**
     * The text from [start], less [endTrim] characters at its end. Example: (1, 5, "path(M0,0)")
     * gives "M0,0".
     */
    @JvmStatic
    fun trimmedSubstring(endTrim: Int, start: Int, text: String): String = text.substring(start, text.length - endTrim)
}
