/*
 * Tests ExampleConfiguration against an example.properties file written into a fresh JUnit
 * temporary directory, which two system properties point to before each test and which are cleared
 * after it. Each test writes the file lines, builds a configuration and checks resolved values,
 * the single IllegalArgumentException message that gathers problems, or the file text left by
 * update, delete and reload.
 */
package com.zalvono.configuration;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

class BasePropertiesFileZalvonoConfigurationTest {

  /**
   * JUnit makes a new directory for each test, so files written by one test never reach another.
   */
  @TempDir
  Path dir;

  @BeforeEach
  void setDirectories() {
    // Set before each test because the configuration constructor is expected to read these names;
    // since system properties are shared by the whole JVM, the AfterEach method clears them again.
    System.setProperty("example.configuration.directory", dir.toString());
    System.setProperty("example.home", dir.toString());
  }

  @AfterEach
  void clearDirectories() {
    System.clearProperty("example.configuration.directory");
    System.clearProperty("example.home");
  }

  @Test
  void loadsValuesDefaultsAndDeprecatedNames() throws IOException {
    // The lines mix a current name that should win over another (database.username over
    // database.user), a blank value that should read as missing, and an upper case scheme and
    // boolean.
    write("example.http.port=9011", "database.url=jdbc:x", "database.username=new", "database.user=old",
        "database.root.user=root", "proxy.host= ", "database.idle-timeout=5000",
        "example.http.max-request-size=*=100, text/plain=5", "example.startup-probe.file-path=/tmp/probe",
        "search.servers=http://a:1, HTTPS://b:2", "search.sniffer=TRUE");
    ExampleConfiguration configuration = new ExampleConfiguration();
    assertEquals(9011, configuration.httpPort());
    assertEquals("new", configuration.databaseUsername());
    assertEquals("root", configuration.databaseRootUsername());
    assertNull(configuration.proxyHost());
    assertEquals(5000L, configuration.databaseConnectionIdleTimeout());
    // The size setting is read as a map from content type to number, with the space after the
    // comma trimmed away.
    assertEquals(Map.of("*", 100, "text/plain", 5), configuration.httpMaxRequestSize());
    assertEquals(Paths.get("/tmp/probe"), configuration.startupProbeFilePath());
    // Schemes are compared ignoring case, so HTTPS passes, and each URI keeps its case as written.
    assertArrayEquals(new URI[] {URI.create("http://a:1"), URI.create("HTTPS://b:2")}, configuration.searchServers());
    assertTrue(configuration.searchSniffer());
    // From here the asserted settings are absent from the file, so these are the expected
    // defaults, with -1 standing for no proxy port.
    assertTrue(configuration.silentMode());
    assertEquals(2000L, configuration.databaseConnectionTimeout());
    assertEquals(128 * 1024, configuration.httpMaxHeaderSize());
    assertEquals(-1, configuration.proxyPort());
    assertEquals("TRANSACTION_READ_COMMITTED", configuration.databaseTransactionIsolation());
  }

  @Test
  void rejectsAMissingDirectoryPropertyFileOrHomeDirectory() throws IOException {
    // The three steps run in order: each one fixes the previous failure, so the next check becomes
    // the one that fails.
    System.clearProperty("example.configuration.directory");
    assertTrue(failure(ExampleConfiguration::new).contains("java -Dexample.configuration.directory="));
    System.setProperty("example.configuration.directory", dir.toString());
    assertTrue(failure(ExampleConfiguration::new).contains("example.properties] doesn't exist"));
    // Only the required port is written, so the missing home directory is the sole cause of the
    // failure.
    write("example.http.port=9011");
    System.setProperty("example.home", dir.resolve("missing").toString());
    assertTrue(failure(ExampleConfiguration::new).contains("application home directory"));
  }

