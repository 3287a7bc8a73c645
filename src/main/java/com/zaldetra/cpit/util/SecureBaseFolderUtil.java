/*
 * Resolves the installation base folder path. The CPITBASE environment variable is tried first.
 * When it is unset or empty, the base.directory entry of the properties file named by the
 * cpit.properties system property is used instead. If neither gives a non-empty value, a message
 * goes to standard error and an IllegalStateException is thrown, so callers receive either a
 * non-empty path or an exception.
 */
package com.zaldetra.cpit.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.util.Properties;

public class SecureBaseFolderUtil
{
    protected static final String CPITBASE_ENV_VAR           = "CPITBASE";
    protected static final String LOCALKEY_DIR_ENV_VAR       = "LOCALKEY_DIR";
    public static final String CPIT_PROPERTIES_SYSTEM_PROP   = "cpit.properties";
    protected static final String BASE_DIRECTORY_PROP_ENTRY  = "base.directory";

    public static String getInstallationBaseFolderPath()
    {
        String ret = System.getenv(CPITBASE_ENV_VAR);
        // An empty environment value is treated the same as an unset one, so the properties file
        // is consulted in both cases.
        if ((null == ret) || (0 == ret.length())) {
            ret = getBaseDirFromCpitProperties();
        }
        // The properties lookup may return null or an empty entry, and both fall through to the
        // failure path below.
        if ((null != ret) && (0 != ret.length())) {
            return ret;
        }
        System.err.println("Unable to read base installation folder from the following"
                +" env variables: "
                +LOCALKEY_DIR_ENV_VAR
                +", "
                +CPITBASE_ENV_VAR          
                +" neither from property file cpit.properties");
        throw new IllegalStateException("Unable to read base installation folder from the"
                +" following env variables: "
                +LOCALKEY_DIR_ENV_VAR
                +", "
                +CPITBASE_ENV_VAR
                +" neither from property file cpit.properties");
    }

    /**
     * Returns null when the system property is missing or empty, when the file does not exist,
     * when the entry is absent, or when reading fails; exceptions are printed to standard error
     * rather than rethrown, so the caller alone decides whether a missing value is fatal.
     */
    protected static String getBaseDirFromCpitProperties() {
        String baseDir = null;
        try {
            String cpitPropertiesPath = System.getProperty(CPIT_PROPERTIES_SYSTEM_PROP);
            if ((null != cpitPropertiesPath) && (0 < cpitPropertiesPath.length())) {
                File propsFile = new File(cpitPropertiesPath);
                if (propsFile.exists()) {
                    Properties cpitProperties = new Properties();
                    // Try-with-resources closes the stream even when load throws.
                    try (FileInputStream in = new FileInputStream(propsFile)) {
                        cpitProperties.load(in);
                    }
                    baseDir = cpitProperties.getProperty(BASE_DIRECTORY_PROP_ENTRY);
                }
            }
        } catch (Exception t) {
            System.err.println("Unable to retrieve base folder using cpit.properties system"
                    +" property");
            t.printStackTrace(new PrintStream(System.err));
        }
        return baseDir;
    }
}
