package app.ota.kotlin

// Marker for a lazy value not computed yet (kotlin-stdlib keeps its own UNINITIALIZED_VALUE internal).
internal object UNINITIALIZED_VALUE
