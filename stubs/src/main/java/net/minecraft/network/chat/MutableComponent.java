// Stand-in for Minecraft: text components.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public final class MutableComponent implements Component {
    private final String text, key;
    private final Object[] args;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    public String text() { return text; }
    public String key() { return key; }
    public Object[] args() { return args; }

    /** Nothing is drawn here, so the style is not kept. */
    public MutableComponent withStyle(ChatFormatting style) { return this; }

    /** Translates through the loaded languages; each %s (or %n$s) takes the next argument. */
    @Override public String getString() {
        if (key == null) return text;
        String pattern = Language.getInstance().getOrDefault(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        // Matches only %s and %n$s, so a %% escape stays as written, while Minecraft would print
        // it as one percent sign.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("%(?:(\\d+)\\$)?s").matcher(pattern);
        while (m.find()) {
            int index = m.group(1) == null ? next++ : Integer.parseInt(m.group(1)) - 1;
            Object arg = index < args.length ? args[index] : "";
            m.appendReplacement(out, java.util.regex.Matcher.quoteReplacement(arg instanceof Component c ? c.getString() : String.valueOf(arg)));
        }
        return m.appendTail(out).toString();
    }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key) && Arrays.equals(c.args, args);
    }

    @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args)); }

    @Override public String toString() { return key == null ? "literal{" + text + "}" : "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
