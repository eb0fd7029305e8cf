package com.Renrivo.android.barcode.activities;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the barcode library's camera scanner (a device, not rebuilt here): it finishes at
 * once, cancelled, so no code is read. A scanner puts the code under INTENT_QR_CODE_RESULT.
 */
public class CameraActivity extends Activity {
    public static final String INTENT_QR_CODE_RESULT = "INTENT_QR_CODE_RESULT";

    @Override
    protected void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
