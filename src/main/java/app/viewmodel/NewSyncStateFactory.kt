/*
 * Each call returns a new, separate MutableValue<Boolean> holder for the sync state.
 */
package app.viewmodel

import app.livedata.MutableValue

internal val newSyncState: () -> MutableValue<Boolean> = { MutableValue() }
