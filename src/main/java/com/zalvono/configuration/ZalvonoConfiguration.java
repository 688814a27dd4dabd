package com.zalvono.configuration;

import java.net.URI;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;

/**
 * Provides access to the application configuration file.
 */
public interface ZalvonoConfiguration {

  /**
   * True for null, for an empty sequence, or for one made only of characters that
   * Character.isWhitespace accepts, such as " \t".
   */
  static boolean isBlank(final CharSequence cs) {
    final int strLen;
    if (cs == null || (strLen = cs.length()) == 0) {
      return true;
    }
    for (int i = 0; i < strLen; i++) {
      if (!Character.isWhitespace(cs.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  static boolean isNotBlank(final CharSequence cs) {
    return !isBlank(cs);
  }

  static URI[] parseURIs(String name, String value, StringBuilder errors, String... allowedSchemes) {
    String[] parts = value.split(",\\s*");
    URI[] uris = new URI[parts.length];
    for (int i = 0; i < parts.length; i++) {
      try {
        uris[i] = URI.create(parts[i]);
        boolean matched = false;
        for (String allowedScheme : allowedSchemes) {
          // Schemes are compared ignoring case. A URI without a scheme returns null here, and the
          // catch below reports it as an invalid URI.
          if (uris[i].getScheme().equalsIgnoreCase(allowedScheme)) {
            matched = true;
            break;
          }
        }

        if (!matched) {
          errors.append("  - The URI setting [").append(name)
                .append("] contains an invalid URI [").append(parts[i]).append("]. The only allowed URI schemes are ")
                .append(Arrays.asList(allowedSchemes)).append("\n");
        }
      } catch (Exception e) {
        errors.append("  - The URI setting [").append(name)
              .append("] contains an invalid URI [").append(parts[i]).append("]\n");
      }
    }

    return uris;
  }

  /**
   * @return The authentication token.
   */
  String authenticationToken();

  /**
   * @return The directory containing the configuration file.
   */
  Path configurationDirectory();

  /**
   * @return The configuration file.
   */
  Path configurationFile();

  /**
   * @return The connection idle timeout, in milliseconds. Defaults to 2 minutes (120000)
   */
  long databaseConnectionIdleTimeout();

  /**
   * @return The connection max lifetime, in milliseconds. Defaults to 4 minutes (240000)
   */
  long databaseConnectionMaxLifetime();

  /**
   * @return The minimum number of idle database connections.
   */
  int databaseConnectionMinimumIdle();

  /**
   * @return The connection timeout, in milliseconds. Defaults to 2 seconds (2000)
   */
  long databaseConnectionTimeout();

  /**
   * @return The 99th percentile database health check threshold in milliseconds, expressed in String
   * format, like "250".
   */
  String databaseHealthCheckMilliseconds();

  /**
   * @return The maximum number of database connections to create in the connection pool. Defaults to 10.
   */
  int databaseMaximumPoolSize();

  /**
   * @return Whether to assume that MySQL is serving utf8mb4 data. This defaults to false.
   */
  boolean databaseMySQLEnforceUTF8();

  /**
   * @return The database password used to create database connections.
   */
  String databasePassword();

  /**
   * @return The password for the database root user.
   */
  String databaseRootPassword();

  /**
   * @return The username for the database root user.
   */
  String databaseRootUsername();

  /**
   * @return The transaction isolation level.
   */
  String databaseTransactionIsolation();

  /**
   * @return The JDBC URL for your database.
   */
  String databaseURL();

  /**
   * @return The database username used to create database connections.
   */
  String databaseUsername();

  /**
   * Delete keys from the configuration file.
   *
   * @param keys the keys to remove
   */
  boolean delete(String... keys);

  /**
   * @return The home directory of the application.
   */
  Path homeDirectory();

  /**
   * @return The HTTP keepalive timeout.
   */
  int httpKeepAliveTimeout();

  /**
   * @return The maximum size allowed for all of the request headers on a single HTTP request. Defaults to 128k.
   */
  int httpMaxHeaderSize();

  /**
   * @return The maximum request size by content type. Defaults to 128m for all content types and 64m for content type "application/x-www-form-urlencoded".
   */
  Map<String, Integer> httpMaxRequestSize();

  /**
   * @return The HTTP port.
   */
  int httpPort();

  /**
   * @return The timeout on the HTTP read.
   */
  int httpReadTimeout();

  /**
   * @return The license text
   */
  String license();

  /**
   * @return The license ID
   */
  String licenseId();

  /**
   * @return The java.util.Properties object containing the properties read from the configuration file.
   */
  Properties properties();

  /**
   * @return The property prefix used to configure the application.
   */
  String propertyPrefix();

  /**
   * @return The proxy host name.
   */
  String proxyHost();

  /**
   * @return The proxy password.
   */
  String proxyPassword();

  /**
   * @return The proxy port.
   */
  int proxyPort();

  /**
   * @return The proxy username.
   */
  String proxyUsername();

  /**
   * Reloads the configuration from the configuration file.
   * <p>
   * This will allow changes that have been made to the configuration file to be read and loaded without restarting the system.
   */
  void reload();

  /**
   * @return The configuration for the search engine index.
   */
  Map<String, String> searchIndexConfiguration();

  /**
   * @return The search servers for the search engine.
   */
  URI[] searchServers();

  /**
   * @return Whether to set the sniffer on the search client or not.
   */
  boolean searchSniffer();


  /**
   * @return Whether to startup silently without the banner.
   */
  boolean silentMode();

  /**
   * @return The startup probe file path
   */
  Path startupProbeFilePath();

  /**
   * Update key value in the configuration file.
   *
   * @param values The key value pairs to replace or add in the configuration file.
   */
  boolean update(Map<String, Object> values);

  /**
   * Immutable pair of a key string and a value string.
   */
  class KeyValue {
    public final String key;

    public final String value;

    public KeyValue(String key, String value) {
      this.key = key;
      this.value = value;
    }
  }
}
