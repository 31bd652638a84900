/*
 * Contract for turning EMV packages into bytes and parsing bytes back, exposing a tag map
 * alongside.
 */
package com.newland.mobjack;

import com.newland.me11.mtype.module.common.emv.AbstractEmvPackage;

import java.util.Map;

public interface EmvPackageCodec {
    Map getTags();

    byte[] serialize(AbstractEmvPackage pack);

    AbstractEmvPackage parse(byte[] data, Class errorClass, AbstractEmvPackage pack);
}
