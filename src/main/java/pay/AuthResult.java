/*
 * Reads the Alipay SDK's auth answer map into fields. The constructor does all the parsing and the
 * getters only read the result. A null map leaves every field null; a map without "result" keeps
 * resultStatus and memo, but resultCode stays null.
 */
package pay;

import java.util.Map;

/**
 * Wraps the map returned by the Alipay SDK for an auth request. "result" holds "k=v&k=v" pairs;
 * result_code is read from it. With removeBrackets the value loses its surrounding quotes or
 * braces.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) {
            return;
        }
        // Example: "success=true&result_code=\"200\"&auth_code=x" with removeBrackets gives
        // resultCode 200. If several pairs start with result_code=, the last one wins.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = getValue("result_code=", pair, removeBrackets);
            }
        }
    }

    private String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        if (removeBrackets) {
            // Each end is checked on its own and loses at most one character. So "{abc" becomes
            // "abc", and an empty value stays empty.
            if (value.startsWith("\"") || value.startsWith("{")) {
                value = value.substring(1);
            }
            if (value.endsWith("\"") || value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        // The braces only mark each value's bounds in the text; a null field prints as {null}.
        return "resultCode={" + resultCode + "}; resultStatus={" + resultStatus + "}; memo={" + memo
                + "}; result={" + result + "}";
    }
}
