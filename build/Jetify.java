// Rewrites the given AARs from android.support to androidx in place with the jetifier-processor (run by android-prep.sh).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

/**
 * Each path on the command line is an AAR that is rewritten and then replaces the original file.
 */
public class Jetify {
  public static void main(String[] args) throws Exception {
    File tmp = Files.createTempDirectory("jetify").toFile();
    Set<FileMapping> files = new HashSet<>();
    // The output for each AAR goes into the temp directory under the input's own file name.
    for (String a : args) files.add(new FileMapping(new File(a), new File(tmp, new File(a).getName())));
    // The processor uses the default jetifier config and keeps the timestamps the archive entries
    // already had.
    Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null,
        TimestampsPolicy.Companion.getKEEP_PREVIOUS()).transform2(files, true, false);
    // Moving each output back over its input with REPLACE_EXISTING is what makes the rewrite
    // happen in place.
    for (FileMapping f : files) Files.move(f.getTo().toPath(), f.getFrom().toPath(), StandardCopyOption.REPLACE_EXISTING);
    // File.delete removes the directory only if it is empty.
    tmp.delete();
  }
}
