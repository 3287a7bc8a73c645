/*
 * Gathers fixed values into one interface: property keys, script, folder and file names, relative
 * service paths, default database and port settings, and numeric result codes. All of its fields
 * are implicitly public, static and final, and it declares no methods. Classes read the values by
 * qualified name or by implementing the interface. Most String keys hold their own field name as
 * their value, so a key reads the same in code and in a stored property set. The few exceptions
 * are noted where they appear, and the one nested type is an enum of three password states.
 */
package com.zaldetra.cpit.util.crypto.bcoencoder;

/**
 * Every String, int, long and boolean field here that is set from a literal is a compile-time
 * constant, so the compiler copies its value into each class that uses it. Changing a value
 * therefore takes effect only after those classes are recompiled too. The two arrays and the enum
 * are not inlined this way.
 */
public interface BCOConstants {
	
	/**
	 * Because this is a compile-time constant false, the compiler can drop any if-block guarded by
	 * it entirely. Turning it on means recompiling every class that tests it.
	 */
	public static final boolean _DEBUG_MODE_ON_WINDOWS_ = false;
	
	public static final String BCO_HOME = "BCO_HOME";
	/**
	 * These two are absolute web addresses, unlike the server-relative paths grouped further down,
	 * so they are used as they stand and not appended to a host.
	 */
	public static final String URL_UPGRADING			= "https://docs.vendor.example/docs/display/btco110/Upgrading+capacity+views";
	public static final String URL_RECREATING_CUSTOM_VIEWS = "https://docs.vendor.example/docs/display/btco110/Re-creating+custom+views";
	/**
	 * Directory and product identifiers. The fifteen names that follow, all starting with
	 * "feature", are distinct strings, so each can serve as a lookup key without clashing.
	 */
	public static final String COMPONENT_DIRECTORY_BCO = "bco";
	public static final String PRODUCT_NAME_BCO = "productBCO";
	public static final String CREATE_KEY_AND_CERTIFICATE_FOR_HTTPS = "createKeyAndCertificateForHttps";
	public static final String CREATE_LOCAL_CERTIFICATE = "createLocalCertificate";
	public static final String FEATURE_SHARED_REPOSITORY = "featureSharedRepository";
	public static final String FEATURE_NAME_BCO = "featureBCO";
	public static final String FEATURE_NAME_BCO_WEB = "featureWeb";
	public static final String FEATURE_NAME_BCO_ETLENGINE = "featureETLEngine";
	public static final String FEATURE_NAME_BCO_REMOTEETLENGINE = "featureRemoteETLEngine";
	public static final String FEATURE_NAME_BCO_DATAHUB = "featureDatahub";
	public static final String FEATURE_NAME_BCO_DATABASESCHEMA = "featureDatabaseSchema";
	public static final String FEATURE_NAME_BCO_PRIMARYSCHEDULER = "featurePrimaryScheduler";
	public static final String FEATURE_NAME_BCO_SERVICECONTAINER = "featureServiceContainer";
	public static final String FEATURE_NAME_BCO_RECOMMENDEDINSTALL = "featureBCORecommended";
	public static final String FEATURE_NAME_BCO_ADVANCEDINSTALL = "featureBCOAdvanced";
	public static final String FEATURE_NAME_BCO_AS = "featureBCOAS";
	public static final String FEATURE_NAME_BCO_COREETL = "featureCoreETL";
	public static final String FEATURE_NAME_BCO_COREREMOTEETL = "featureCoreRemoteETL";
	public static final String FEATURE_NAME_BCO_GENERICSCHEDULER = "featureGenericScheduler";
	
	/**
	 * These are dotted base names. If passed to ResourceBundle.getBundle, each dot acts as a
	 * package separator, so the first resolves to product/bco/BCOInstallerMessages plus a locale
	 * suffix and ".properties".
	 */
	public static final String BCO_INSTALLER_MESSAGES = "product.bco.BCOInstallerMessages";
	public static final String BCO_PRODUCT_MESSAGES = "product.bco.BCOProductMessages";
	public static final String BCO_PROGRESS_MESSAGES = "product.bco.BCOProgressMessages";
	public static final String BCO_UNINSTALLER_MESSAGES = "product.bco.BCOUninstallerMessages";
	
	/**
	 * These are bare folder names with no separator, meant to be joined onto a base directory by
	 * the caller.
	 */
	public static final String BCO_INSTALLATION_LOG_FOLDER = "installation_logs";
	public static final String BCO_MIGRATION_BACKUP_FOLDER = "migration_backup";
	public static final String BCO_DB_SETUP_FOLDER = "database_setup";
	
	public static final String SPACE_ISSUE = "SPACE_ISSUE";
	public static final String BCO_USER ="BCO_USER";
	public static final String NEW_BCO_USER ="NEW_BCO_USER";
	/**
	 * The default user and the default group share the same value. The group id is kept as a
	 * String, so it has to be parsed with Integer.parseInt before any numeric use.
	 */
	public static final String DEFAULT_BCO_USER ="cpit";
	public static final String DEFAULT_BCO_USER_GROUPID ="87654321";
	public static final String DEFAULT_BCO_USER_GROUP ="cpit";
	
	public static final String IS_POST_90_UPGRADE = "IS_POST_90_UPGRADE";
	
	public static final String BCO_LEGACY_HAVE_IKIT ="BCO_LEGACY_HAVE_IKIT";  //List of ikit that have been granted for BCO in previous installation
	public static final String BCO_LEGACY_HAVE_IKIT_VARS ="BCO_LEGACY_HAVE_IKIT_VARS";  //Variable dumped from previous installation
	public static final String BCO_LEGACY_INSTALLED_VERS ="BCO_LEGACY_INSTALLED_VERS";  //Installed Version 
	public static final String BCO_LEGACY_INSTALLED_MAJOR_VERS ="BCO_LEGACY_INSTALLED_MAJOR_VERS";  //Installed Major Version
	public static final String BCO_LEGACY_INSTALLED_MINOR_VERS ="BCO_LEGACY_INSTALLED_MINOR_VERS";  //Installed Minor Version
	public static final String IS_BCO_DB_MIGRATION_REQUIRED = "IS_BCO_DB_MIGRATION_REQUIRED";
	public static final String IS_INSTALLING_CONFIGURATION_CHANGED = "IS_INSTALLING_CONFIGURATION_CHANGED";
	public static final String IS_INSTALLED_CONFIGURATION_ADDED = "IS_INSTALLED_CONFIGURATION_ADDED";
	
	public static final String HOST_ID = "HOST_ID";
	public static final String SCHEDULER_ID = "SCHEDULER_ID";
	public static final String DATA_ACCUMULATOR_ID = "DATA_ACCUMULATOR_ID"; 
	 
	public static final String IS_DEFS_UPGRADED = "IS_DEFS_UPGRADED";
	
