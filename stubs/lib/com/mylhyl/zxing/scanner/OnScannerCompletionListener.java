// Stand-in for mylhyl Android-Zxing's com.mylhyl.zxing.scanner.OnScannerCompletionListener: hears a decoded code.
package com.mylhyl.zxing.scanner;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;

public interface OnScannerCompletionListener {
    /**
     * @param rawResult    the decoded code
     * @param parsedResult its content, parsed by kind (URI, text, ...)
     * @param barcode      a grey picture of the frame the code was found in
     */
    void OnScannerCompletion(Result rawResult, ParsedResult parsedResult, Bitmap barcode);
}
