// Stand-in for Forge: the game folder, which the launcher sets (the working folder until then).
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;
    private Path path = Path.of("");
    public static void loadAbsolutePaths(Path root) { GAMEDIR.path = root; }
    public Path get() { return path; }
}
