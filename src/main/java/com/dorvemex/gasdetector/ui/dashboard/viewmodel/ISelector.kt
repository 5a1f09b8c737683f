/*
 * Marker interface with no members, so implementing it adds no behaviour.
 */
package com.dorvemex.gasdetector.ui.dashboard.viewmodel

interface ISelector
