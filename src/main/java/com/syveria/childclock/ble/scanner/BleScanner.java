/*
 * Scans for BLE devices advertising one service UUID through the Nordic compat scanner and
 * forwards the scan events to a caller's callback. The instance itself is what the scanner
 * receives, so startScan and stopScan must be called on the same object. startScan stores the
 * callback and raises the scanning flag, while a failure or stopScan lowers it.
 */
package com.syveria.childclock.ble.scanner;

import android.os.ParcelUuid;

import com.syveria.childclock.ble.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * 蓝牙扫描器
 */
public class BleScanner extends ScanCallback {
    ParcelUuid serviceUuid;
    /**
     * 扫描结果上报延迟（毫秒）
     */
    long reportDelayMillis = 0;


    boolean scanning = false;
    /**
     * Assigned only by startScan and never cleared, so any event arriving after stopScan still
     * goes to the last callback.
     */
    ScanCallback callback;

    /**
     * Constructor
     *
     * @param serviceUuid 过滤用的服务 UUID
     */
    public BleScanner(UUID serviceUuid) {
        this.serviceUuid = new ParcelUuid(serviceUuid);
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        // A failed scan is no longer running, so isScanning already reports false when the caller
        // hears of the failure.
        scanning = false;
        if (callback != null) {
            callback.onScanFailed(errorCode);
        }
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {

        super.onScanResult(callbackType, result);
        if (callback != null) {
            callback.onScanResult(callbackType, result);
        }
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
        if (callback != null) {
            callback.onBatchScanResults(results);
        }
    }


    public void startScan(ScanCallback callback) {
        Logger.error("", "startScan...");
        List<ScanFilter> filters;
        ScanSettings settings;
        // Build the scanner and the settings for the scanner.
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        ScanSettings.Builder builder = new ScanSettings.Builder();
        builder.setLegacy(false);
        builder.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY);
        // With the default delay of 0, results arrive one by one through onScanResult; a positive
        // delay delivers them as lists to onBatchScanResults.
        builder.setReportDelay(reportDelayMillis);
        builder.setUseHardwareBatchingIfSupported(true);
        settings = builder.build();

        filters = new ArrayList<>();
        ScanFilter.Builder filterBuilder = new ScanFilter.Builder();
        filterBuilder.setServiceUuid(serviceUuid);
        filters.add(filterBuilder.build());

        // The flag and callback are set before the scan starts, so results delivered right away
        // find the callback in place.
        scanning = true;
        this.callback = callback;
        scanner.startScan(filters, settings, this);
    }

    public boolean isScanning() {
        return scanning;
    }

    public void stopScan() {
        Logger.error("", "stopScan...");
        BluetoothLeScannerCompat scanner = BluetoothLeScannerCompat.getScanner();
        scanning = false;
        scanner.stopScan(this);
    }


}
