// Stand-in for Forge's ModConfig.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    /**
     * Only COMMON exists here; Forge also has CLIENT and SERVER.
     */
    public enum Type { COMMON }

    private final ForgeConfigSpec spec;
    private final String fileName;
    private CommentedFileConfig data;

    public ModConfig(ForgeConfigSpec spec, String fileName) {
        this.spec = spec;
        this.fileName = fileName;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public void load(Path configDir) throws IOException {
        Files.createDirectories(configDir);
        data = CommentedFileConfig.builder(configDir.resolve(fileName), TomlFormat.instance()).sync().build();
        spec.setConfig(data);
    }

    public void save() {
        data.save();
    }
}
