package com.oblafen.base;

/**
 * An error a view model reports to its screens through getErrorLiveData.
 */
public class RestErrorInfo {

    /**
     * The text shown to the user.
     */
    public String message;

    public RestErrorInfo(String message) {
        this.message = message;
    }
}
