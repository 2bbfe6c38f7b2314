// Stand-in for Forge's ForgeConfigSpec.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class ForgeConfigSpec extends ConfigSpec {
    private final Map<List<String>, String> comments = new HashMap<>();
    private CommentedFileConfig config;

    public void setConfig(CommentedFileConfig config) {
        this.config = config;
        afterReload();
    }

    /**
     * Here this reads the file again, corrects it, and saves only if something changed; Forge's
     * afterReload does not read the file but clears cached values.
     */
    public void afterReload() {
        config.load();
        int corrected = correct(config);
        comments.forEach(config::setComment);
        if (corrected > 0) config.save();
    }

    public static class Builder {
        private final ForgeConfigSpec spec = new ForgeConfigSpec();
        private final List<String> path = new ArrayList<>();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            spec.comments.put(List.copyOf(path), comment);
            comment = null;
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            List<String> entry = entry(name);
            spec.define(entry, defaultValue);
            return spec.new BooleanValue(entry);
        }

        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> elementValidator) {
            List<String> entry = entry(name);
            spec.defineList(entry, defaultValue, elementValidator);
            return spec.new ConfigValue<>(entry);
        }

        public ForgeConfigSpec build() {
            return spec;
        }

        private List<String> entry(String name) {
            List<String> entry = List.copyOf(push(name).path);
            pop();
            return entry;
        }
    }

    public class ConfigValue<T> {
        private final List<String> path;

        ConfigValue(List<String> path) {
            this.path = path;
        }

        public T get() {
            // The config is read on every call, whereas Forge caches the value until the next
            // reload.
            return config.get(path);
        }

        public void set(T value) {
            config.set(path, value);
        }
    }

    public class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path) {
            super(path);
        }
    }
}
