// Replacement for Origins: the mod class the loader constructs; it adds the origin command.
package io.github.apace100.origins;

import io.github.apace100.origins.command.OriginCommand;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod("origins")
public class Origins {
    public Origins() { MinecraftForge.EVENT_BUS.addListener(OriginCommand::register); }
}
