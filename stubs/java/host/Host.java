// Stand-in for the game's screen and log: every line the host shows goes through here.
package host;

import java.util.ArrayList;
import java.util.List;

public final class Host { public static final List<String> LOG = new ArrayList<>(); public static boolean echo;
  public static void report(String line) { LOG.add(line); if (echo) System.out.println(line); } }
