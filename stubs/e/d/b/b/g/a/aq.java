// Stand-in for a Google Mobile Ads SDK internal (obfuscated name e.d.b.b.g.a.aq), the ad-request
// builder: keeps the test-device ids it is given.
package e.d.b.b.g.a;

import java.util.ArrayList;
import java.util.List;

public class aq {
    public final List<String> d = new ArrayList<>();
}
