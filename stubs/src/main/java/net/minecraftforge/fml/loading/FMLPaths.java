// Stand-in for Forge: FMLPaths.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;
    public Path get() { return null; }
}
