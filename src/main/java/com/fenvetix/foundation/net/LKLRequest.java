/*
 * Defaults are a POST with a JSON Accept and a JSON data type; a timeout of 0 means 95 seconds.
 */
package com.fenvetix.foundation.net;

import java.io.File;
import java.util.HashMap;

@Deprecated
public class LKLRequest
{

    public String url;

    public EAccept accept = EAccept.JSON;

    public ERequestMethod method = ERequestMethod.POST;

    public ERequestDataType dataType = ERequestDataType.JSON;

    public LKLRequestParams params;

    public HashMap headers = new HashMap();

    public int timeout = 0;

    /**
     * The download target for the FILE data type.
     */
    public File file;
}
