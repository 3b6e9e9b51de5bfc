/*
 * Carries an API error code and message up to the base exception, plus the CodedResult that came
 * with the failure, which callers read back through getResult.
 */
package com.pelretor.lwb.cyrarex;

import com.pelretor.lwb.data.CodedResult;

import cyrarex.android.communication.api.ErrorCodeException;

public class AppApiException extends ErrorCodeException {

    private static final long serialVersionUID = 7577920250075690460L;

    private CodedResult result;

    public AppApiException(int errorCode, String message, CodedResult result) {
        super(errorCode, message);
        this.result = result;
    }

    public CodedResult getResult() {
        return this.result;
    }

}
