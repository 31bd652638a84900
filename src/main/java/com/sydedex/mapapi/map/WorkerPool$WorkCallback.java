/*
 * Work run by a pool thread each time awaitWork obtains a permit.
 */
package com.sydedex.mapapi.map;

interface WorkerPool$WorkCallback
{

    public abstract void onWork();
}
