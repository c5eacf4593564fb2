/*
 * Unchecked exception carrying a server status code string beside its message.
 */
package com.bradelin.college.api;

public class ApiException extends RuntimeException {

    public String code;

    public ApiException(String code, String message){
        super(message);
        this.code = code;
    }

}
