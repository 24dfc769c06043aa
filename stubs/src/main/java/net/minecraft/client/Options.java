// Stand-in for Minecraft: options.
package net.minecraft.client;

public class Options {
    /**
     * Minecraft's Options holds many more settings than these two.
     */
    private final OptionInstance<Double> mouseWheelSensitivity = new OptionInstance<>(1.0);
    private final OptionInstance<Boolean> discreteMouseScroll = new OptionInstance<>(false);

    public OptionInstance<Double> mouseWheelSensitivity() { return mouseWheelSensitivity; }
    public OptionInstance<Boolean> discreteMouseScroll() { return discreteMouseScroll; }
}