	/**
	 * These values are opaque literals and are compared only as whole strings. Nothing in this
	 * interface derives or checks their content.
	 */
	public static final String BCO_PRODUCT_KEY_1_0_TO_1_3 = "1427eca3c2f9dd7f032f78bdf0b61d7b";
	public static final String BCO_PRODUCT_KEY_2_0_TO_2_1 = "9f07138099fff0e1f023729d2accd0c8";
	public static final String BCO_PRODUCT_KEY_2_2 = "f5f314d91829a828f92cc5b1e90d9f3f";
	public static final String BCO_PRODUCT_KEY_2_3 = "a451761bcf9d0a5c37c9fa3886f3e3cd";
	public static final String BCO_PRODUCT_KEY_2_4 = "6f589ac0dcfa97befbb63487707b788e";
	public static final String BCO_PRODUCT_KEY_2_5 = "bf38061a263da9ca77200e569e0f8c2c";
	public static final String BCO_PRODUCT_KEY_3_4 = "973834e0bcdcde12616f02ff3234b2a0";
	/**
	 * Unlike the hex-like keys above, this key is a short readable word. It is the last entry of
	 * the history array below.
	 */
	public static final String BCO_IA_PRODUCT_KEY = "BCO";

	/**
	 * Holds eight entries: the seven earlier keys in the order they are declared above, then the
	 * readable key. A search through the array meets them in that order. The array field is final,
	 * but it is a single shared instance rather than an inlined constant.
	 */
	public static final String [] BCO_PRODUCT_KEYS_HISTORY = {
		BCO_PRODUCT_KEY_1_0_TO_1_3,
		BCO_PRODUCT_KEY_2_0_TO_2_1,
		BCO_PRODUCT_KEY_2_2,
		BCO_PRODUCT_KEY_2_3,
		BCO_PRODUCT_KEY_2_4,
		BCO_PRODUCT_KEY_2_5,
		BCO_PRODUCT_KEY_3_4,
		BCO_IA_PRODUCT_KEY
	};
	
	public static final String BCO_SERVLET_URL = "BCO_SERVLET_URL"; 
	/**
	 * These hold the same text as HTTP and HTTPS further down. String compile-time constants are
	 * interned, so equals, and even ==, report them as equal.
	 */
	public static final String WEB_STANDARD_PROTOCOL = "http"; 
	public static final String WEB_SECURE_PROTOCOL = "https";
	/**
	 * Ports are stored as text. A caller needs Integer.parseInt("8443") to get 8443 before doing
	 * any numeric comparison or socket use.
	 */
	public static final String APACHEPORT = "8000"; 
	public static final String APACHEHTTPSPORT = "8443";
	
	public static final String BCO_ORACLE = "BCO_ORACLE";
	public static final String BCO_SQL = "BCO_SQL";
	public static final String BCO_PORT = "BCO_PORT";	
	/**
	 * Unlike most keys, the value is wrapped in leading and trailing underscores, so a lookup must
	 * use this constant and not the bare field name.
	 */
	public static final String BCO_DB_TYPE = "_BCO_DB_TYPE_";
	
	/**
	 * The stored key drops the PROP_ prefix. The second key also drops the TOCONFIRM suffix, so
	 * the value is "DEPRECATED_CUSTOM_VIEWS_DROP", not the field name.
	 */
	public static final String PROP_CUSTOM_VIEWS_ON_LIFERAY_FOUND = "CUSTOM_VIEWS_ON_LIFERAY_FOUND";
	public static final String PROP_DEPRECATED_CUSTOM_VIEWS_DROP_TOCONFIRM = "DEPRECATED_CUSTOM_VIEWS_DROP";
	
	/**
	 * This is an upper-case literal that typed input is checked against. Whether the check ignores
	 * case depends on the comparing code, not on this field.
	 */
	public static final String CUSTOM_VIEWS_CONFIRM_TEXT = "CONFIRM";
	
	/**
	 * Like the database-type key above, this value carries surrounding underscores that the field
	 * name also shows.
	 */
	public static final String _HA_JDBC_URL_ = "_HA_JDBC_URL_";
	
	public static final String BCO_DB_HOST = "BCO_DB_HOST"; 
	public static final String BCO_DB_PORT = "BCO_DB_PORT"; 
	public static final String BCO_DB_LOGIN = "BCO_DB_LOGIN"; 
	public static final String BCO_DB_PASSWORD = "BCO_DB_PASSWORD"; 
	
	public static final String BCO_DB_ADVANCED = "BCO_DB_ADVANCED"; 
	public static final String BCO_UPDATE_DB_PWD = "BCO_UPDATE_DB_PWD";
	/**
	 * The value ends at ADVANCED and lacks the _SETTINGS part of the field name.
	 */
	public static final String BCO_ORACLE_CLIENT_ADVANCED_SETTINGS = "BCO_ORACLE_CLIENT_ADVANCED";
	public static final String BCO_ORACLE_USE_LDAP = "BCO_ORACLE_USE_LDAP";
	public static final String BCO_DB_CREATE_SCHEMA = "BCO_DB_CREATE_SCHEMA"; 
	public static final String BCO_HA_ENABLE = "BCO_HA_ENABLE"; 


	public static final String BCO_ENABLE_SERVICENAME_SYNTAX = "BCO_ENABLE_SERVICENAME_SYNTAX"; 
	/**
	 * These match the two keywords an Oracle connect descriptor uses to name the target database:
	 * by service name or by instance identifier.
	 */
	public static final String ORACLE_SERVICE_NAME = "SERVICE_NAME";
	public static final String ORACLE_SID = "SID";
	public static final String ADDITIONAL_SERVER_IN_THIS_DEPOLYMENT = "ADDITIONAL_SERVER_IN_THIS_DEPOLYMENT"; 
	public static final String BCO_SECURE_ID = "H4sIAAAAAAAAAAFBAL7/ATXD+zzMnai8e/PgZ/p9wMZNKQtbga6peldW2cL0uPNAjoWSERdouXi5qcH9/p0wdrwaYdWqtt7YDlmOh/4XntkKIyUaQQAAAA..";
	
	/**
	 * The first two are parameter names and the rest are lower-case values for the action
	 * parameter. The migration action is the only value with an underscore.
	 */
	public static final String BCO_ACTION = "action"; 
	public static final String BCO_VERSION = "version"; 
	public static final String BCO_ACTION_LIST = "list"; 
	public static final String BCO_ACTION_REGISTER = "register"; 
	public static final String BCO_ACTION_DELETE = "delete"; 
	public static final String BCO_ACTION_NOTIFY = "notify"; 
	public static final String BCO_ACTION_UPDATE = "update"; 
	public static final String BCO_ACTION_MIGRATION = "host_migration"; 
	public static final String HOSTID = "hostid"; 
	public static final String ACTION_LIST_CONF = "listconf"; 
	public static final String HOSTNAME = "hostname"; 
	public static final String SECUREID = "secureid"; 
	public static final String SCHEDULERID = "schedulerid";
	public static final String ID = "id";
	
