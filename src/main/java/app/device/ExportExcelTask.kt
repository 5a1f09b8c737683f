/*
 * Exports this device's records in a time range to an .xlsx file at filePath and reports the
 * outcome through the owner's live data. Rows are built first as ExcelData: title row 0, header
 * row 1 with Time plus one column per history feature, then one body row per record in the order
 * the DAO returns them. The workbook is written only if the file already exists or could be
 * created. On success the path is posted to weatherLiveData, and on any failure an empty string is
 * posted; an empty range posts true to summaryLiveData instead.
 */
package app.device

import com.dorvemex.gasdetector.export.bean.ExcelData
import com.dorvemex.libdatabase.entity.DeviceData
import java.io.File
import java.io.FileOutputStream
import app.device2.DorveMexKvStore as KvStore
import app.util.ResultUtils
import app.view.util.ViewUtils
import org.apache.poi.ss.util.CellRangeAddress
import org.apache.poi.xssf.usermodel.XSSFWorkbook

class ExportExcelTask(private val owner: DeviceDetailViewModel2, private val startTime: Long, private val endTime: Long, private val filePath: String )  {

    suspend fun run() {
        val data: List<DeviceData> = owner.deviceDataDao.value.queryDataByTimeRangeDesc(owner.deviceMac, startTime, endTime)
        if (data.isEmpty()) {
            owner.summaryLiveData.postValue(true)
            return
        }
        val list = ArrayList<ExcelData>()
        // The title joins the device name, MAC, both firmware versions and statusLiveData's value.
        // With no loaded device, the title is just deviceMac.
        val borderStyle =
            "${owner.device?.let { it.name + "_MAC:" + it.macAddress + "_BLE-Firmware:" + it.bleVersion + "_Device-Firmware:" + it.mcuVersion + "_APP:V" + owner.statusLiveData.value } ?: owner.deviceMac}"
        val rowOne = ExcelData(0).apply { rowData = (mutableListOf(borderStyle)) }
        list.add(rowOne)
        val headerRow = ExcelData(1).apply { rowData.add("Time") }
        // With no history features loaded, the task ends here without writing a file or posting
        // anything.
        val historyList = owner.historyFeatureLiveData.value ?: return
        historyList.forEach {
            headerRow.rowData.add(it.contract.getExportTitle())
        }
        list.add(headerRow)
        // Body rows start at rowId 2, so record index 0 lands on sheet row 2, below the title and
        // header.
        data.forEachIndexed { index, deviceData ->
            val bodyRow = ExcelData(index + 2)
            bodyRow.rowData.add(
                ResultUtils.formatTime(
                    deviceData.createTime,
                    ViewUtils.localeForId(KvStore.languageId).locale
                )
            )
            historyList.forEach {
                // A null display value becomes an empty cell so that each column stays under its
                // header.
                bodyRow.rowData.add(it.contract.getShowValue(deviceData) ?: "")
            }
            list.add(bodyRow)
        }

        // Create the target file if it does not exist yet
        var boolean = false
        try {
            val file = File(filePath)
            // An existing file counts as ready. If creation fails or throws, the flag stays false,
            // which leads to posting an empty path.
            boolean = if (!file.exists()) file.createNewFile() else true
        } catch (e: Exception) {
        }
        if (boolean) {
            var stream: FileOutputStream? = null
            var workbook: XSSFWorkbook? = null
            try {
                workbook = XSSFWorkbook()
                val sheet = workbook.createSheet("Sheet1")
                list.forEachIndexed { index, excelData ->
                    val row = sheet.createRow(excelData.rowId)
                    for (column in 0 until excelData.rowData.size) {
                        val cell = row.createCell(column)
                        // The title row spans the first six columns
                        if (excelData.rowId == 0) {
                            sheet.addMergedRegion(CellRangeAddress(0, 0, 0, 5))
                        }
                        // Every cell value is cast to String, so rowData must hold only strings.
                        cell.setCellValue(excelData.rowData[column] as String)
                    }
                }
                stream = FileOutputStream(filePath)
                workbook.write(stream)
                // The path is posted once the workbook is written.
                owner.weatherLiveData.value.postValue(filePath)
            } catch (e: Exception) {
                e.printStackTrace()
                owner.weatherLiveData.value.postValue("")
            } finally {
                // Errors while closing are only printed and do not change the result already
                // posted.
                try {
                    stream?.close()
                    workbook?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            owner.weatherLiveData.value.postValue("")
        }
    }
}
