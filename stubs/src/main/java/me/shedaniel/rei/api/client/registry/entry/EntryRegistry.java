// Stand-in for REI: the entry registry.
package me.shedaniel.rei.api.client.registry.entry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import me.shedaniel.rei.api.common.entry.EntryStack;

/** The list REI shows, rebuilt on reload. */
public class EntryRegistry {
    private static final EntryRegistry INSTANCE = new EntryRegistry();
    private final List<EntryStack<?>> entries = new ArrayList<>();
    private boolean reloading;

    public static EntryRegistry getInstance() { return INSTANCE; }

    public boolean isReloading() { return reloading; }
    public void setReloading(boolean reloading) { this.reloading = reloading; }
    public void clear() { entries.clear(); }
    public void addEntry(EntryStack<?> entry) { entries.add(entry); }
    public boolean alreadyContain(EntryStack<?> entry) { return entries.contains(entry); }
    public boolean removeEntryIf(Predicate<? super EntryStack<?>> filter) { return entries.removeIf(filter); }
    public Stream<EntryStack<?>> getEntryStacks() { return entries.stream(); }
}
