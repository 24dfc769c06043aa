// Stand-in for Jade: tooltips.
package snownee.jade.api;

public interface ITooltip {}
