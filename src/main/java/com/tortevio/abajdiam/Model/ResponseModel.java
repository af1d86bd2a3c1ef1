package com.tortevio.abajdiam.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Envelope of a call whose result is a list: Status 1 is success, Message is the server's text.
 */
public class ResponseModel implements Serializable {

    private int Status;
    private String Message;
    private ArrayList<DataModel> Result;

    public ResponseModel(String message) {
        this.Message = message;
    }

    public int getStatus() {
        return Status;
    }

    public String getMessage() {
        return Message;
    }

    public ArrayList<DataModel> getResult() {
        if (Result == null) {
            Result = new ArrayList<>();
        }
        return Result;
    }
}
