package com.zalvono.configuration;

import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;

/**
 * Holds the loaded properties and the error, warning and info lines that a subclass gathers while
 * it resolves each setting through {@link #resolveProperty()}.
 */
public abstract class BaseZalvonoConfiguration implements ZalvonoConfiguration {

  private static final String SEARCH_INDEX_PREFIX = "search.index.";

  protected final StringBuilder errors = new StringBuilder();

  protected final StringBuilder infos = new StringBuilder();

  public final Properties properties = new Properties();

  protected final StringBuilder warnings = new StringBuilder();

  @Override
  public Properties properties() {
    return properties;
  }

  @Override
  public Map<String, String> searchIndexConfiguration() {
    Map<String, String> configuration = new HashMap<>();
    for (String name : properties.stringPropertyNames()) {
      if (name.startsWith(SEARCH_INDEX_PREFIX)) {
        configuration.put(name.substring(SEARCH_INDEX_PREFIX.length()), properties.getProperty(name));
      }
    }

    return configuration;
  }

  /**
   * @return A new resolver of one setting over the loaded properties.
   */
  protected PropertyResolver resolveProperty() {
    return new PropertyResolver();
  }

  private static boolean parseBoolean(String value) {
    if (value.equalsIgnoreCase("true") || value.equalsIgnoreCase("false")) {
      return Boolean.parseBoolean(value);
    }

    throw new IllegalArgumentException(value);
  }

  /**
   * Fluent lookup of one setting: the first name with a value that isn't blank wins, then the first
   * deprecated name with one (with a warning), then the default. Problems are appended as lines to
   * errors, warnings and infos.
   */
  public class PropertyResolver {

    private URI[] defaultURIs;

    private String defaultValue;

    private String[] deprecatedNames = new String[0];

    private boolean logOverride;

    private String[] names = new String[0];

    private boolean required;

    /**
     * @return The value as loaded, the default, or null.
     */
    public String asString() {
      ZalvonoConfiguration.KeyValue found = resolve();
      return found != null ? found.value : defaultValue;
    }

    /**
     * @return The value split on commas, each piece trimmed, or null.
     */
    public String[] asStrings() {
      String value = asString();
      return value == null ? null : Arrays.stream(value.split(",")).map(String::trim).toArray(String[]::new);
    }

    /**
     * @return The value as an int, or the default (0 when none) when missing or invalid.
     */
    public int asInt() {
      return as(Integer::parseInt, 0, "a whole number");
    }

    /**
     * @return The value as a long, or the default (0 when none) when missing or invalid.
     */
    public long asLong() {
      return as(Long::parseLong, 0L, "a whole number");
    }

    /**
     * @return The value as true or false, ignoring case, or the default (false when none) when
     * missing or invalid.
     */
    public boolean asBoolean() {
      return as(BaseZalvonoConfiguration::parseBoolean, false, "true or false");
    }

    /**
     * @return The value as a path, or null.
     */
    public Path asPath() {
      String value = asString();
      return value == null ? null : Paths.get(value);
    }

    /**
     * @param schemes The URI schemes allowed, compared ignoring case.
     * @return The comma separated URIs of the value, or the default URIs when it is missing.
     */
    public URI[] asURIs(String... schemes) {
      ZalvonoConfiguration.KeyValue found = resolve();
      return found != null ? ZalvonoConfiguration.parseURIs(found.key, found.value, errors, schemes) : defaultURIs;
    }

    public PropertyResolver withDefaultBooleanValue(boolean defaultValue) {
      this.defaultValue = String.valueOf(defaultValue);
      return this;
    }

    public PropertyResolver withDefaultIntValue(int defaultValue) {
      this.defaultValue = String.valueOf(defaultValue);
      return this;
    }

    public PropertyResolver withDefaultLongValue(long defaultValue) {
      this.defaultValue = String.valueOf(defaultValue);
      return this;
    }

    public PropertyResolver withDefaultStringValue(String defaultValue) {
      this.defaultValue = defaultValue;
      return this;
    }

    public PropertyResolver withDefaultURIValues(URI... defaultURIs) {
      this.defaultURIs = defaultURIs;
      return this;
    }

    public PropertyResolver withDeprecatedNames(String... deprecatedNames) {
      this.deprecatedNames = deprecatedNames;
      return this;
    }

    /**
     * @param logOverride Whether a value that differs from the default is logged as an info.
     */
    public PropertyResolver withLogOverride(boolean logOverride) {
      this.logOverride = logOverride;
      return this;
    }

    public PropertyResolver withNames(String... names) {
      this.names = names;
      return this;
    }

    public PropertyResolver withRequired(boolean required) {
      this.required = required;
      return this;
    }

    // A value that the parser rejects adds an error quoting name and value, and gives the default.
    private <T> T as(Function<String, T> parser, T none, String expected) {
      ZalvonoConfiguration.KeyValue found = resolve();
      T fallback = defaultValue == null ? none : parser.apply(defaultValue);
      if (found == null) {
        return fallback;
      }

      try {
        return parser.apply(found.value.trim());
      } catch (IllegalArgumentException e) {
        errors.append("  - The configuration property [").append(found.key)
              .append("] of [").append(found.value)
              .append("] is not valid. The value must be ").append(expected).append(".\n");
        return fallback;
      }
    }

    private ZalvonoConfiguration.KeyValue find(String[] candidates) {
      for (String name : candidates) {
        String value = properties.getProperty(name);
        if (ZalvonoConfiguration.isNotBlank(value)) {
          return new ZalvonoConfiguration.KeyValue(name, value);
        }
      }

      return null;
    }

    private ZalvonoConfiguration.KeyValue resolve() {
      ZalvonoConfiguration.KeyValue found = find(names);
      if (found == null) {
        found = find(deprecatedNames);
        if (found != null) {
          warnings.append("  - The configuration property [").append(found.key)
                  .append("] is deprecated. Use [").append(names[0]).append("] instead.\n");
        }
      }

      if (found == null) {
        if (required) {
          errors.append("  - The configuration property [").append(names[0]).append("] is required and is missing.\n");
        }
      } else if (logOverride && !found.value.equals(defaultValue)) {
        infos.append("  - The configuration property [").append(found.key)
             .append("] is set to [").append(found.value)
             .append("], overriding the default of [").append(defaultValue).append("].\n");
      }

      return found;
    }
  }
}
