package com.tortevio.abajdiam.Model;

import java.io.Serializable;

/**
 * Envelope of a call whose result is one object: Status 1 is success, Message is the server's text.
 */
public class ResponseObjectModel implements Serializable {

    private int Status;
    private String Message;
    private DataModel Result;

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public DataModel getResult() {
        return Result;
    }
}
