/*
 * Checks a string against one of four rule names: MAIL by pattern, NAME by a length of at least 4,
 * PASSWORD as non-empty, and MOBILE as exactly 10 characters. Any other type gives false.
 */
package com.ralbero.causelist.support;

public class Validator {
    public static final String PASSWORD = "PASSWORD";
    public static final String MAIL = "MAIL";
    public static final String NAME = "NAME";
    public static final String MOBILE = "MOBILE";

    public static Boolean validate(String str, String type){
        Boolean value = true;
        switch (type){
            case MAIL : value = str.matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]+"); break;
            case NAME : value = (str.length() >= 4) ; break;
            case PASSWORD : value = (str.length() > 0);break;
            case MOBILE : value = (str.length() == 10);break;
            default: value = false;
        }
        return value;
    }
}
