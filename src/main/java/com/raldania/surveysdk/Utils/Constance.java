/*
 * String keys naming the survey app and campaign configuration entries.
 */
package com.raldania.surveysdk.Utils;

public class Constance {
    public static final String SURVEY_APP_CONFIG = "SURVEY_APP_CONFIG";
    public static final String SURVEY_CAMPAIGN_CONFIG = "SURVEY_CAMPAIGN_CONFIG";
}
