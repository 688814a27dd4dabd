/*
 * Loads a properties file, found through JVM system properties named in a ConfigurationParameters
 * object, into public fields that the accessor methods return. The constructor, reload, and any
 * delete or update that changes the file all run initializeAndLogWarningsAndErrors. That method
 * calls initialize to clear and refill the shared properties object and resolve every setting,
 * then logs and clears the infos, warnings and errors buffers, throwing when errors were
 * collected. Delete and update edit the file as text: they trim lines, rejoin continued values,
 * drop or replace matching keys, write the file back through writeOut and reload it.
 */
package com.zalvono.configuration;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses supply the parameters through the constructor; initialize is protected, so an
 * override is also run from the constructor, before any subclass constructor body has run.
 */
public abstract class BasePropertiesFileZalvonoConfiguration extends BaseZalvonoConfiguration {

  private static final Logger logger = LoggerFactory.getLogger(BasePropertiesFileZalvonoConfiguration.class);

  /**
   * Held by reference and read again on every load, so changing its public fields after
   * construction changes what the next reload looks for.
   */
  protected final ConfigurationParameters parameters;

  public String authenticationToken;

  /**
   * Set on every load from the system property named by configurationDirectoryProperty;
   * configurationFile is resolved inside it and is the file that delete and update rewrite.
   */
  public Path configurationDirectory;

  public Path configurationFile;

  public long databaseConnectionIdleTimeout;

  public long databaseConnectionMaxLifetime;

  public int databaseConnectionMinimumIdle;

  public long databaseConnectionTimeout;

  public String databaseHealthCheckMilliseconds;

  public int databaseMaximumPoolSize;

  public boolean databaseMySQLEnforceUTF8;

  public String databasePassword;

  public String databaseRootPassword;

  public String databaseRootUsername;

  public String databaseTransactionIsolation;

  public String databaseURL;

  public String databaseUsername;

  public Path homeDirectory;

  public int httpKeepAliveTimeout;

  public int httpMaxHeaderSize;

  /**
   * Cleared and refilled in place on each load, so a map obtained earlier from httpMaxRequestSize
   * shows the values from the latest load.
   */
  public Map<String, Integer> httpMaxRequestSize = new HashMap<>(0);

  public int httpPort;

  public int httpReadTimeout;

  public String license;

  public String licenseId;

  public String proxyHost;

  public String proxyPassword;

  public int proxyPort;

  public String proxyUsername;

  public URI[] searchServers;

  public boolean searchSniffer;

  public boolean silentMode;

  public Path startupProbeFilePath;

  protected BasePropertiesFileZalvonoConfiguration(ConfigurationParameters parameters) {
    this.parameters = parameters;

    // The first load runs here, so a missing directory, file or required setting makes
    // construction throw IllegalArgumentException.
    initializeAndLogWarningsAndErrors();
  }

  @Override
  public String authenticationToken() {
    return authenticationToken;
  }

  @Override
  public Path configurationDirectory() {
    return configurationDirectory;
  }

  @Override
  public Path configurationFile() {
    return configurationFile;
  }

  @Override
  public long databaseConnectionIdleTimeout() {
    return databaseConnectionIdleTimeout;
  }

  @Override
  public long databaseConnectionMaxLifetime() {
    return databaseConnectionMaxLifetime;
  }

  @Override
  public int databaseConnectionMinimumIdle() {
    return databaseConnectionMinimumIdle;
  }

  @Override
  public long databaseConnectionTimeout() {
    return databaseConnectionTimeout;
  }

  @Override
  public String databaseHealthCheckMilliseconds() {
    return databaseHealthCheckMilliseconds;
  }

  @Override
  public int databaseMaximumPoolSize() {
    return databaseMaximumPoolSize;
  }

  @Override
  public boolean databaseMySQLEnforceUTF8() {
    return databaseMySQLEnforceUTF8;
  }

  @Override
  public String databasePassword() {
    return databasePassword;
  }

