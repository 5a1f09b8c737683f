/*
 * Response envelope whose payload is a list of customization records.
 */
package com.dorvemex.libhttp.custom.bean

import com.dorvemex.libhttp.base.bean.BaseHttpBean

class CustomizeInfoHttpBean @JvmOverloads constructor(var data: List<CustomizeInfoHttp>? = null) :
        BaseHttpBean()
