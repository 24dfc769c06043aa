// Stand-in for Jade: plugin config.
package snownee.jade.api.config;

public interface IPluginConfig {}
