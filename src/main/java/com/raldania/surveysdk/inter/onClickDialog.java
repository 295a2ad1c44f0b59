package com.raldania.surveysdk.inter;

/**
 * Called by the last survey section once the answers are stored.
 */
public interface onClickDialog {
    void onClick();
}
