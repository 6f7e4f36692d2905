/*
 * Build tool that collects each .aar file directly inside the input directory, pairs it with an
 * output file in the output directory, and passes all pairs to one Jetifier processor built from
 * the default configuration, in a single transform call.
 */
import com.android.tools.build.jetifier.core.config.Config;
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/** Build step: rewrites each android.support AAR of args[0] to androidx, into args[1] (Jetifier). */
public class Jetify {
    public static void main(String[] args) {
        File in = new File(args[0]);
        File out = new File(args[1]);
        out.mkdirs();
        Set<FileMapping> mappings = new HashSet<>();
        // args[0] must name an existing directory, since listFiles returns null otherwise;
        // subdirectories are not searched.
        for (File aar : in.listFiles((dir, name) -> name.endsWith(".aar"))) {
            // Example: lib.aar becomes lib-jetified.aar in the output directory.
            mappings.add(new FileMapping(aar, new File(out, aar.getName().replace(".aar", "-jetified.aar"))));
        }
        Config config = ConfigParser.INSTANCE.loadDefaultConfig();
        Processor processor = Processor.Companion.createProcessor3(config, false, false, false, false, false, null);
        processor.transform2(mappings, false, false);
    }
}
