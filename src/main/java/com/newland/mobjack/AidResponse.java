/*
 * Empty record that marks the reply to an AID operation request.
 */
package com.newland.mobjack;

@RecordSpec
public final class AidResponse extends ResponseMessage {
}
