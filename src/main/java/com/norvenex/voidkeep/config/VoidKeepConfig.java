/*
 * Holds the keep-inventory and keep-XP settings as two defaults plus a list of per-dimension
 * override strings shaped dimension|inventory|xp. Lookups take the first entry that starts with
 * the dimension id and a bar, and fall back to the defaults when none matches. The three toggle
 * methods copy the list, flip or add one entry, write it back and save through the ModConfig
 * captured in onConfigLoad. Until that capture happens, save and reload do nothing.
 */
package com.norvenex.voidkeep.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class VoidKeepConfig {

    public static final ForgeConfigSpec SPEC;

    /**
     * Parsed view of one override line, built fresh on every lookup.
     */
    private record OverrideEntry(boolean keepInventory, boolean keepXp) {}

    /**
     * Set only by onConfigLoad; it stays null until the load event for this spec has fired.
     */
    private static ModConfig modConfig;

    private static final ForgeConfigSpec.BooleanValue DEFAULT_KEEP_INVENTORY;
    private static final ForgeConfigSpec.BooleanValue DEFAULT_KEEP_XP;
    /**
     * The validator accepts any string, so the dimension|inventory|xp shape depends on the parsing
     * in the lookup and toggle methods.
     */
    private static final ForgeConfigSpec.ConfigValue<List<? extends String>> DIMENSION_OVERRIDES;

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        builder.comment("Default settings for dimensions without explicit overrides").push("defaults");
        DEFAULT_KEEP_INVENTORY = builder
                .comment("Keep inventory on void death (default for unlisted dimensions)")
                .define("keepInventory", true);
        DEFAULT_KEEP_XP = builder
                .comment("Keep XP on void death (default for unlisted dimensions)")
                .define("keepXp", true);
        builder.pop();

        builder.comment("Per-dimension overrides").push("dimensions");
        DIMENSION_OVERRIDES = builder
                .comment("Format: \"dimension_id|keepInventory|keepXp\"  e.g. \"minecraft:the_end|false|true\"")
                .defineList("overrides", List.of(), entry -> entry instanceof String);
        builder.pop();

        SPEC = builder.build();
    }

    public static void onConfigLoad(ModConfigEvent event) {
        // The spec is compared by reference, so only a config built from SPEC is captured.
        if (event.getConfig().getSpec() == SPEC) {
            modConfig = event.getConfig();
        }
    }

    /**
     * The first matching override decides; for example, with minecraft:the_end|false|true the end
     * gives false, while an unlisted dimension gives the keepInventory default.
     */
    public static boolean keepInventory(ResourceLocation dimId) {
        OverrideEntry entry = findOverride(dimId);
        if (entry != null) return entry.keepInventory();
        return DEFAULT_KEEP_INVENTORY.get();
    }

    public static boolean keepXp(ResourceLocation dimId) {
        OverrideEntry entry = findOverride(dimId);
        if (entry != null) return entry.keepXp();
        return DEFAULT_KEEP_XP.get();
    }

    public static boolean toggleDimInventory(ResourceLocation dimId) {
        // The stored value is copied into a mutable list, edited, and written back whole with set.
        List<String> list = new ArrayList<>(DIMENSION_OVERRIDES.get());
        // The trailing bar keeps the prefix match exact, so an id minecraft:end does not match an
        // entry for minecraft:end_city.
        String prefix = dimId.toString() + "|";
        int found = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).startsWith(prefix)) { found = i; break; }
        }
        boolean result;
        if (found >= 0) {
            // Flags are read from the last two parts counted from the end; Boolean.parseBoolean
            // reads any text other than true, ignoring case, as false.
            String[] parts = list.get(found).split("\\|");
            boolean inv = Boolean.parseBoolean(parts[parts.length - 2]);
            boolean xp = Boolean.parseBoolean(parts[parts.length - 1]);
            result = !inv;
            // The rebuilt entry keeps the XP flag as it was.
            list.set(found, dimId + "|" + result + "|" + xp);
        } else {
            // With no override yet, the inventory default is flipped and the current XP default is
            // frozen into the new entry; with defaults true and true this adds id|false|true.
            result = !DEFAULT_KEEP_INVENTORY.get();
            list.add(dimId + "|" + result + "|" + DEFAULT_KEEP_XP.get());
        }
        DIMENSION_OVERRIDES.set(list);
        save();
        return result;
    }

    public static boolean toggleDimXp(ResourceLocation dimId) {
        List<String> list = new ArrayList<>(DIMENSION_OVERRIDES.get());
        String prefix = dimId.toString() + "|";
        int found = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).startsWith(prefix)) { found = i; break; }
        }
        boolean result;
        if (found >= 0) {
            String[] parts = list.get(found).split("\\|");
            boolean inv = Boolean.parseBoolean(parts[parts.length - 2]);
            boolean xp = Boolean.parseBoolean(parts[parts.length - 1]);
            result = !xp;
            list.set(found, dimId + "|" + inv + "|" + result);
        } else {
            result = !DEFAULT_KEEP_XP.get();
            list.add(dimId + "|" + DEFAULT_KEEP_INVENTORY.get() + "|" + result);
        }
        DIMENSION_OVERRIDES.set(list);
        save();
        return result;
    }

    public static boolean toggleDimBoth(ResourceLocation dimId) {
        List<String> list = new ArrayList<>(DIMENSION_OVERRIDES.get());
        String prefix = dimId.toString() + "|";
        int found = -1;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).startsWith(prefix)) { found = i; break; }
        }
        boolean result;
        if (found >= 0) {
            String[] parts = list.get(found).split("\\|");
            boolean inv = Boolean.parseBoolean(parts[parts.length - 2]);
            boolean xp = Boolean.parseBoolean(parts[parts.length - 1]);
            // The result is true unless both flags are already true, so true|false becomes
            // true|true, and a second toggle turns it into false|false.
            result = !inv || !xp;
            list.set(found, dimId + "|" + result + "|" + result);
        } else {
            // With no override, the result is false if either default is true; with defaults true
            // and false this adds id|false|false.
            result = !(DEFAULT_KEEP_INVENTORY.get() || DEFAULT_KEEP_XP.get());
            list.add(dimId + "|" + result + "|" + result);
        }
        DIMENSION_OVERRIDES.set(list);
        save();
        return result;
    }

    public static void reload() {
        if (modConfig != null) {
            // Acts only on the captured config's spec, so a reload before onConfigLoad has run
            // does nothing.
            modConfig.getSpec().afterReload();
        }
    }

    /**
     * Writes the config only once onConfigLoad has captured it; before that, toggles change the
     * in-memory value alone.
     */
    private static void save() {
        if (modConfig != null) {
            modConfig.save();
        }
    }

    /**
     * Uses the same prefix rule and first-match order as the toggles, so a lookup sees the entry a
     * toggle edits; returns null when nothing matches.
     */
    private static OverrideEntry findOverride(ResourceLocation dimId) {
        String prefix = dimId.toString() + "|";
        for (String entry : DIMENSION_OVERRIDES.get()) {
            if (entry.startsWith(prefix)) {
                String[] parts = entry.split("\\|");
                boolean inv = Boolean.parseBoolean(parts[parts.length - 2]);
                boolean xp = Boolean.parseBoolean(parts[parts.length - 1]);
                return new OverrideEntry(inv, xp);
            }
        }
        return null;
    }
}
