/*
 * Holds the application id and API key as shared string constants.
 */
package com.zalbero.rental;

public class Constants {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String API_KEY = "YOUR_API_KEY";
}
