/*
 * Each call returns a new, separate MutableValue holder for a sync result.
 */
package app.viewmodel

import app.livedata.MutableValue

internal val newSyncResult: () -> MutableValue<Result<Unit>?> = { MutableValue() }
