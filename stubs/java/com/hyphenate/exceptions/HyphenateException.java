// Stand-in for the Hyphenate (Easemob) chat SDK: HyphenateException.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String description) {
        super(description);
    }
}
