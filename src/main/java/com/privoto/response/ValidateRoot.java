/*
 * Holds a boolean result, false unless set, and a text score.
 */
package com.privoto.response;

public class ValidateRoot extends Response {
    private boolean result;
    private String  score;

    public boolean isResult() { return result; }
    public String  getScore() { return score;  }
}