  @Test
  void gathersInvalidSettingsIntoOneError() throws IOException {
    // The file fails on several settings and also lacks the required port: "1.5" is not a whole
    // number, "yes" is not true or false, ftp is not an allowed scheme and "*:100" has no "=", so
    // one message is expected to list them all.
    write("example.http.read-timeout=soon", "database.connection-timeout=1.5", "search.sniffer=yes",
        "search.servers=ftp://a", "example.http.max-request-size=*:100");
    String message = failure(ExampleConfiguration::new);
    // Substring checks leave the order of the lines in the message free.
    for (String expected : List.of("[example.http.port] is required", "[example.http.read-timeout] of [soon]",
        "[database.connection-timeout] of [1.5]", "[search.sniffer] of [yes]", "[search.servers] contains an invalid URI [ftp://a]",
        "[example.http.max-request-size] of [*:100]")) {
      assertTrue(message.contains(expected), message);
    }
  }

  @Test
  void updateReplacesAndAppendsKeysAndReloads() throws IOException {
    // In the file text, license ends with a backslash that continues it onto the indented BBB, dir
    // holds doubled backslashes, and the port has spaces around "=".
    Path file = write("license=AAA\\", "  BBB", "dir=C:\\\\temp\\\\", "example.http.port = 9011", "proxy.host=h");
    ExampleConfiguration configuration = new ExampleConfiguration();
    assertTrue(configuration.update(Map.of("example.http.port", 9012, "proxy.port", 8080)));
    assertEquals(9012, configuration.httpPort());
    assertEquals(8080, configuration.proxyPort());
    assertEquals("AAABBB", configuration.license());
    List<String> lines = Files.readAllLines(file);
    // The continued license is expected to be joined into one line, dir to keep its escapes, and
    // the port to be rewritten in place without spaces; the new key goes at the end.
    assertEquals(List.of("license=AAABBB", "dir=C:\\\\temp\\\\", "example.http.port=9012", "proxy.host=h"), lines.subList(0, 4));
    assertEquals("proxy.port=8080", lines.get(lines.size() - 1));
  }

  @Test
  void deleteRemovesKeysWithTheirCommentsAndReloads() throws IOException {
    Path file = write("example.http.port=9011", "# The proxy", "proxy.host = h", "license=AAA\\", "  BBB",
        "proxy.port=8080", "", "# The end");
    ExampleConfiguration configuration = new ExampleConfiguration();
    assertTrue(configuration.delete("proxy.host", "proxy.port"));
    assertNull(configuration.proxyHost());
    assertEquals(-1, configuration.proxyPort());
    assertEquals("AAABBB", configuration.license());
    // The comment directly above proxy.host is expected to go with it, while the blank line and
    // the last comment stay.
    assertEquals(List.of("example.http.port=9011", "license=AAABBB", "", "# The end"), Files.readAllLines(file));
  }

  @Test
  void reloadRereadsTheEditedFile() throws IOException {
    write("example.http.port=9011", "example.http.max-request-size=*=100,text/plain=5", "search.servers=http://a:1");
    ExampleConfiguration configuration = new ExampleConfiguration();
    // The whole file is replaced after construction, so only reload can make the new values
    // visible.
    write("example.http.port=9013", "example.http.max-request-size=*=100");
    configuration.reload();
    assertEquals(9013, configuration.httpPort());
    assertEquals(Map.of("*", 100), configuration.httpMaxRequestSize());
    // search.servers is gone from the rewritten file, so the servers fall back to the default
    // given in ExampleConfiguration, which shows that reload drops the old values instead of
    // merging them.
    assertArrayEquals(new URI[] {URI.create("http://localhost:9021")}, configuration.searchServers());
  }

  @Test
  void searchIndexConfigurationIsKeyedByTheRestOfTheName() throws IOException {
    write("example.http.port=9011", "search.index.number_of_shards=3", "search.index.refresh_interval=1s",
        "search.servers=http://a:1");
    // Only names that begin with search.index. are kept, minus that prefix, so search.servers is
    // left out.
    assertEquals(Map.of("number_of_shards", "3", "refresh_interval", "1s"), new ExampleConfiguration().searchIndexConfiguration());
  }

  /**
   * Returns the message of the IllegalArgumentException the call must throw; the test fails if the
   * call throws nothing or throws another type.
   */
  private static String failure(Executable executable) {
    return assertThrows(IllegalArgumentException.class, executable).getMessage();
  }

  private Path write(String... lines) throws IOException {
    // Files.write creates or truncates by default, so each call replaces the whole file.
    return Files.write(dir.resolve("example.properties"), List.of(lines));
  }
}
