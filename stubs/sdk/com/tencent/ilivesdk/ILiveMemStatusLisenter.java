// Stand-in for the iLive SDK's room member listener: event 1 when members enter, 2 when they leave.
package com.tencent.ilivesdk;

public interface ILiveMemStatusLisenter {
    boolean onEndpointsUpdateInfo(int event, String[] ids);
}