	/**
	 * This path ends in '?', so a query is appended directly. For example, adding "action=list"
	 * from the action constants gives "/console/components/installation.do?action=list".
	 */
	public static final String BCO_INSTALL_URL = "/console/components/installation.do?"; 
	/**
	 * This one ends in '&', so further name=value pairs are appended straight after it without
	 * another separator.
	 */
	public static final String BCO_INSTALL_REMOTE_URL = "/dh-services/controller/register?auth?user=admin&"; 
	/**
	 * These are the two prefixes shared by the paths nearby. Each path starting "/console" or
	 * "/dh-services/controller" begins with one of them.
	 */
	public static final String BASE_CONSOLE_CONTEXT = "/console" ; 
	public static final String BASE_CONTAINER_CONTROLLER_CONTEXT = "/dh-services/controller" ; 
	/**
	 * The last segment of each of these five paths, namely common, ca, client, agent and service,
	 * matches the key base directory names declared near the end of the interface.
	 */
	public static final String BCO_SECURE_COMMON_KEYS_URL = "/secureKeys/common";
	public static final String BCO_SECURE_CA_URL = "/secureKeys/ca"; 
	public static final String BCO_SECURE_CLIENT_URL = "/secureKeys/client"; 
	public static final String BCO_SECURE_AGENT_URL = "/secureKeys/agent"; 
	public static final String BCO_SECURE_SERVICE_URL = "/secureKeys/service"; 
	public static final String BCO_REMOTE_CONFIGURATION_PROVIDER_URL = "/dh-services/controller/properties";
	public static final String BCO_CONFIGURATION_PROVIDER_URL = "/console/confproperties.do"; 
	
	/**
	 * These are textual booleans. Boolean.parseBoolean returns true only for "true", ignoring
	 * case, and returns false for everything else, including null.
	 */
	public static final String TRUE = "true"; 
	public static final String FALSE = "false"; 
	/**
	 * These are keys for choosing between the default connection and the custom direct or remote
	 * connections, plus the protocol used by a custom one.
	 */
	public static final String BCO_DEFAULT_CONNECTION = "BCO_DEFAULT_CONNECTION"; 
	public static final String CUSTOM_CONNECTION = "CUSTOM_CONNECTION"; 
	public static final String CUSTOM_DIRECT_CONNECTION = "CUSTOM_DIRECT_CONNECTION"; 
	public static final String CUSTOM_REMOTE_CONNECTION = "CUSTOM_REMOTE_CONNECTION";
	public static final String CUSTOM_CONNECTION_PROTOCOL = "CUSTOM_CONNECTION_PROTOCOL";
	public static final String HTTP = "http";
	public static final String HTTPS = "https"; 
	/**
	 * These are proxy keys. The secure password key keeps the SECPWD spelling in its value as
	 * well.
	 */
	public static final String REE_PROXY_HOST = "REE_PROXY_HOST";
	public static final String REE_PROXY_PORT = "REE_PROXY_PORT";
	public static final String REE_PROXY_USER = "REE_PROXY_USER";
	public static final String REE_PROXY_SECPWD = "REE_PROXY_SECPWD";
	public static final String IS_PROXY_CONFIGURED = "IS_PROXY_CONFIGURED";
	public static final String IS_PROXY_AUTHENTICATION_REQUIRED = "IS_PROXY_AUTHENTICATION_REQUIRED";
	
	/**
	 * These are host and port key pairs for the web, datahub and generic URL. Each pair's values
	 * match their field names.
	 */
	public static final String WEB_URL_HOST = "WEB_URL_HOST"; 
	public static final String WEB_URL_PORT = "WEB_URL_PORT"; 

	public static final String DATAHUB_URL_HOST = "DATAHUB_URL_HOST"; 
	public static final String DATAHUB_URL_PORT = "DATAHUB_URL_PORT"; 
	
	public static final String URL_HOST = "URL_HOST"; 
	public static final String URL_PORT = "URL_PORT"; 
	public static final String IS_REMOTE_COMPONENT = "IS_REMOTE_COMPONENT"; 
	public static final String VALIDATE_SELECTED_COMPONENTS = "VALIDATE_SELECTED_COMPONENTS"; 
	public static final String BCO_FEATURE_VALID = "BCO_FEATURE_VALID"; 
	
	/**
	 * These are bare file names with no directory part. Most end in ".sh", matching
	 * SHELL_SCRIPT_EXT, but the Perl check ends in ".pl".
	 */
	public static final String BCO_SCRIPTS_DIR = "scripts";
	public static final String BCO_SILENT_OPTION_FILES = "silentInstallTemplates";
	public static final String BCO_SILENT_UNINSTALL_FILE_OPTION = "BCO_UNINSTALL.txt";
	public static final String BCO_START_SERVICES_FILENAME = "start_services.sh";
	public static final String BCO_CLEAN_CRONTAB_ENTRIES_FILENAME = "clean_crontab_entry.sh";
	public static final String BCO_CREATE_BCO_STRUCTURE_FILENAME = "create_bco_symlinks.sh";
	public static final String BCO_VALIDATE_PERL_LIBWWW_PERL = "testPerlLibWWW.pl";
	public static final String BCO_CHECK_USER_EXISTANCE = "check_user_existance.sh"; 
	public static final String BCO_ADD_USER_FILENAME = "add_user.sh"; 
	public static final String BCO_CHECK_USER_FILENAME = "check_existing_user.sh"; 
	public static final String BCO_CHECK_OPENSSL_FILENAME = "check_openssl.sh";
	public static final String BCO_CHECK_LIMIT = "check_limit.sh"; 
	public static final String BCO_ADD_LIMIT = "add_limit.sh";
	public static final String BCO_ADD_LIMIT_SOLARIS = "add_limit_solaris.sh";
	public static final String BCO_GET_GROUPNAME_BY_GROUPID = "get_groupname_by_groupid.sh";
	public static final String BCO_CREATE_KEY_CERT_FOR_HTTPS = "create_key_cert_for_https.sh";
	public static final String BCO_CHANGE_OWNERSHIP_FILENAME = "change_ownership.sh";
	public static final String BCO_CHANGE_FILE_OWNERSHIP_FILENAME = "change_file_ownership.sh";
	public static final String BCO_CHANGE_RESERVED_PERMISSIONS = "change_reserved_permissions.sh";
	public static final String BCO_REMOVE_KEYS_FROM_TMP = "remove_keys_from_tmp.sh";
	public static final String BCO_DETECT_ORACLE_CLIENT_HOME_FOLDER = "detect_ora_client_home.sh";
		
