// Stand-in for the WT login SDK's ticket: a signature, its key, its lifetime and the per-domain keys.
package oicq.wlogin_sdk.request;

import java.util.HashMap;
import java.util.Map;

public class Ticket {
    public byte[] _sig;
    public byte[] _sig_key;
    public long _create_time;
    public long _expire_time;
    public Map<String, byte[]> _pskey_map = new HashMap<>();
}
