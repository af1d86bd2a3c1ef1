package com.tortevio.abajdiam.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Envelope of a list response: {"Status":1|0, "Message":"...", "Result":[...]}.
 * getResult() never returns null.
 */
public class ResponseModel implements Serializable {

    private int Status;
    private String Message;
    private ArrayList<DataModel> Result;

    public ResponseModel() {
    }

    /**
     * The answer handed on when a list call failed: no rows and the failure's message.
     */
    public ResponseModel(String message) {
        // Status stays 0, so this reads as a failure. Result stays null until getResult first
        // creates the empty list.
        this.Message = message;
    }

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        if (Message == null)
            Message = "";
        return Message;
    }

    /**
     * The empty list is created once and kept, so every call returns the same list object.
     */
    public ArrayList<DataModel> getResult() {
        if (Result == null)
            Result = new ArrayList<>();
        return Result;
    }
}
