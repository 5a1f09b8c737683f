/*
 * Adds a settings click with a type to tab-card clicks and gas-detail navigation.
 */
package com.dorvemex.gasdetector.interfaces

interface OnBarometricCardListener: OnTabCardClickListener,ToGasDetailListener {
    fun onToSetClick(type:Int)
}
