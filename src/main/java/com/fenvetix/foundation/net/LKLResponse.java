/*
 * Only the field matching dataType is filled: body, data or file.
 */
package com.fenvetix.foundation.net;

import java.io.File;

@Deprecated
public class LKLResponse
{

    public File file;

    public byte[] data;

    public String body;

    public int statusCode;
}
