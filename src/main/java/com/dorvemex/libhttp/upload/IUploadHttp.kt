package com.dorvemex.libhttp.upload

import android.app.Application

/**
 * Puts local files into the app's cloud store, each under its object key (keys[i] for paths[i]).
 */
interface IUploadHttp {
    fun upFileToCloud(context: Application, keys: java.util.ArrayList<String>, paths: java.util.ArrayList<String>)
}
