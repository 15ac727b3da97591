// Stand-in for the WT login SDK's error detail handed to the listener (nothing here reads it).
package oicq.wlogin_sdk.tools;

public class ErrMsg {
}
