// Stand-in for the outside stream-format error: thrown when a stored state has an unknown version.
package a.io;

import java.io.IOException;

public class StreamFormatException extends IOException {
  public StreamFormatException(byte expectedVersion, byte foundVersion) {
    super("unsupported version " + foundVersion + ", expected up to " + expectedVersion);
  }
}