	public static final String BCO_ENABLE_SERVICE_CONTAINER = "servicecontainer_status.sh"; 
	/**
	 * Unlike the bare script name above, this value is a path that starts with '/'. Appended to a
	 * directory such as /opt/app, it gives
	 * /opt/app/servicecontainer/conf/servicecontainer_status.sh.
	 */
	public static final String BCO_SERVICE_CONTAINER_STATUS_FILE = "/servicecontainer/conf/servicecontainer_status.sh";
	
	/**
	 * These are template subfolder names. The httpd variants differ only by a suffix per platform,
	 * and all are bare names joined by the caller.
	 */
	public static final String BCO_Templates_DIR = "templates";
	
	public static final String BCO_UNINSTALL_DIR = "UninstallBMCBCO"; 
	public static final String BCO_HTTPD_Templates_DIR = "httpd"; 
	public static final String BCO_HTTPD_SUSE_Templates_DIR = "httpd_suse"; 
	public static final String BCO_HTTPD_SUN_OS_Templates_DIR = "httpd_sunos"; 
	public static final String BCO_HTTPD_CENTOS7RH7_Templates_DIR = "httpd_RHCentOS7"; 
	public static final String BCO_AS_Templates_DIR = "as";   
	public static final String BCO_ETL_Templates_DIR = "etl"; 
	public static final String BCO_REMOTEETL_Templates_DIR = "remoteetl"; 
	public static final String BCO_COMMONS_Templates_DIR = "common"; 
	public static final String BCO_SERVICE_CONTAINER_Templates_DIR = "servicecontainer"; 
	public static final String BCO_DATAHUB_Templates_DIR = "datahub"; 
	public static final String BCO_DYNSERVICES_REGISTRY_Templates_DIR = "dynservices-registry"; 
	
	/**
	 * These are SQL template file names: one each for Oracle and PostgreSQL user and tablespace
	 * creation, and one for migration.
	 */
	public static final String ORACLE_DB_TEMPLATE_FILE = "create_users_tablespaces.sql"; 
	public static final String POSTGRES_DB_TEMPLATE_FILE = "create_postgres_users_tablespaces.sql"; 
	public static final String DB_MIGRATION_TEMPLATE_FILE = "migration_as_sysdba_template.sql"; 
	
	public static final String IS_REMOTE = "IS_REMOTE"; 
	public static final String IS_DATAHUB_INSTALLED = "IS_DATAHUB_INSTALLED";

	/**
	 * The value "CUSTOM" is also held by AGING_CONF_CUSTOM_SELECTION. The string alone does not
	 * tell which of the two selections it came from.
	 */
	public static final String BCO_TYPICAL_VALUE = "TYPICAL"; 
	public static final String BCO_CUSTOM_VALUE = "CUSTOM"; 
	public static final String IS_COMPONENT_REGISTRATION_DONE = "IS_COMPONENT_REGISTRATION_DONE"; 
	public static final String IS_COMPONENT_DEREGISTRATION_DONE = "IS_COMPONENT_DEREGISTRATION_DONE";
	/**
	 * This extension includes the leading dot. Appending it to "stop_services" gives
	 * "stop_services.sh".
	 */
	public static final String SHELL_SCRIPT_EXT = ".sh"; 
	/**
	 * These are Unix octal modes. In 770 each 7 is read 4 + write 2 + execute 1 for owner and
	 * group, and 0 gives others nothing. In 600 the owner gets read 4 + write 2 and everyone else
	 * nothing.
	 */
	public static final String EXEC_PERMISSION = "770"; 
	public static final String CURRENT_USER_VISIBILITY_PERMISION = "600"; 
	public static final String BCO_STOP_SERVICES_FILENAME = "stop_services.sh"; 

	/**
	 * The value is mixed-case and differs from the field name's upper-case form.
	 */
	public static final String BACKUP_EXTENTION = "Backup_Extention"; 
	
	/**
	 * These are service names. "all" is the one value that stands for every service rather than a
	 * single one.
	 */
	public static final String ALL_SERVICE_NAME = "all";
	public static final String WEB_SERVICE_NAME = "web";
	public static final String SCHEDULER_SERVICE_NAME = "scheduler";
	public static final String RSERVER_SERVICE_NAME = "rserver";
	public static final String DATAHUB_SERVICE_NAME = "datahub";
	public static final String DYNSERVICES_REGISTRY_SERVICE_NAME = "dynservices-registry";
	public static final String FORECAST_SERVICE_NAME = "dynservices-costforecasting";
	public static final String CCC_PRICE_SERVICE_NAME = "dynservices-costprices";
	public static final String OPTIMIZER_SERVICE_NAME = "dynservices-optimizer";
	
	public static final String HTTPD_SERVICE_NAME = "httpd";
	
	public static final String WATCHDOG_NAME = "watchdog.sh";
	/**
	 * Inside the Java literal, "\\" becomes one backslash, so the stored text is
	 * \/tools\/watchdog\.sh. As a regular expression, the escaped '.' matches only a literal dot.
	 */
	public static final String COMMON_WATCHDOG_NAME = "\\/tools\\/watchdog\\.sh";
	public static final String RSERVER_WATCHDOG_NAME = "\\/tools\\/r_watchdog\\.sh";

	/**
	 * These two values name the user kinds: the literal account name "root", and a descriptive
	 * "non-root".
	 */
	public static final String BCO_INSTALL_BLOCKED_USER = "root";
	public static final String BCO_INSTALL_ALLOWED_USER = "non-root";
	
