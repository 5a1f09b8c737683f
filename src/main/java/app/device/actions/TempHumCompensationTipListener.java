/*
 * Resets temperature and humidity compensation from a tip dialog on TempHumCompensationActivity.
 * Confirming moves every adapter item's two indexes to the middle of their arrays, redraws those
 * rows, and then sends zero payloads to the device when the view model holds one. Dismissing uses
 * the interface default.
 */
package app.device.actions;

import com.dorvemex.gasdetector.ui.device.TempHumCompensationActivity;
import com.dorvemex.gasdetector.ui.dialog.TipDialog;

import app.devices.adapter.CompensationAdapter;
import ble.gasdetector.CompensationLevels;
import ble.gasdetector.GasDetectorDevice;

public final class TempHumCompensationTipListener implements TipDialog.OnBtnClickListener {
    public final TempHumCompensationActivity activity;

    public TempHumCompensationTipListener(TempHumCompensationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeft() {
        TipDialog.OnBtnClickListener.DefaultImpls.onLeft(this);
    }

    @Override
    public void onRight() {
        CompensationAdapter adapter = this.activity.getCompensationAdapter();
        int count = adapter.getItems().size();
        // reset every entry to the middle of its value range
        for (int i = 0; i < count; i++) {
            // Integer division picks the middle: an array of 7 values gives index 3, one of 6
            // values also gives 3, and an empty array gives 0.
            adapter.getItems().get(i).setHumIndex(adapter.getItems().get(i).getHumArray().length / 2);
            adapter.getItems().get(i).setTempIndex(adapter.getItems().get(i).getTempArray().length / 2);
        }
        int count2 = adapter.getItems().size();
        // The whole list is marked changed with no payload, so every row is fully rebound.
        adapter.notifyItemRangeChanged(0, count2, null);
        GasDetectorDevice detector = this.activity.getViewModel().getDeviceInfo();
        if (detector != null) {
            // every zone's temperature (24) and humidity (25) offset back to 0
            for (byte[] frame : CompensationLevels.buildPayloads(24, new int[10])) {
                detector.sendRaw(frame);
            }
            for (byte[] frame : CompensationLevels.buildPayloads(25, new int[10])) {
                detector.sendRaw(frame);
            }
        }
    }
}
