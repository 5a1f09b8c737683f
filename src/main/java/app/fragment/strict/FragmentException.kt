package app.fragment.strict

import androidx.fragment.app.Fragment

/** Exception that carries the [Fragment] it was raised for. */
class FragmentException(val fragment: Fragment, message: String) : RuntimeException(message)