	public static final String BCO_INSTANCE_FOUND = "BCO_INSTANCE_FOUND";
	public static final String IS_PARTITIONING_ENABLE = "IS_PARTITIONING_ENABLE";
	/**
	 * The default client path is absolute. The alias and service defaults share the same value.
	 */
	public static final String DEFAULT_ORACLE_HOME = "/opt/oracle/product/12.2.0/client_1";
	public static final String DEFAULT_ORACLE_ALIAS = "ORA12G";
	public static final String DEFAULT_ORACLE_SERVICE = "ORA12G";
	/**
	 * These are the well-known default listener ports of Oracle (1521) and PostgreSQL (5432), kept
	 * as text.
	 */
	public static final String DEFAULT_ORACLE_DB_PORT = "1521";
	public static final String DEFAULT_POSTGRES_DB_PORT = "5432";
	/**
	 * Java does not expand these; the '$' stays literal. Only a shell, or code that substitutes
	 * environment variables, turns "$ORACLE_HOME" into a path.
	 */
	public static final String ORACLE_HOME="$ORACLE_HOME";
	public static final String ORACLE_BASE="$ORACLE_BASE";
	public static final String DEFAULT_BCO_DB_LOGIN = "sys";
	public static final String DEFAULT_BCO_DB_LOGIN_PG = "postgres";
	public static final String DEFAULT_DB_PATH = "/opt/bmc/BCO";
	public static final String DEFAULT_POSTGRES_DATAFILE_PATH = "/data/postgresql/tablespaces";
	/**
	 * This also starts with an unexpanded "$ORACLE_HOME", so it is a usable path only after that
	 * variable is substituted.
	 */
	public static final String DEFAULT_TNS_NAMES_FILE_LOCATION = "$ORACLE_HOME/network/admin";
	/**
	 * These are default tablespace, role and user names. The CPIT constants further down form a
	 * parallel set of eight where "BCO" is replaced by "CPIT", for example BCO_DATA_IDX to
	 * CPIT_DATA_IDX.
	 */
	public static final String DEFAULT_TBS_CATALOG = "BCO";
	public static final String DEFAULT_TBS_CATALOG_IDX = "BCO_IDX";
	public static final String DEFAULT_TBS_DATA = "BCO_DATA";
	public static final String DEFAULT_TBS_DATA_IDX = "BCO_DATA_IDX";
	public static final String DEFAULT_DBREPROLE = "BCO_REP_ROLE";
	public static final String DEFAULT_DBOWNROLE = "BCO_OWN_ROLE";
	public static final String DEFAULT_DBUSR = "BCO_OWN";
	public static final String DEFAULT_DBPWD = "BmcCapac1ty_OWN";
	public static final String DEFAULT_DBREPORTUSR= "BCO_REP";
	public static final String DEFAULT_DBREPPWD = "BmcCapac1ty_REP";
	public static final String DEFAULT_DATAHUB_URL_PORT = "8000";
	/**
	 * These are plain ints, so a schema version read as text must be parsed before it is compared
	 * with them. Here 486 is below 700.
	 */
	public static final int DISALLOWED_SCHEMA_VERSION= 486;
	public static final int SCHEMA_VERSION_90= 700;
	
	/**
	 * These are flags recording which components an existing installation was found to contain.
	 */
	public static final String IS_WEB_FOUND = "IS_WEB_FOUND"; 
	public static final String IS_PRIMARY_SCH_FOUND = "IS_PRIMARY_SCH_FOUND"; 
	public static final String IS_DATAHUB_FOUND = "IS_DATAHUB_FOUND"; 
	public static final String IS_ETL_FOUND = "IS_ETL_FOUND"; 
	
	public static final String IS_DB_FOUND = "IS_DB_FOUND"; 
	public static final String _ORACLE_BASE_ = "_ORACLE_BASE_";
	/**
	 * Each value equals its field name and mirrors one of the BCO defaults above, with CPIT in
	 * place of BCO.
	 */
	public static final String CPIT				= "CPIT";
	public static final String CPIT_IDX			= "CPIT_IDX";
	public static final String CPIT_DATA			= "CPIT_DATA";
	public static final String CPIT_DATA_IDX		= "CPIT_DATA_IDX";
	public static final String CPIT_OWN_ROLE		= "CPIT_OWN_ROLE";
	public static final String CPIT_REP_ROLE		= "CPIT_REP_ROLE";
	public static final String CPIT_OWN			= "CPIT_OWN";
	public static final String CPIT_REP			= "CPIT_REP";
	
	/**
	 * These are flow markers: repair, reconfiguration and migration, plus the key for migrating
	 * the repository.
	 */
	public static final String IS_REPAIR_FLOW = "IS_REPAIR_FLOW";
	public static final String IS_RECONFIGURATION_FLOW = "IS_RECONFIGURATION_FLOW";
	public static final String IS_MIGRATION_FLOW = "IS_MIGRATION_FLOW";
	public static final String MIGRATE_REPOSITORY = "MIGRATE_REPOSITORY";
	
	/**
	 * Aging keys follow one grid: four granularities (MONTH, DAY, HOUR, DET) times three lengths
	 * (SHORT, MEDIUM, LONG) times two kinds (WKLD, SYS). That makes 24 keys.
	 */
	public static final String AGING_MONTH_SHORT_WKLD 	= "AGING_MONTH_SHORT_WKLD";
	public static final String AGING_MONTH_MEDIUM_WKLD 	= "AGING_MONTH_MEDIUM_WKLD";
	public static final String AGING_MONTH_LONG_WKLD 	= "AGING_MONTH_LONG_WKLD";
	
	public static final String AGING_DAY_SHORT_WKLD 	= "AGING_DAY_SHORT_WKLD";
	public static final String AGING_DAY_MEDIUM_WKLD 	= "AGING_DAY_MEDIUM_WKLD";
	public static final String AGING_DAY_LONG_WKLD 		= "AGING_DAY_LONG_WKLD";
	
	public static final String AGING_HOUR_SHORT_WKLD 	= "AGING_HOUR_SHORT_WKLD";
	public static final String AGING_HOUR_MEDIUM_WKLD 	= "AGING_HOUR_MEDIUM_WKLD";
	public static final String AGING_HOUR_LONG_WKLD 	= "AGING_HOUR_LONG_WKLD";
	
	public static final String AGING_DET_SHORT_WKLD 	= "AGING_DET_SHORT_WKLD";
	public static final String AGING_DET_MEDIUM_WKLD 	= "AGING_DET_MEDIUM_WKLD";
	public static final String AGING_DET_LONG_WKLD 		= "AGING_DET_LONG_WKLD";
	
	public static final String AGING_MONTH_SHORT_SYS 	= "AGING_MONTH_SHORT_SYS";
	public static final String AGING_MONTH_MEDIUM_SYS 	= "AGING_MONTH_MEDIUM_SYS";
	public static final String AGING_MONTH_LONG_SYS 	= "AGING_MONTH_LONG_SYS";
	
	public static final String AGING_DAY_SHORT_SYS 	= "AGING_DAY_SHORT_SYS";
	public static final String AGING_DAY_MEDIUM_SYS 	= "AGING_DAY_MEDIUM_SYS";
	public static final String AGING_DAY_LONG_SYS 		= "AGING_DAY_LONG_SYS";
	
	public static final String AGING_HOUR_SHORT_SYS 	= "AGING_HOUR_SHORT_SYS";
	public static final String AGING_HOUR_MEDIUM_SYS 	= "AGING_HOUR_MEDIUM_SYS";
	public static final String AGING_HOUR_LONG_SYS 		= "AGING_HOUR_LONG_SYS";
	
	public static final String AGING_DET_SHORT_SYS 	= "AGING_DET_SHORT_SYS";
	public static final String AGING_DET_MEDIUM_SYS 	= "AGING_DET_MEDIUM_SYS";
	public static final String AGING_DET_LONG_SYS 		= "AGING_DET_LONG_SYS";
	
