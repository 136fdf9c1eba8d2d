// Stand-in for Iron's Spellbooks: OnCastStartedPacket.
package io.redspace.ironsspellbooks.network.casting;

import java.util.*;
import java.util.function.*;

public class OnCastStartedPacket {
    public OnCastStartedPacket() {}
    public OnCastStartedPacket(UUID a0, String a1, int a2) {}
}
