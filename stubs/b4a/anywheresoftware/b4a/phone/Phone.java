// Stands in for the B4A runtime: the phone's version, shell commands and intents.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Phone {
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Runs the command line (its words split at spaces, then the arguments) and fills the two builders. */
    public static int Shell(String command, String[] args, StringBuilder stdOut, StringBuilder stdErr) throws Exception {
        List<String> words = new ArrayList<>(Arrays.asList(command.split(" ")));
        if (args != null)
            words.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(words).start();
        stdOut.append(new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        stdErr.append(new String(p.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
        return p.waitFor();
    }

    public static class PhoneIntents {
        public Intent OpenBrowser(String uri) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        }
    }
}