  @Override
  public String databaseRootPassword() {
    return databaseRootPassword;
  }

  @Override
  public String databaseRootUsername() {
    return databaseRootUsername;
  }

  @Override
  public String databaseTransactionIsolation() {
    return databaseTransactionIsolation;
  }

  @Override
  public String databaseURL() {
    return databaseURL;
  }

  @Override
  public String databaseUsername() {
    return databaseUsername;
  }

  // delete the keys and values from the configuration files that are passed in. Properties are removed from both the Properties object and from the plain text file.
  @Override
  public boolean delete(String... keys) {
    // No keys means nothing to remove, so true is returned without reading the file.
    if (keys.length == 0) {
      return true;
    }

    // Read the config file out and store it
    List<String> lines;
    try {
      // The file is read before anything changes, so a read failure returns false and leaves the
      // file untouched.
      lines = Files.readAllLines(configurationFile);
    } catch (IOException e) {
      logger.error("Failed to read the configuration file " + configurationFile + ".", e);
      return false;
    }

    // A set makes a key passed twice count once and gives each line a single lookup.
    Set<String> keySet = new HashSet<>(Arrays.asList(keys));
    // Comments and blank lines are held back until the next key line. They are written out ahead
    // of a kept key and dropped along with a deleted one; those after the last key are kept.
    List<String> comments = new ArrayList<>();
    List<String> updatedLines = new ArrayList<>();
    StringBuilder fullExpression = new StringBuilder();
    boolean insideMultiline = false;
    boolean updated = false;
    for (String line : lines) {
      // Lines are written back trimmed, so indentation is lost whenever the file is rewritten;
      // continuation lines lose their leading spaces just as Properties drops them.
      line = line.trim();
      if (insideMultiline) {
        if (continues(line)) {
          // Each piece loses its trailing backslash, so the three lines "a=b\", "c\" and "d" join
          // to "a=bcd".
          fullExpression.append(line, 0, line.length() - 1);
          continue;
        }

        // A continued value is joined as java.util.Properties reads it and written back on one
        // line, so "a=b\" followed by "c" is written as "a=bc".
        line = fullExpression.append(line).toString();     // This is the multi-line value
        insideMultiline = false;
      } else {
        int index = findSeparator(line);
        // A line with no '=' and no ':' counts as a comment here, so a line whose key and value
        // are split only by a space is held and kept like a comment.
        if (line.startsWith("#") || index == -1) {
          comments.add(line); // I'm a comment or a blank line that has no key
          continue;
        }

        if (continues(line)) {
          insideMultiline = true;
          // The first piece keeps its key and separator, so findSeparator on the joined line finds
          // the same key.
          fullExpression = new StringBuilder(line.substring(0, line.length() - 1));
          continue;
        }
      }

      // Not a comment or a blank line, so process it
      int index = findSeparator(line);
      // The key is the trimmed text before the first separator, so "a = b" has the key "a".
      String key = line.substring(0, index).trim();
      // For example, a "# pool size" line directly above a deleted "database.maximum-pool-size=5"
      // is dropped with it, while one above a kept key is written back ahead of that key.
      if (!keySet.contains(key)) {
        updatedLines.addAll(comments);
        updatedLines.add(line);
      } else {
        updated = true;
      }

      // Clearing after both branches is what drops a deleted key's comments; without it they would
      // be written ahead of the next kept key.
      comments.clear(); // Get ready for the next!
    }

    updatedLines.addAll(comments);

    // The file is rewritten and reloaded only when at least one key matched. True is returned
    // whether or not one did, and false when the file can't be written.
    if (updated) {
      if (!writeOut(updatedLines)) {
        return false;
      }

      // If the rewritten file fails validation, IllegalArgumentException leaves this method after
      // the file has already been changed.
      initializeAndLogWarningsAndErrors(); // Something changed, so reload the config into memory.
    }

    return true;
  }

  @Override
  public Path homeDirectory() {
    return homeDirectory;
  }