	/**
	 * This is the default unit text, "days", for the unit keys that follow.
	 */
	public static final String DEF_UNIT_MEASURE_AGING 		= "days";
	/**
	 * There are 24 unit keys, each formed as "UNIT_MEASURE_" plus the matching aging key. For
	 * example, "UNIT_MEASURE_" + "AGING_MONTH_SHORT_WKLD" gives the first one.
	 */
	public static final String UNIT_MEASURE_AGING_MONTH_SHORT_WKLD 	= "UNIT_MEASURE_AGING_MONTH_SHORT_WKLD";
	public static final String UNIT_MEASURE_AGING_MONTH_MEDIUM_WKLD = "UNIT_MEASURE_AGING_MONTH_MEDIUM_WKLD";
	public static final String UNIT_MEASURE_AGING_MONTH_LONG_WKLD 	= "UNIT_MEASURE_AGING_MONTH_LONG_WKLD";
	
	public static final String UNIT_MEASURE_AGING_DAY_SHORT_WKLD 		= "UNIT_MEASURE_AGING_DAY_SHORT_WKLD";
	public static final String UNIT_MEASURE_AGING_DAY_MEDIUM_WKLD 		= "UNIT_MEASURE_AGING_DAY_MEDIUM_WKLD";
	public static final String UNIT_MEASURE_AGING_DAY_LONG_WKLD 		= "UNIT_MEASURE_AGING_DAY_LONG_WKLD";
	
	public static final String UNIT_MEASURE_AGING_HOUR_SHORT_WKLD 		= "UNIT_MEASURE_AGING_HOUR_SHORT_WKLD";
	public static final String UNIT_MEASURE_AGING_HOUR_MEDIUM_WKLD 		= "UNIT_MEASURE_AGING_HOUR_MEDIUM_WKLD";
	public static final String UNIT_MEASURE_AGING_HOUR_LONG_WKLD 		= "UNIT_MEASURE_AGING_HOUR_LONG_WKLD";
	
	public static final String UNIT_MEASURE_AGING_DET_SHORT_WKLD 		= "UNIT_MEASURE_AGING_DET_SHORT_WKLD";
	public static final String UNIT_MEASURE_AGING_DET_MEDIUM_WKLD 		= "UNIT_MEASURE_AGING_DET_MEDIUM_WKLD";
	public static final String UNIT_MEASURE_AGING_DET_LONG_WKLD 		= "UNIT_MEASURE_AGING_DET_LONG_WKLD";
	
	public static final String UNIT_MEASURE_AGING_MONTH_SHORT_SYS 		= "UNIT_MEASURE_AGING_MONTH_SHORT_SYS";
	public static final String UNIT_MEASURE_AGING_MONTH_MEDIUM_SYS 		= "UNIT_MEASURE_AGING_MONTH_MEDIUM_SYS";
	public static final String UNIT_MEASURE_AGING_MONTH_LONG_SYS 		= "UNIT_MEASURE_AGING_MONTH_LONG_SYS";
	
	public static final String UNIT_MEASURE_AGING_DAY_SHORT_SYS 		= "UNIT_MEASURE_AGING_DAY_SHORT_SYS";
	public static final String UNIT_MEASURE_AGING_DAY_MEDIUM_SYS 		= "UNIT_MEASURE_AGING_DAY_MEDIUM_SYS";
	public static final String UNIT_MEASURE_AGING_DAY_LONG_SYS 			= "UNIT_MEASURE_AGING_DAY_LONG_SYS";
	
	public static final String UNIT_MEASURE_AGING_HOUR_SHORT_SYS 		= "UNIT_MEASURE_AGING_HOUR_SHORT_SYS";
	public static final String UNIT_MEASURE_AGING_HOUR_MEDIUM_SYS 		= "UNIT_MEASURE_AGING_HOUR_MEDIUM_SYS";
	public static final String UNIT_MEASURE_AGING_HOUR_LONG_SYS 		= "UNIT_MEASURE_AGING_HOUR_LONG_SYS";
	
	public static final String UNIT_MEASURE_AGING_DET_SHORT_SYS 		= "UNIT_MEASURE_AGING_DET_SHORT_SYS";
	public static final String UNIT_MEASURE_AGING_DET_MEDIUM_SYS 		= "UNIT_MEASURE_AGING_DET_MEDIUM_SYS";
	public static final String UNIT_MEASURE_AGING_DET_LONG_SYS 			= "UNIT_MEASURE_AGING_DET_LONG_SYS";
	
	/**
	 * This is an int upper bound counted in years, not in the "days" default unit above.
	 */
	public static final int  MAX_AGING_IN_YEARS = 50;
	/**
	 * Both are long, so arithmetic between them stays in long. For example, 5000 times 40 gives
	 * 200000 without any int overflow concern.
	 */
	public static final long AGING_TEST_ENTITIES = 5000;
	public static final long AGING_TEST_AVG_SERIES = 40;
	
	
	/**
	 * This suffix carries its leading dot. Appended to CO_MIGRATION_FOLDER, it gives
	 * "co_migration_package.tar.gz".
	 */
	public static final String TAR_GZ =".tar.gz";
	public static final String CO_MIGRATION_FOLDER = "co_migration_package";
	public static final String CO_MIGRATION_COMPONENTS = "co_migration_components";
	public static final String CO_MIGRATION_REPOSITORY = "co_repository";
	public static final String REPOSITORY = "repository";
	
	/**
	 * These are a script name and two bare directory names. Joined in the order scheduler, bin,
	 * script, they would form scheduler/bin/dbspacemanager.sh.
	 */
	public static final String BCO_DB_SPACEMANAGER_FILENAME = "dbspacemanager.sh";
	public static final String BCO_SCHEDULER_DIR = "scheduler";
	public static final String BCO_BIN_DIR = "bin";
	
	/**
	 * This is an int, so it compares numerically. Its meaning is set by the code that reads it.
	 */
	public static final int CURRENT_LIFERAY_VERSION = 6006;
	
	/**
	 * These keys pick between local and shared repository configuration. The NFS and CIFS keys
	 * below describe the shared source.
	 */
	public static final String REPOSITORY_CONFIGURATION = "REPOSITORY_CONFIGURATION";
	public static final String LOCAL_REPOSITORY = "LOCAL_REPOSITORY";
	public static final String SHARED_REPOSITORY = "SHARED_REPOSITORY";
	public static final String SRC_TYPE = "SRC_TYPE";
	public static final String NFS_SERVER = "NFS_SERVER";
	public static final String NFS_PATH = "NFS_PATH";
	public static final String CIFS_SHAREDURL = "CIFS_SHAREDURL";
	public static final String CIFS_USER = "CIFS_USER";
	public static final String CIFS_PASSWORD = "CIFS_PASSWORD";
	public static final String CIFS_DOMAIN = "CIFS_DOMAIN";
	public static final String MOUNTED_SHARED_REPOSITORY = "MOUNTED_SHARED_REPOSITORY";
	
