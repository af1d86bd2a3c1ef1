package com.tortevio.abajdiam.Model;

import java.io.Serializable;

/**
 * Envelope of a call whose result is a number: Status 1 is success, Message is the server's text.
 */
public class ResponseIntModel implements Serializable {

    private int Status;
    private String Message;
    private int Result;

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public int getResult() {
        return Result;
    }
}
