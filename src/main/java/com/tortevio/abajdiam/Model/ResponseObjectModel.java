/*
 * Unlike the list envelope, getResult() has no fallback: when the response carried no Result
 * object it returns null, so a caller must check before reading it.
 */
package com.tortevio.abajdiam.Model;

import java.io.Serializable;

/**
 * Envelope of an object response: {"Status":1|0, "Message":"...", "Result":{...}}.
 */
public class ResponseObjectModel implements Serializable {

    private int Status;
    private String Message;
    private DataModel Result;

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        if (Message == null)
            Message = "";
        return Message;
    }

    public DataModel getResult() {
        return Result;
    }
}
