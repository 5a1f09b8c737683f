/*
 * Shared top-level constants: string keys, integer codes and time spans in milliseconds, all
 * declared const, so they are compile-time values usable in annotations and when branches.
 */
package com.dorvemex.gasdetector.bean

/**
 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86400000.
 */
const val DAY_TIME_MILLS = 86400000L

//首页刷新App背景
const val REFRESH_APP_BACKGROUND = "REFRESH_APP_BACKGROUND"
const val TIME_LAST = "TIME_LAST"
const val FLAG_EDIT_DEVICE_NAME = "FLAG_EDIT_DEVICE_NAME"
const val FLAG_BLE_STATUS = "FLAG_BLE_STATUS"
const val FLAG_CONNECT_STATUS = "FLAG_CONNECT_STATUS"
const val BLE_STATUS = "BLE_STATUS"
const val BLE_OFF_DIALOG = "BLE_OFF_DIALOG"
const val DELETE_DEVICE = "DELETE_DEVICE"
const val REFRESH_DEVICE = "REFRESH_DEVICE"
const val DASHBOARD_DEVICE_SHOW = "DASHBOARD_DEVICE_SHOW"
/**
 * Thirty seconds, in milliseconds.
 */
const val SCAN_TIME_OUT = 30000L
const val CODE_DELETE_DATA = 2024
const val FLAG_DELETE_DATA = "FLAG_DELETE_DATA"
const val MSG_SAVE_CONFIG = 3001
const val MSG_GET_REAL_TIME_INFO = 3002
const val MSG_SYNC_FINISH = 3003

const val CONNECT_MAX_DEVICES = 4
