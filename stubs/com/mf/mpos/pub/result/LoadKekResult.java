// Stand-in for the card terminal maker's SDK, which no reachable registry serves: only what PosConnector calls.
package com.mf.mpos.pub.result;

public class LoadKekResult {
    public boolean loadResult;
}
