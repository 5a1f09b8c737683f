/*
 * Declares callbacks for adding or deleting an image at a list position.
 */
package com.dorvemex.gasdetector.ui.more

interface `ImageAddAdapter$OnItemClickListener` {
    fun onItemAdd(position: Int)
    fun onItemDelete(position: Int)
}