  @Override
  public int httpKeepAliveTimeout() {
    return httpKeepAliveTimeout;
  }

  @Override
  public int httpMaxHeaderSize() {
    return httpMaxHeaderSize;
  }

  @Override
  public Map<String, Integer> httpMaxRequestSize() {
    return httpMaxRequestSize;
  }

  @Override
  public int httpPort() {
    return httpPort;
  }

  @Override
  public int httpReadTimeout() {
    return httpReadTimeout;
  }

  @Override
  public String license() {
    return license;
  }

  @Override
  public String licenseId() {
    return licenseId;
  }

  @Override
  public String propertyPrefix() {
    // Read from the parameters rather than the file, so editing the file and reloading does not
    // change it.
    return parameters.propertyPrefix;
  }

  @Override
  public String proxyHost() {
    return proxyHost;
  }

  @Override
  public String proxyPassword() {
    return proxyPassword;
  }

  @Override
  public int proxyPort() {
    return proxyPort;
  }

  @Override
  public String proxyUsername() {
    return proxyUsername;
  }

  @Override
  public void reload() {
    // Runs the same load as the constructor, so errors in an edited file throw
    // IllegalArgumentException here too.
    initializeAndLogWarningsAndErrors();
  }

  @Override
  public URI[] searchServers() {
    return searchServers;
  }

  @Override
  public boolean searchSniffer() {
    return searchSniffer;
  }

  @Override
  public boolean silentMode() {
    return silentMode;
  }

  @Override
  public Path startupProbeFilePath() {
    return startupProbeFilePath;
  }

  @Override
  public boolean update(Map<String, Object> values) {
    // Read in all the lines, Everything that isn't one of the keys that you passed in will be written back.
    List<String> lines;
    try {
      lines = Files.readAllLines(configurationFile);
    } catch (IOException e) {
      logger.error("Failed to read the configuration file " + configurationFile + ".", e);
      return false;
    }

    // Unlike delete, comment lines are copied straight through, so every comment stays where it
    // was.
    List<String> updatedLines = new ArrayList<>(lines.size());
    List<String> processedKeys = new ArrayList<>();
    StringBuilder fullExpression = new StringBuilder();
    boolean insideMultiline = false;
    boolean updated = false;
    for (String line : lines) {
      line = line.trim();
      if (insideMultiline) {
        if (continues(line)) {
          fullExpression.append(line, 0, line.length() - 1);
          continue;
        }

        // Continued values are rejoined, as in delete, and written back on one line.
        line = fullExpression.append(line).toString();     // This is the multi-line value
        insideMultiline = false;
      } else {
        int index = findSeparator(line);
        // A '#' line inside a continued value never reaches this test, since the continuation
        // branch above takes it first.
        if (line.startsWith("#") || index == -1) { // I'm a comment or a blank line that has no key
          updatedLines.add(line);
          continue;
        }

        if (continues(line)) {
          insideMultiline = true;
          fullExpression = new StringBuilder(line.substring(0, line.length() - 1));
          continue;
        }
      }

      // Ok, we have a good line, check if we have a change.
      int index = findSeparator(line);
      String key = line.substring(0, index).trim();
      // Every occurrence of a matching key is replaced, and the new line always uses '=', so
      // "proxy.port: 80" updated to 8080 becomes "proxy.port=8080".
      if (values.containsKey(key)) {
        // I found a key that I need to write, so write it
        String value = values.get(key).toString().replace("\n", "\\n");
        updatedLines.add(key + "=" + value);
        processedKeys.add(key);
        // Set even when the new value equals the old one, so any key found in the file causes a
        // rewrite and a reload.
        updated = true;
      } else {
        // I didn't find it, so just pass it along
        updatedLines.add(line);
      }
    }

    // Everything has been processed, if I didn't find a key in the file, add it to the end
    List<String> unProcessedKeys = values.keySet().stream().filter(key -> !processedKeys.contains(key)).toList();
    // Keys not found in the file are appended in the map's iteration order, under a comment
    // stamped with the current UTC time.
    if (unProcessedKeys.size() > 0) {
      // Files.write adds a line separator after every entry, so this "\n" entry leaves blank space
      // before the appended block.
      updatedLines.add("\n");
      updatedLines.add("# Appended on " + DateTimeFormatter.ofPattern("M/d/yyyy hh:mm:ss a z").format(ZonedDateTime.now(ZoneOffset.UTC)));
      for (String key : unProcessedKeys) {
        String value = values.get(key).toString().replace("\n", "\\n");
        updatedLines.add(key + "=" + value);
        updated = true;
      }
    }

    // If I have updates, save them
    if (updated) {
      // An empty map leaves updated false, so nothing is written and true is returned.
      if (!writeOut(updatedLines)) {
        return false;
      }

      // As in delete, errors in the written file throw IllegalArgumentException from here after
      // the file has changed.
      initializeAndLogWarningsAndErrors();
    }

    return true;
  }

