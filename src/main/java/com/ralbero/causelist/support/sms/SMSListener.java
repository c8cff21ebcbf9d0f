package com.ralbero.causelist.support.sms;

/*
 *
 * interface to pass a received OTP
 * to the activity or fragment using it
 * */

public interface SMSListener {
    public void receivedOTP(String msg);
}
