package com.raldania.surveysdk.inter;

import android.app.Dialog;

/**
 * What the survey dialogs tell the host: the invitation confirmed, the survey done, closed or
 * ended by a failure.
 */
public interface onClick {
    void onConfim();
    void onDone();
    void onClose(Dialog dialog);
    void onFinish();
}