  /**
   * The path checks throw at once instead of adding to errors, since nothing can be resolved
   * without the file; they run in order: directory property, file exists, home property, home
   * directory exists, then the load.
   */
  protected void initialize() {
    String configDir = System.getProperty(parameters.configurationDirectoryProperty);
    if (ZalvonoConfiguration.isBlank(configDir)) {
      throw new IllegalArgumentException("You must specify the location of the configuration directory using the System property passed to the JVM like this:\n\n   java -D"
          + parameters.configurationDirectoryProperty + "=/usr/local/example/config");
    }

    configurationDirectory = Paths.get(configDir);
    configurationFile = configurationDirectory.resolve(parameters.fileName);
    if (!Files.isRegularFile(configurationFile)) {
      throw new IllegalArgumentException("The configuration file [" + configurationFile.toAbsolutePath() + "] doesn't exist.");
    }

    String homeDir = System.getProperty(parameters.homeDirectoryProperty);
    if (ZalvonoConfiguration.isBlank(homeDir)) {
      throw new IllegalArgumentException("You must specify the location of the home directory (which is the root directory for the application you are running) using the System property passed to the JVM like this:\n\n  java -D"
          + parameters.homeDirectoryProperty + "=/usr/local/example/" + parameters.propertyPrefix);
    }

    homeDirectory = Paths.get(homeDir);
    if (!Files.isDirectory(homeDirectory)) {
      throw new IllegalArgumentException("The " + parameters.productName + " application home directory [" + homeDirectory.toAbsolutePath() + "] doesn't exist.");
    }

    try (FileInputStream inputStream = new FileInputStream(configurationFile.toFile())) {
      // Clearing first means a key removed from the file is gone after a reload instead of
      // lingering from the previous load.
      properties.clear();
      properties.load(inputStream);
    } catch (IOException e) {
      throw new IllegalArgumentException("The " + parameters.productName + " configuration file [" + configurationFile.toAbsolutePath() + "] could not be loaded.", e);
    }

    license = resolveProperty().withNames("license").asString();
    licenseId = resolveProperty().withNames("license.id")
                                 .withRequired(parameters.licenseIdRequired)
                                 .asString();

    // Defaults are -1 for the keep-alive timeout and 128 * 1024 = 131072 for the header size.
    httpKeepAliveTimeout = resolveProperty().withNames(parameters.propertyPrefix + ".http.keepalive-timeout")
                                            .withDefaultIntValue(-1)
                                            .withLogOverride(true)
                                            .asInt();
    httpMaxHeaderSize = resolveProperty().withNames(parameters.propertyPrefix + ".http.max-header-size")
                                         .withDefaultIntValue(128 * 1024)
                                         .withLogOverride(true)
                                         .asInt();

    String configProperty = parameters.propertyPrefix + ".http.max-request-size";
    // Resolved a second time without a default, only so the error message below can quote it.
    String rawValue = resolveProperty().withNames(configProperty)
                                       .asString();
    // The default works out to *=134217728 and application/x-www-form-urlencoded=67108864, the
    // same pair the error message gives as an example.
    String[] maxRequestSizes = resolveProperty().withNames(configProperty)
                                                .withDefaultStringValue(
                                                    "*=" + (128 * 1024 * 1024) + ",application/x-www-form-urlencoded=" + (64 * 1024 * 1024))
                                                .withLogOverride(true)
                                                .asStrings();
    // An entry without '=' or with a number outside int range stops the loop with a single error,
    // and entries parsed before it stay in the map. The map is cleared first, so a reload keeps
    // only the content types that the file lists now.
    httpMaxRequestSize.clear();
    try {
      for (String maxRequestSize : maxRequestSizes) {
        // Only the first two parts of a split are read, so "a=1=2" stores 1 for "a".
        String[] parts = maxRequestSize.split("=");
        String contentType = parts[0].trim();
        String maxSize = parts[1].trim();
        // Content types are stored as written, so "*" is a literal key in the map, and a content
        // type listed twice keeps its last number.
        httpMaxRequestSize.put(contentType, Integer.parseInt(maxSize));
      }
    } catch (Exception e) {
      // Errors are collected and reported when this object is created or reloaded.
      errors.append("  - The configuration property [").append(configProperty)
            .append("] of [").append(rawValue)
            .append("] is not valid. The value must be a comma separated list of key value pairs separated by an = sign, the number should not contain any commas or other punctuation. An valid example value specifying the default maximum request size, and a lower value for the application/x-www-form-urlencoded content type: *=134217728,application/x-www-form-urlencoded=67108864")
            .append("\n");
    }

    // The only setting here marked required regardless of the parameters; a deprecated name is
    // also given for it.
    httpPort = resolveProperty().withNames(parameters.propertyPrefix + ".http.port")
                                .withDeprecatedNames(parameters.propertyPrefix + ".http-port")
                                .withRequired(true)
                                .asInt();
    startupProbeFilePath = resolveProperty().withNames(parameters.propertyPrefix + ".startup-probe.file-path")
                                            .asPath();

    httpReadTimeout = resolveProperty().withNames(parameters.propertyPrefix + ".http.read-timeout")
                                       .withDefaultIntValue(20_000)
                                       .asInt();

    authenticationToken = resolveProperty().withNames("authentication-token").asString();

    // The URL, username and password are required only when databaseConfigRequired is set in the
    // parameters; the root username and password never are.
    databaseURL = resolveProperty().withNames("database.url")
                                   .withRequired(parameters.databaseConfigRequired)
                                   .asString();
    databaseUsername = resolveProperty().withNames("database.username")
                                        .withDeprecatedNames("database.user")
                                        .withRequired(parameters.databaseConfigRequired)
                                        .asString();
    databasePassword = resolveProperty().withNames("database.password")
                                        .withRequired(parameters.databaseConfigRequired)
                                        .asString();
    databaseRootUsername = resolveProperty().withNames("database.root.username")
                                            .withDeprecatedNames("database.root.user")
                                            .asString();
    databaseRootPassword = resolveProperty().withNames("database.root.password")
                                            .asString();

    // Defaults are in milliseconds: 2000 here, then 120000 for the idle timeout and 240000 for the
    // maximum lifetime.
    databaseConnectionTimeout = resolveProperty().withNames("database.connection-timeout")
                                                 .withDefaultLongValue(TimeUnit.SECONDS.toMillis(2))
                                                 .withLogOverride(true)
                                                 .asLong();

    databaseConnectionIdleTimeout = resolveProperty().withNames("database.idle-timeout")
                                                     .withDefaultLongValue(TimeUnit.MINUTES.toMillis(2))
                                                     .withLogOverride(true)
                                                     .asLong();
    databaseConnectionMaxLifetime = resolveProperty().withNames("database.max-lifetime")
                                                     .withDefaultLongValue(TimeUnit.MINUTES.toMillis(4))
                                                     .withLogOverride(true)
                                                     .asLong();
    // The fallbacks come from the parameters, which start at -1 for minimum idle and 10 for pool
    // size unless set.
    databaseConnectionMinimumIdle = resolveProperty().withNames("database.minimum-idle")
                                                     .withDefaultIntValue(parameters.defaultDatabaseConnectionMinimumIdle)
                                                     .withLogOverride(true)
                                                     .asInt();
    databaseMaximumPoolSize = resolveProperty().withNames("database.maximum-pool-size")
                                               .withDefaultIntValue(parameters.defaultDatabaseMaximumPoolSize)
                                               .withLogOverride(true)
                                               .asInt();
    databaseTransactionIsolation = resolveProperty().withNames("database.transaction-isolation")
                                                    .withDefaultStringValue("TRANSACTION_READ_COMMITTED")
                                                    .withLogOverride(true)
                                                    .asString();
    databaseHealthCheckMilliseconds = resolveProperty().withNames("database.connection-healthcheck-99percent-ms")
                                                       .withDefaultStringValue("250")
                                                       .withLogOverride(true)
                                                       .asString();
    databaseMySQLEnforceUTF8 = resolveProperty().withNames("database.mysql.enforce-utf8mb4")
                                                .withDefaultBooleanValue(false)
                                                .withLogOverride(true)
                                                .asBoolean();

    proxyHost = resolveProperty().withNames("proxy.host").asString();
    proxyPort = resolveProperty().withNames("proxy.port").withDefaultIntValue(-1).asInt();
    proxyUsername = resolveProperty().withNames("proxy.username").asString();
    proxyPassword = resolveProperty().withNames("proxy.password").asString();

    // Entries must use the http or https scheme, and two deprecated names are given besides
    // search.servers.
    searchServers = resolveProperty().withNames("search.servers")
                                     .withDeprecatedNames("MELROZO_SEARCH_SERVERS", parameters.propertyPrefix + ".search-servers")
                                     .withDefaultURIValues(parameters.defaultSearchServers)
                                     .asURIs("http", "https");
    searchSniffer = resolveProperty().withNames("search.sniffer")
                                     .withDefaultBooleanValue(false)
                                     .asBoolean();

    // Must stay after the database settings: the default is true only when databaseURL,
    // databaseUsername and databaseRootUsername all resolved non-null, so a file with all three
    // and no silent-mode key starts silent.
    silentMode = resolveProperty().withNames(parameters.propertyPrefix + ".silent-mode")
                                  .withDefaultBooleanValue(databaseURL != null && databaseRootUsername != null && databaseUsername != null)
                                  .asBoolean();
  }

