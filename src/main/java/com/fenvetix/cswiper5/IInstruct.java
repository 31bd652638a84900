/*
 * Exposes a decoded frame as a command kind, error kind and text.
 */
package com.fenvetix.cswiper5;

public interface IInstruct {

    public abstract IInstruct$CMD getCmd();

    public abstract IInstruct$ERROR getError();

    public abstract String getData();
}
