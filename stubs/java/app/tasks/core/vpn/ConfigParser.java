// Stand-in for the VPN engine (ics-openvpn's ConfigParser) under the name the code uses, not the real engine:
// it only reads the config's `remote <host> [port]` line.
package app.tasks.core.vpn;

import app.tasks.TaskDispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

public class ConfigParser {
    private String host;
    private String port;

    public static class ParseError extends Exception {
        public ParseError(String message) {
            super(message);
        }
    }

    /** Finds the first `remote` line; comment lines (# or ;) are skipped. */
    public void parse(Reader reader) throws ParseError, IOException {
        BufferedReader lines = new BufferedReader(reader);
        String line;
        while ((line = lines.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            if (host == null && words.length >= 2 && words[0].equals("remote")) {
                host = words[1];
                port = words.length >= 3 ? words[2] : "1194";
            }
        }
    }

    /** The profile of the parsed config; a config without a remote line is refused. */
    public TaskDispatcher convertProfile() throws ParseError, IOException {
        if (host == null) {
            throw new ParseError("No remote line in the config");
        }
        TaskDispatcher profile = new TaskDispatcher();
        profile.remote = host;
        profile.port = port;
        return profile;
    }
}
