/*
 * Callback pair for a lookup that yields a ConfigPopupResponse on success and no detail on
 * failure.
 */
package com.raldania.surveysdk.inter;

import com.raldania.surveysdk.model.ConfigPopupResponse;

public interface FindUnitListener {
    void onFindSucces(ConfigPopupResponse configPopupResponse );
    void onFail() ;
}
