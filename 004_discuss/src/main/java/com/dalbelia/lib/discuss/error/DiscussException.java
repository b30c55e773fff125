/*
 * Checked exception for discuss failures that carries a numeric error code with its message.
 */
package com.dalbelia.lib.discuss.error;

import lombok.Data;

@Data
public class DiscussException extends Exception {
    /**
     * Kept when only a message is given.
     */
    private int code = 40000;

    public DiscussException(String message) {
        super(message);
    }

    public DiscussException(int code, String message) {
        super(message);
        this.code = code;
    }
}
