/*
 * Asks to open the detail of a gas given by an integer type.
 */
package com.dorvemex.gasdetector.interfaces

interface ToGasDetailListener {
    fun toGasDetail(type:Int)
}
