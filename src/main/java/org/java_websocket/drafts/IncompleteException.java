/*
 * Checked Throwable that carries a Draft_10 and a size, which stays mutable after construction.
 */
package org.java_websocket.drafts;

class IncompleteException extends Throwable {

    final Draft_10 draft;
    int size;

    public IncompleteException(Draft_10 draft, int size) {
        this.draft = draft;
        this.size = size;
    }

}
