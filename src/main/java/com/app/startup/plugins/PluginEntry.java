package com.app.startup.plugins;

import com.app.PluginDescriptorInfo;
import com.app.startup.core.Disposable2;
import com.app.startup.core.model.PluginDescriptors;
import com.app.startup.plugins.license.ServiceEntry;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;

// One plug-in under the loader: its licence key comes as given or from the key file.
final class PluginEntry implements TaskBinding {
    private final PluginDescriptors descriptor;
    private final String licenseKey;
    private final File licenseFile;

    PluginEntry(AbstractPluginLoader owner, PluginDescriptors descriptor, String licenseKey, File licenseFile) {
        this.descriptor = descriptor;
        this.licenseKey = licenseKey;
        this.licenseFile = licenseFile;
    }

    PluginDescriptorInfo getDescriptor() {
        return descriptor;
    }

    // The plug-in's valid licence; null when it holds none.
    @Nullable
    LicenseInfo getStatus() {
        try {
            String key = licenseKey != null ? licenseKey
                : licenseFile.isFile() ? Files.readString(licenseFile.toPath()).trim() : null;
            if (key == null) return null;
            ServiceEntry entry = new ServiceEntry(key, descriptor.getId(), new Date(), null);
            boolean covered = Boolean.TRUE.equals(entry.getChecker().getValue(new ValidationContext(descriptor.getId(), entry.getEntry())));
            return covered ? entry : null;
        } catch (Exception e) {
            // a key that cannot be read or checked (ServiceEntry throws for its hidden member ids) is no licence
            return null;
        }
    }

    @Override
    public Iterable<Disposable2> getHandlers() {
        return List.of();
    }
}
