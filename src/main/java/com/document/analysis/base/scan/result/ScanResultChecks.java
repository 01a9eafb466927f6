package com.document.analysis.base.scan.result;

import com.telrofen.welcome_sdk.results.IdResults;
import com.telrofen.welcome_sdk.results.IdScanResult;

/** Whether a side of the ID was captured and accepted. */
public final class ScanResultChecks {
    private ScanResultChecks() {}

    public static boolean isValid(IdScanResult result) {
        return result != null && result.scanStatus == IdResults.RESULT_OK && result.idImagePath != null;
    }
}
