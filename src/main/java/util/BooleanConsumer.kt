package util

/** Receives one value: SmartLocationHelper hands its listeners the altitude of a stable GPS fix (m). */
fun interface BooleanConsumer {
    fun accept(value: Float)
}
