/*
 * Callbacks a transfer uses to report start, success, failure and progress.
 */
package com.evlelio.concert.transfer;

public interface ITransferInterface {

    public void eventStart();

    public void eventEnd();

    public void eventFail();

    public void eventProgress(int percent);
}