	public static final String BCO_WEB_SERVER_CONFIGURATION = "BCO_WEB_SERVER_CONFIGURATION";
	public static final String BCO_RSSO_CONFIGURATION = "BCO_RSSO_CONFIGURATION";
	/**
	 * These RSSO keys cover host, port and protocol choices. Unlike the other folder names, the
	 * relative directory holds two segments joined by '/'.
	 */
	public static final String BCO_RSSO_HOSTNAME = "BCO_RSSO_HOSTNAME";
	public static final String BCO_RSSO_PORT = "BCO_RSSO_PORT";
	public static final String BCO_RSSO_USE_HTTPS = "BCO_RSSO_USE_HTTPS";
	public static final String BCO_RSSO_PROTOCOL = "BCO_RSSO_PROTOCOL";
	public static final String BCO_RSSO_DEFAULT_PROTOCOL = "BCO_RSSO_DEFAULT_PROTOCOL";
	public static final String RSSO_RELATIVE_DIR = "web/rsso";
	public static final String RSSO_AGENT_PROPS_FILE = "rsso-agent.properties";
	
	/**
	 * These TSPS keys hold host, port and protocol. They mirror the RSSO key group except for its
	 * HTTPS and default-protocol keys.
	 */
	public static final String BCO_TSPS_CONFIGURATION = "BCO_TSPS_CONFIGURATION";
	public static final String BCO_TSPS_HOSTNAME = "BCO_TSPS_HOSTNAME";
	public static final String BCO_TSPS_PORT = "BCO_TSPS_PORT";
	public static final String BCO_TSPS_PROTOCOL = "BCO_TSPS_PROTOCOL";
	
	/**
	 * This equals SUCCESS_SECURE_KEY further down, both being 200, so a check against either one
	 * accepts the same response.
	 */
	public static final int HTTP_STATUS_OK = 200 ;
	
	/**
	 * Three selection values: DEFAULT, CUSTOM, and LEAVE_SELECTION to keep the current setting.
	 */
	public static final String AGING_CONF_SELECTION = "AGING_CONF_SELECTION";
	public static final String AGING_CONF_DEFAULT_SELECTION = "DEFAULT";
	public static final String AGING_CONF_CUSTOM_SELECTION = "CUSTOM";
	public static final String AGING_CONF_LEAVE_CURRENT_SELECTION = "LEAVE_SELECTION";
	
	/**
	 * These are installation-type selection values: application server or external server.
	 */
	public static final String INSTALLATION_TYPE_SELECTION = "INSTALLATION_TYPE_SELECTION";
	public static final String INSTALLATION_TYPE_AS_SELECTION = "APPLICATION_SERVER";
	public static final String INSTALLATION_TYPE_EXT_SERVER_SELECTION = "EXTERNAL_SERVER";
	
	public static final String BCO_USER_INFORMATION = "BCO_USER_INFORMATION";
	public static final String BCO_USER_ADDITION = "BCO_USER_ADDITION";
	public static final String IS_BCO_USER_ALREADY_EXISTS = "IS_BCO_USER_ALREADY_EXISTS";
	
	/**
	 * These are bare script names. The service-container entry is a directory-style name without
	 * the .sh extension.
	 */
	public static final String BCO_STOP_R_SERVER_SCRIPT = "rserve_stop.sh";
	public static final String BCO_CLEAN_FROM_90_SCRIPT = "clean_from_90.sh";
	public static final String BCO_CLEAN_DATACCUM_SCRIPT = "clean_dataccum.sh";
	public static final String BCO_SERVICE_CONTAINER = "servicecontainer"; 
	
	// Database schema uninstall
	public static final String UNINSTALL_DB_SCHEMA_CONFIRM = "UNINSTALL_DB_SCHEMA_CONFIRM";
	/**
	 * ERASE_VALUE holds the upper-case word checked for drop confirmation, and the drop script
	 * name follows.
	 */
	public static final String ERASE_TEXT_FIELD = "ERASE_TEXT_FIELD";
	public static final String ENABLE_DB_SCHEMA_UNINSTALL = "ENABLE_DB_SCHEMA_UNINSTALL";
	public static final String DROP_DB_SCHEMA_AND_CONTENT = "DROP_DB_SCHEMA_AND_CONTENT";
	public static final String ERASE_VALUE = "ERASE";
	public static final String BCO_DROP_DB_SCHEMA_SCRIPT = "drop_db_schema.sh";
	public static final String START_SERVICE_CONTAINER_SERVICE = "START_SERVICE_CONTAINER_SERVICE";
	
	// flag used during upgrading to customize templates
	public static final String BCO_CUSTOMIZE_TEMPLATES_FOR_UPGRADE = "BCO_CUSTOMIZE_TEMPLATES_FOR_UPGRADE";

	// operating systems
	public static final String CENTOS7_x86_64 = "centOS7_x86-64";
	/**
	 * The first three identifiers use underscores and a hyphen, while CENTOS and REDHAT are
	 * display-style names. "Red Hat" contains a space, so splitting on whitespace would break it
	 * in two.
	 */
	public static final String RHEL6_x86_64 = "RHEL6_x86-64";
	public static final String SUSE11_x86_64 = "suse11_x86-64";
	public static final String CENTOS = "CentOS";
	public static final String REDHAT = "Red Hat";
	
	// fields to change passwords
	public static final String ALTER_PWD_FOR_BCO_USER = "ALTER_PWD_FOR_BCO_USER";
	public static final String ALTER_PWD_FOR_REP_USER = "ALTER_PWD_FOR_REP_USER";
	
	public static final String NOT_ADEQUATE_DISK_SPACE = "NOT_ADEQUATE_DISK_SPACE";
	
	// properties to manage password encryption
	public static final String PROP_PLAIN_PWD = "password";
	public static final String PROP_SECURE_PWD = "securePassword";
	
	/**
	 * Database type values and operation mode values. The _PA variants differ from INSTALL and
	 * UPDATE only by their suffix.
	 */
	public static final String ORACLE = "ORACLE";
	public static final String POSTGRES = "POSTGRES";
	public static final String INSTALL = "INSTALL";
	public static final String INSTALL_PA = "INSTALL_PA";
	public static final String POST_ALIGNMENT = "POST_ALIGNMENT";
	public static final String UPDATE = "UPDATE";
	public static final String UPDATE_PA = "UPDATE_PA";
	
	/**
	 * This is a charset name accepted by Charset.forName and by the String constructor and
	 * getBytes overloads that take a charset name.
	 */
	public static final String ENCODING = "UTF-8";
	/**
	 * Both prefixes end in '_', so the caller appends a suffix, for example a run marker, to form
	 * the folder name.
	 */
	public static final String ORACLE_LOG_FOLDER = "oracleDBLogs_";
	public static final String POSTGRES_LOG_FOLDER = "postgresDBLogs_";
	public static final String FULL_DB_ALIGN_FILE = "full_alignment.align";
	public static final String CORE_ESM_ADDON_DB_ALIGN_FILE = "source.align";

