/*
 * Plain data holder pairing a language with optional update content text.
 */
package com.dorvemex.gasdetector.ota.bean

class OtaDirections(
    val language: String,
    val updateContent: String?
)