  // A line is continued when it ends in an odd number of backslashes, as a doubled one is an escaped backslash.
  private boolean continues(String line) {
    int count = 0;
    // Counts backslashes backward from the end: "a\\" gives 2 and is not continued, "a\\\" gives 3
    // and is, and an empty line gives 0.
    while (count < line.length() && line.charAt(line.length() - 1 - count) == '\\') {
      count++;
    }

    return count % 2 == 1;
  }

  // Returns the index of the first '=' or ':' in the line, or -1 if neither exists
  private int findSeparator(String line) {
    int equalsIndex = line.indexOf('=');
    int colonIndex = line.indexOf(':');

    // Two different characters can't share an index, so equal values only happen when both are -1.
    if (equalsIndex == colonIndex) {   // -1 or the same
      return colonIndex;
    } else if (equalsIndex >= 0 && colonIndex >= 0) {     // Both exist, take the min
      return Math.min(equalsIndex, colonIndex);
    }

    return Math.max(equalsIndex, colonIndex);     // A -1 exists, return the max
  }

  /**
   * Each buffer is emptied once logged so the next load starts empty; errors are cleared before
   * the throw, so a later reload does not report them twice.
   */
  private void initializeAndLogWarningsAndErrors() {
    initialize();

    if (infos.length() > 0) {
      logger.info("\n" + infos);
      infos.delete(0, infos.length());
    }

    if (warnings.length() > 0) {
      String message = "Your " + parameters.productName + " configuration file [" + configurationFile.toAbsolutePath() + "] needs attention. Here are the warnings:\n\n" + warnings;
      logger.warn(message);
      warnings.delete(0, warnings.length());
    }

    if (errors.length() > 0) {
      String errorMessage = "Your " + parameters.productName + " configuration file [" + configurationFile.toAbsolutePath() + "] is invalid. Here are the errors:\n\n" + errors;
      logger.error(errorMessage);
      errors.delete(0, errors.length());
      // The exception carries the same text that was logged, so the constructor's or reload's
      // caller sees the full list of errors.
      throw new IllegalArgumentException(errorMessage);
    }
  }

