/*
 * Carries a login reply made of an integer status, a message and a session id. It is Serializable,
 * so it can be put in an Intent extra or a Bundle.
 */
package com.ralbero.causelist.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LoginApi implements Serializable {
    private String message;
    private int status;
    @SerializedName("sid")
    @Expose
    private String sid;

    public LoginApi() {
    }

    LoginApi(int status, String message) {
        this.status = status;
        this.message = message;
    }


    public LoginApi(int status, String message, String sid) {
        this.status = status;
        this.message = message;
        this.sid = sid;
    }

    public String getMessage() {
        return message;
    }

    void setMessage(String message) {
        this.message = message;
    }

    public int getStatus() {
        return status;
    }

    void setStatus(int status) {
        this.status = status;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }


}
