// Stand-in for the WT login SDK's signature holder: the domains asked for and the tickets got.
package oicq.wlogin_sdk.request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WUserSigInfo {
    public List<String> _domains = new ArrayList<>();
    final Map<Integer, Ticket> mTickets = new HashMap<>();
}