  /**
   * Replaces the whole file with the given lines, each followed by the platform line separator.
   */
  private boolean writeOut(List<String> updatedLines) {
    try {
      // There is no CREATE option, so the file must already exist. An IOException is logged and
      // false is returned, so callers return false.
      Files.write(configurationFile, updatedLines, StandardOpenOption.WRITE, StandardOpenOption.TRUNCATE_EXISTING);
      return true;
    } catch (IOException e) {
      logger.error("Failed to write the configuration file " + configurationFile + ".", e);
      return false;
    }
  }

  /**
   * Each with method sets one field and returns this, so calls chain; unset fields stay null or
   * false, apart from the two database pool defaults.
   */
  public static class ConfigurationParameters {

    public String configurationDirectoryProperty;

    public boolean databaseConfigRequired;

    /**
     * Used as the fallback for database.minimum-idle and database.maximum-pool-size when
     * initialize resolves them.
     */
    public int defaultDatabaseConnectionMinimumIdle = -1;

    public int defaultDatabaseMaximumPoolSize = 10;

    public URI[] defaultSearchServers;

    public String fileName;

    public String homeDirectoryProperty;

    public boolean licenseIdRequired;

    public String productName;

    public String propertyPrefix;

    public ConfigurationParameters withConfigurationDirectoryProperty(String configurationDirectoryProperty) {
      this.configurationDirectoryProperty = configurationDirectoryProperty;
      return this;
    }

