// Stand-in for Minecraft: the resource manager.
package net.minecraft.server.packs.resources;

import java.util.Optional;

import net.minecraft.resources.Identifier;

/** Resources from assets/<namespace>/<path> on the class path. */
public class ResourceManager {
    public Optional<Resource> getResource(Identifier id) {
        return Optional.ofNullable(ClassLoader.getSystemResource("assets/" + id.getNamespace() + "/" + id.getPath())).map(Resource::new);
    }
}