	/**
	 * This is a fully qualified class name held as text, so the dialect is found by name at
	 * runtime rather than linked at compile time.
	 */
	public static final String ORACLE_HIBERNATE_DIALECT = "org.hibernate.dialect.Oracle10gDialect";
	
	public static final String DEPLOY_THIRD_PARTY_SCRIPT = "deployThirdParty.sh";
	public static final String DEPLOY_FILTERED_THIRD_PARTY_SCRIPT = "deployFilteredThirdParty.sh";
	
	/**
	 * These are bare folder and file names, the last being Apache's SSL configuration file name,
	 * each joined onto a base path by the caller.
	 */
	public static final String APACHE = "apache";
	public static final String ETL_FOLDER = "etl";
	public static final String THIRD_PARTY_FOLDER = "3rd_party";
	public static final String APACHE2_FOLDER = "apache2";
	public static final String SSL_CONF_FILE = "ssl.conf";
	public static final String APACHE2_CONF_FOLDER = "conf";
	
	public static final String TOOLS_FOLDER = "tools";
	
	public static final String UNINSTALL_PATTERN = "UNINSTALL";
	
	/**
	 * These are the standard JSSE system property names. Setting them with System.setProperty
	 * before the default SSL context is first created makes it use that trust store.
	 */
	public static final String JVM_TRUSTSTORE_PROP = "javax.net.ssl.trustStore";
	public static final String JVM_TRUSTSTORE_PASSWORD_PROP = "javax.net.ssl.trustStorePassword";
	/**
	 * This name is not one of the JSSE standard properties, so the JSSE runtime ignores it. Only
	 * code that reads it explicitly sees its value.
	 */
	public static final String TSCO_TRUSTSTORE_PASSWORD_PROP = "javax.net.ssl.tscotrustStorePassword";
	/**
	 * The trust store directory has the same value, "secure", as KEY_BASE_DIR below.
	 */
	public static final String TSCO_TRUSTSTORE_DIRECTORY = "secure";
	public static final String TSCO_TRUSTSTORE_FILE = "cotruststore.ts";
	public static final String TSCO_DB_CERTIFICATE_FILE = "CODB.crt";
	/**
	 * These stored keys drop the _KEY suffix of their field names. For example, ENABLED_TLS_KEY
	 * holds "ENABLED_TLS".
	 */
	public static final String ENABLED_TLS_KEY = "ENABLED_TLS";
	public static final String AUTH_TLS_KEY = "AUTH_TLS";
	public static final String INTERNAL_TLS_KEY = "INTERNAL_TLS";
	public static final String EXTERNALDB_TLS_KEY = "EXTERNALDB_TLS";
	public static final String TRUSTSTORE_KEY = "TRUSTSTORE";
	public static final String TRUSTSTOREPASSWD_KEY = "TRUSTSTOREPASSWD";
	public static final String DBPORT_KEY = "DBPORT";
	public static final String DBPROTOCOL_KEY = "DBPROTOCOL";
	
	// key base directories
	public static final String KEY_BASE_DIR = "secure";
	/**
	 * These directory names match the last segment of the five /secureKeys paths above, one for
	 * one.
	 */
	public static final String COMMON_KEY_BASE_DIR = "common";
	public static final String COMMON_CA_BASE_DIR = "ca";
	public static final String COMMON_CLIENT_BASE_DIR = "client";
	public static final String COMMON_AGENT_BASE_DIR = "agent";
	public static final String COMMON_SERVICE_BASE_DIR = "service";
	
	
	/**
	 * This is the name of an environment variable without any '$'. It is read by name, as in
	 * System.getenv.
	 */
	public static final String LOCALKEY_DIR_ENV_VAR = "LOCALKEY_DIR";
	public static final String DBSTORED_PWD_STATUS = "DBSTORED_PWD_STATUS";
	/**
	 * This is held as char[] because KeyStore.load and similar APIs take passwords as a char
	 * array. Being an array, it is one shared instance and is not inlined.
	 */
	public static final char[] JAVA_TRUST_KEY_STORE_PWD = "password".toCharArray();
	/**
	 * The codes from 200 to 500 reuse HTTP status numbers: 200 OK, 201 Created, 400, 401, 403, 404
	 * and 500.
	 */
	public static final int KEYS_EXISTS = 201;
	public static final int SUCCESS_SECURE_KEY = 200;
	public static final int FAILED_LOGIN_SECURE_KEY = 401;
	public static final int FORBIDDEN_ACCESS = 403;
	public static final int OUTOF_SECURE_KEY = 404;
	public static final int BAD_REQUEST = 400;
	public static final int SERVER_ERROR = 500;
	/**
	 * Codes from 600 upward lie outside the 100 to 599 HTTP status range, so they cannot be
	 * mistaken for a real server status. The 7xx codes concern the proxy and the 8xx codes concern
	 * keys.
	 */
	public static final int ERROR_FORM_URL = 600;
	public static final int ERROR_PUB_KEY = 601;
	public static final int ERROR_PRV_KEY = 602;
	public static final int EMPTY_FIELDS = 603;
	public static final int CONNECTION_FAILED = 604;
	public static final int PROXY_SERVER_NOT_REACHABLE = 701;
	public static final int PROXY_SERVER_AUTHENTICATION_FAILED = 702;
	public static final int ERROR_KEY = 607; 
	public static final int ERROR_WRT_KEY = 800;
	public static final int KEYS_NOTFOUND = 801;
	public static final int UNEXP_KEYS_ERR = 808;
	
	/**
	 * This is an absolute path literal, separate from the java.io.tmpdir system property.
	 */
	public static final String TMP ="/tmp";
	
	public static final String UNEXP_KEYS_MESSAGE = "UNEXP_KEYS_MESSAGE"; 
	public static final String KEYS_NOTFOUND_MESSAGE = "KEYS_NOTFOUND_MESSAGE";
	/**
	 * The message is a single compile-time constant built from concatenated literals. The "\n\t"
	 * sequences start each hint on its own tab-indented line, between dashed rule lines.
	 */
	public static final String BCOENCODER_HELP_MESSAGE = "Encryption keys not found. Try:\n"
															+ "---------------------------------------------------------------------------------------------------------------\n\t"
															+ "- if you are installing first machine, generate keys using \"BCOEncoder.sh -genkeys\" \n\t"
															+ "- if you are installing a secondary machine, copy secure folder from first machine in local /tmp folder\n"
															+ "---------------------------------------------------------------------------------------------------------------\n"
															+ "\nPlease refer to product documentation for more information\n";
	
	/**
	 * A nested enum in an interface is implicitly public and static. Its ordinals are TOENCODE 0,
	 * ENCODED 1 and NOP 2, so reordering the values changes ordinal() and compareTo results.
	 */
	public enum DBStoredPwdStatus {
			TOENCODE, ENCODED,NOP
	}


}
