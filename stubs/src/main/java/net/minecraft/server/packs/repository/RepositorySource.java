// Stand-in for Minecraft: RepositorySource.
package net.minecraft.server.packs.repository;

import java.util.*;
import java.util.function.*;

public interface RepositorySource {
    void m_7686_(Consumer<Pack> a0);
}
