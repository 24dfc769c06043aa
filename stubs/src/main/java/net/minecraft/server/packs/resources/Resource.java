// Stand-in for Minecraft: resources.
package net.minecraft.server.packs.resources;

import java.net.URL;

public record Resource(URL url) {}
