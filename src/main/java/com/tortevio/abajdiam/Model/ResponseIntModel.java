/*
 * There are no setters or constructor arguments, so the fields are filled only by reflection, such
 * as a JSON parser; an absent Status or Result reads as 0.
 */
package com.tortevio.abajdiam.Model;

import java.io.Serializable;

/**
 * Envelope of an int response: {"Status":1|0, "Message":"...", "Result":n}.
 */
public class ResponseIntModel implements Serializable {

    private int Status;
    private String Message;
    private int Result;

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        if (Message == null)
            Message = "";
        return Message;
    }

    public int getResult() {
        return Result;
    }
}
