/*
 * Sets up the shared properties-file configuration for one product by passing its naming
 * parameters to the superclass constructor, which the tests expect to load and check the file at
 * once. main builds one instance and prints a list of its settings, one per line.
 */
package com.zalvono.configuration;

import java.net.URI;
import java.util.Arrays;

/**
 * The example application's configuration: reads example.properties from the directory named by
 * -Dexample.configuration.directory, with the home directory named by -Dexample.home.
 */
public class ExampleConfiguration extends BasePropertiesFileZalvonoConfiguration {

  public ExampleConfiguration() {
    // The prefix matches names such as example.http.port, and the file name and the two system
    // property names match those the tests set; the default search server is used when
    // search.servers is absent.
    super(new ConfigurationParameters().withProductName("Example")
                                       .withPropertyPrefix("example")
                                       .withFileName("example.properties")
                                       .withConfigurationDirectoryProperty("example.configuration.directory")
                                       .withHomeDirectoryProperty("example.home")
                                       .withDefaultSearchServers(URI.create("http://localhost:9021")));
  }

  /**
   * Loads the configuration and prints each setting as "name = value".
   */
  public static void main(String[] args) {
    // Construction throws IllegalArgumentException when the file has problems, and main does not
    // catch it, so the program stops before printing anything.
    ZalvonoConfiguration configuration = new ExampleConfiguration();
    print("authenticationToken", configuration.authenticationToken());
    print("configurationDirectory", configuration.configurationDirectory());
    print("configurationFile", configuration.configurationFile());
    print("databaseConnectionIdleTimeout", configuration.databaseConnectionIdleTimeout());
    print("databaseConnectionMaxLifetime", configuration.databaseConnectionMaxLifetime());
    print("databaseConnectionMinimumIdle", configuration.databaseConnectionMinimumIdle());
    print("databaseConnectionTimeout", configuration.databaseConnectionTimeout());
    print("databaseHealthCheckMilliseconds", configuration.databaseHealthCheckMilliseconds());
    print("databaseMaximumPoolSize", configuration.databaseMaximumPoolSize());
    print("databaseMySQLEnforceUTF8", configuration.databaseMySQLEnforceUTF8());
    print("databasePassword", configuration.databasePassword());
    print("databaseRootPassword", configuration.databaseRootPassword());
    print("databaseRootUsername", configuration.databaseRootUsername());
    print("databaseTransactionIsolation", configuration.databaseTransactionIsolation());
    print("databaseURL", configuration.databaseURL());
    print("databaseUsername", configuration.databaseUsername());
    print("homeDirectory", configuration.homeDirectory());
    print("httpKeepAliveTimeout", configuration.httpKeepAliveTimeout());
    print("httpMaxHeaderSize", configuration.httpMaxHeaderSize());
    print("httpMaxRequestSize", configuration.httpMaxRequestSize());
    print("httpPort", configuration.httpPort());
    print("httpReadTimeout", configuration.httpReadTimeout());
    print("license", configuration.license());
    print("licenseId", configuration.licenseId());
    print("propertyPrefix", configuration.propertyPrefix());
    print("proxyHost", configuration.proxyHost());
    print("proxyPassword", configuration.proxyPassword());
    print("proxyPort", configuration.proxyPort());
    print("proxyUsername", configuration.proxyUsername());
    print("searchIndexConfiguration", configuration.searchIndexConfiguration());
    // Arrays.toString lists the URIs, whereas an array's own toString shows only its type and
    // hash.
    print("searchServers", Arrays.toString(configuration.searchServers()));
    print("searchSniffer", configuration.searchSniffer());
    print("silentMode", configuration.silentMode());
    print("startupProbeFilePath", configuration.startupProbeFilePath());
  }

  private static void print(String name, Object value) {
    // String concatenation turns a null value into the text "null", so unset settings still print.
    System.out.println(name + " = " + value);
  }
}
