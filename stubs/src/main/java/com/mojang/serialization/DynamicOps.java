// Stand-in for Mojang's DataFixerUpper serialization: the ops marker.
package com.mojang.serialization;

public interface DynamicOps<T> {}