    public ConfigurationParameters withDatabaseConfigRequired(boolean databaseConfigRequired) {
      this.databaseConfigRequired = databaseConfigRequired;
      return this;
    }

    public ConfigurationParameters withDefaultDatabaseConnectionMinimumIdle(int defaultDatabaseConnectionMinimumIdle) {
      this.defaultDatabaseConnectionMinimumIdle = defaultDatabaseConnectionMinimumIdle;
      return this;
    }

    public ConfigurationParameters withDefaultDatabaseMaximumPoolSize(int defaultDatabaseMaximumPoolSize) {
      this.defaultDatabaseMaximumPoolSize = defaultDatabaseMaximumPoolSize;
      return this;
    }

    /**
     * The varargs array itself is stored and used as the default for search.servers.
     */
    public ConfigurationParameters withDefaultSearchServers(URI... defaultSearchServers) {
      this.defaultSearchServers = defaultSearchServers;
      return this;
    }

    public ConfigurationParameters withFileName(String fileName) {
      this.fileName = fileName;
      return this;
    }

    public ConfigurationParameters withHomeDirectoryProperty(String homeDirectoryProperty) {
      this.homeDirectoryProperty = homeDirectoryProperty;
      return this;
    }

    public ConfigurationParameters withLicenseIdRequired(boolean licenseIdRequired) {
      this.licenseIdRequired = licenseIdRequired;
      return this;
    }

    public ConfigurationParameters withProductName(String productName) {
      this.productName = productName;
      return this;
    }

    public ConfigurationParameters withPropertyPrefix(String propertyPrefix) {
      this.propertyPrefix = propertyPrefix;
      return this;
    }
  }
}
