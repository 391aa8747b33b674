/*
 * Reads JVM system properties and operating-system environment variables once, when the class is
 * initialized, and exposes each value through a static getter. Each getter returns the matching
 * private static final field, so a value reflects the process state at first use of the class.
 * Later calls to System.setProperty are not seen by those getters. Any key that is not set gives a
 * field of null, and the getter passes that null on. The two instance methods are the only members
 * that query the runtime again on every call; they also keep the last result in instance fields.
 */
package de.obrebex.BaseLib;

import de.obrebex.BaseLib.constants.MyConstants;

import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Callers need no instance for the static getters, because class initialization fills every field
 * before the first static call returns. An instance is needed only for the two bulk-lookup
 * methods.
 */
public class SystemProps {
	
	/**
	 * Holds the most recent result of getAllSystemProperties; it stays null until that method is
	 * called and is only ever written, never read, by the shown code.
	 */
	private Properties props		= null;
	/**
	 * Holds the most recent map from getAllEnvironmentVariables; like props it is null until the
	 * first call and is overwritten on each call.
	 */
	private Map<String,String> envvars = null;
	
	/**
	 * Queries System.getProperties on every call rather than using the static snapshot, so
	 * properties set after class initialization appear here but not in the static getters.
	 */
	public Properties getAllSystemProperties() {
		this.props = System.getProperties();
		return props;
	}
	
	/**
	 * Calls System.getenv on each invocation; the returned map is the unmodifiable view the
	 * platform supplies, so callers cannot add entries through it.
	 */
	public Map<String,String> getAllEnvironmentVariables() {
		this.envvars = System.getenv();
		return this.envvars;
	}
	
	/**
	 * Matches the case-sensitive substring "Windows" anywhere in os.name, read once at class
	 * initialization. For example, "Windows 10" gives true, and a name without that exact
	 * capitalization gives false.
	 */
	public static boolean isRunningUnderWindows() {
		return SystemProps.OS_NAME.indexOf("Windows") > -1;
	}
	
	/**
	 * Like every getter below, returns the value captured at class initialization, or null when
	 * the property or variable was absent at that time.
	 */
	public static String getDataModel() {
		return SystemProps.DATA_MODEL;
	}
	
	public static String getBootClassPath() {
		return SystemProps.BOOTCLASS_PATH;
	}
	
	public static String getBootLibraryPath() {
		return SystemProps.BOOTLIBRARY_PATH;
	}
	
	public static String getCPUEndianFormat() {
		return SystemProps.CPU_ENDIAN;
	}
	
	public static String getCPUISAList() {
		return SystemProps.CPU_ISALIST;
	}
	
	public static String getDesktop() {
		return SystemProps.DESKTOP;
	}
	
	public static String getIOUnicodeEncoding() {
		return SystemProps.IO_UNICODE_ENCODING;
	}
	
	public static String getJavaCommand() {
		return SystemProps.JAVA_COMMAND;
	}
	
	public static String getJavaLauncher() {
		return SystemProps.JAVA_LAUNCHER;
	}
	
	public static String getJNUEncoding() {
		return SystemProps.JNU_ENCODING;
	}
	
	public static String getMgmtCompiler() {
		return SystemProps.MGMT_COMPILER;
	}
	
	public static String getOSPatchLevel() {
		return SystemProps.OS_PATCH_LEVEL;
	}
	
	public static String getAWTToolkit() {
		return SystemProps.AWT_TOOLKIT;
	}
	
	/**
	 * Reads the file.encoding property as a plain string; nothing here checks it against the
	 * charsets the JVM supports.
	 */
	public static String getFileEncoding() {
		return SystemProps.FILE_ENCODING;
	}
	
	public static String getFileEncodingPKG() {
		return SystemProps.FILE_ENCODING_PKG;
	}
	
	/**
	 * Gives the name separator as a String, read from the file.separator property, instead of the
	 * char that java.io.File offers.
	 */
	public static String getFileSeparator() {
		return SystemProps.FILE_SEPARATOR;
	}
	
	public static String getJavaAWTHeadless() {
		return SystemProps.JAVA_AWT_HEADLESS;
	}

	public static String getJavaAWTGraphicsEnv() {
		return SystemProps.JAVA_AWT_GRAPHICS_ENV;
	}
	
	public static String getJavaAWTPrinterJob() {
		return SystemProps.JAVA_AWT_PRINTER_JOB;
	}
	
	/**
	 * Returns java.class.version as an unparsed string, so callers who compare versions must
	 * convert it themselves.
	 */
	public static String getJavaClassFormatVersionNumber () {
		return SystemProps.JAVA_CLASS_VERSION;
	}

	public static String getJavaClassPath() {
		return SystemProps.JAVA_CLASSPATH;
	}
	
	public static String getJavaCompiler() {
		return SystemProps.JAVA_COMPILER;
	}
	
	public static String getJavaEndorsedDirs() {
		return SystemProps.JAVA_ENDORSED_DIRS;
	}
	
	public static String getJavaExtDirs() {
		return SystemProps.JAVA_EXT_DIRS;
	}
	
	/**
	 * Reads the java.home property of the running JVM, which is separate from getJavaHome below,
	 * which reads the JAVA_HOME environment variable.
	 */
	public static String getJavaInstallDir() {
    return SystemProps.JAVA_INSTALL_DIR;
  }
	
	/**
	 * Reads the same java.io.tmpdir property as getTemporaryFilesPath, through a different field
	 * captured at the same moment, so the two getters always agree.
	 */
	public static String getJavaIOTempDir() {
		return SystemProps.JAVA_IO_TMP_DIR;
	}
	
	public static String getTemporaryFilesPath() {
		return SystemProps.TEMP_FILE_PATH;
	}
	
	/**
	 * Builds a new list on each call, so callers may change the result without affecting later
	 * calls. If the separator held in MyConstants.STR_SEMICOLON is S, the path "aSbSSc" yields [a,
	 * b, c], because StringTokenizer treats runs of separators as one and produces no empty
	 * entries.
	 */
	public static ArrayList<String> getJavaLibraryPaths() {
		ArrayList<String> javaLibraryPaths = new ArrayList<String>();
		// Splits on the constant from MyConstants and not on getPathSeparator, so the split only
		// matches the platform when that constant equals the platform path separator.
		StringTokenizer parser = new StringTokenizer(SystemProps.JAVA_LIBRARYPATH, MyConstants.STR_SEMICOLON);
		// Collects every token in order, so the list keeps the search order of java.library.path.
		while (parser.hasMoreTokens()) {
		javaLibraryPaths.add(parser.nextToken());
		}
		return javaLibraryPaths;
	}
	
	/**
	 * Returns the raw property text, such as "true", or null when it was not set on the command
	 * line; it is not converted to a boolean.
	 */
	public static String getJavaNetPreferIPv4() {
		return SystemProps.JAVA_NET_PREFER_IPV4;
	}
	
	public static String getJavaNetPreferIPv6() {
		return SystemProps.JAVA_NET_PREFER_IPV6;
	}
	
	public static String getJavaPolicy() {
		return SystemProps.JAVA_POLICY;
	}

	public static String getJavaRuntimeName() {
		return SystemProps.JSE_RUNTIME;
	}
	
	public static String getJavaRuntimeVersion() {
		return SystemProps.JSE_RUNTIME_VERSION;
	}

	public static String getJavaSpecName() {
		return SystemProps.JAVA_SPEC_NAME;
	}

	public static String getJavaSpecVendor() {
		return SystemProps.JAVA_SPEC_VENDOR;
	}
	
	public static String getJavaSpecVersion() {
		return SystemProps.JAVA_SPEC_VERSION;
	}
	
	public static String getJavaUsePolicy() {
		return SystemProps.JAVA_USE_POLICY;
	}
	
	public static String getJavaVersion() {
		return SystemProps.JAVA_VERSION;
	}

	public static String getJavaVendor() {
		return SystemProps.JAVA_VENDOR;
	}
	
	public static String getJavaVendorURL() {
		return SystemProps.JAVA_VENDOR_URL;
	}
	
	public static String getJavaVendorURLBug() {
		return SystemProps.JAVA_VENDOR_URL_BUG;
	}
	
	public static String getJavaVMInfo() {
		return SystemProps.JAVA_VM_INFO;
	}
	
	public static String getJavaVMName() {
		return SystemProps.JAVA_VM_NAME;
	}
	
	public static String getJavaVMVendor() {
		return SystemProps.JAVA_VM_VENDOR;
	}
	
	public static String getJavaVMVersion() {
		return SystemProps.JAVA_VM_VERSION;
	}
	
	public static String getJavaVMSpecName() {
		return SystemProps.JAVA_VM_SPEC_NAME;
	}
	
	public static String getJavaVMSpecVendor() {
		return SystemProps.JAVA_VM_SPEC_VENDOR;
	}
	
	public static String getJavaVMSpecVersion() {
		return SystemProps.JAVA_VM_SPEC_VERSION;
	}
	
	/**
	 * Returns the line.separator value read at startup; writing it out gives the platform's line
	 * ending.
	 */
	public static String getLineSeparator() {
		return SystemProps.LINE_SEPARATOR;
	}
	
	public static String getOSArchitecture() {
		return SystemProps.OS_ARCHITECTURE;
	}
	
	/**
	 * Supplies the same os.name value that isRunningUnderWindows searches.
	 */
	public static String getOSName() {
		return SystemProps.OS_NAME;
	}

	public static String getOSVersion() {
		return SystemProps.OS_VERSION;
	}
	
	public static String getPathSeparator() {
		return SystemProps.PATH_SEPARATOR;
	}
	
	public static String getUserCountry() {
		return SystemProps.USER_COUNTRY;
	}
	
	public static String getUserWorkingDirectory() {
		return SystemProps.USER_DIR;
	}
	
	public static String getUserHomeDirectory() {
		return SystemProps.USER_HOME;
	}
	
	public static String getUserLanguage() {
		return SystemProps.USER_LANGUAGE;
	}
	
	/**
	 * Returns the user.name system property; getNameOfUser returns this same field, while
	 * getUserName reads the USERNAME environment variable.
	 */
	public static String getUser_Name() {
		return SystemProps.USER_NAME;
	}
	
	/**
	 * Reads the USERNAME environment variable, which need not match the user.name property
	 * returned by getUser_Name, and is null where the variable is not defined.
	 */
	public static String getUserName() {
		return SystemProps.USERNAME;
	}
	
	public static String getUserRegion() {
		return SystemProps.USER_REGION;
	}
	
	public static String getUserTimezone() {
		return SystemProps.USER_TIMEZONE;
	}
	
	public static String getUserVariant() {
		return SystemProps.USER_VARIANT;
	}
	
	public static String getVMInfo() {
		return SystemProps.VM_INFO;
	}
	
	public static String getVMName() {
		return SystemProps.VM_NAME;
	}
	
	public static String getVMVendor() {
		return SystemProps.VM_VENDOR;
	}
	
	public static String getVMVersion() {
		return SystemProps.VM_VERSION;
	}
	
	public static String getVMSpecName() {
		return SystemProps.VM_SPEC_NAME;
	}
	
	public static String getVMSpecVendor() {
		return SystemProps.VM_SPEC_VENDOR;
	}
	
	public static String getVMSpecVersion() {
		return SystemProps.VM_SPEC_VERSION;
	}
	
	/**
	 * This getter and those after it read environment variables named after the common Windows
	 * set; on other systems most of them are undefined and return null.
	 */
	public static String getAllUsersProfile() {
		return SystemProps.ALL_USERS_PROFILE;
	}
	
	public static String getCommonProgramFiles() {
		return SystemProps.COMMON_PROGRAM_FILES;
	}
	
	public static String getCommonProgramFilesx86() {
		return SystemProps.COMMON_PROGRAM_FILES_X86;
	}
	
	public static String getCommonProgramW6432() {
		return SystemProps.COMMON_PROGRAM_W6432;
	}
	
	public static String getComputerName() {
		return SystemProps.COMP_NAME;
	}
	
	public static String getComSpec() {
		return SystemProps.COM_SPEC;
	}
	
	/**
	 * Returns HOMEDRIVE on its own; getPathOfUserDirectory returns HOMEPATH, and a full home path
	 * needs both parts joined by the caller.
	 */
	public static String getDriveLetterOfUserDirectory() {
		return SystemProps.HOME_DRIVE;
	}
	
	public static String getFPNoHotCheck() {
		return SystemProps.FP_NO_HOT_CHECK;
	}
	
	public static String getPathOfUserDirectory() {
		return SystemProps.HOME_PATH;
	}
	
	/**
	 * Reads the JAVA_HOME environment variable, which can name a different installation than the
	 * running JVM's java.home returned by getJavaInstallDir.
	 */
	public static String getJavaHome() {
		return SystemProps.JAVA_HOME;
	}
	
	public static String getLocalAppData() {
		return SystemProps.LOCAL_APP_DATA;
	}
	
	public static String getLogonServer() {
		return SystemProps.LOG_ON_SERVER;
	}
	
	/**
	 * Returns the variable text unparsed; callers needing a count must convert it and must handle
	 * null when it is undefined.
	 */
	public static String getNumberOfProcessors() {
		return SystemProps.NUMBER_OF_PROCESSORS;
	}
	
	public static String getNameOfOperatingSystem() {
		return SystemProps.OS;
	}
	
	/**
	 * Returns the whole PATHEXT value as a single string, without splitting it into separate
	 * extensions.
	 */
	public static String getFileExtensionsForExecutableFiles() {
		return SystemProps.PATH_EXT;
	}
	
	public static String getProcessorArchitecture() {
		return SystemProps.PROCESSOR_ARCHITECTURE;
	}
	
	public static String getProcessorIdentifier() {
		return SystemProps.PROCESSOR_IDENTIFIER;
	}
	
	public static String getProcessorLevel() {
		return SystemProps.PROCESSOR_LEVEL;
	}
	
	public static String getProcessorRevision() {
		return SystemProps.PROCESSOR_REVISION;
	}
	
	public static String getProgramData() {
		return SystemProps.PROGRAM_DATA;
	}

	public static String getProgramFiles() {
		return SystemProps.PROGRAM_FILES;
	}
	
	public static String getProgramFilesx86() {
		return SystemProps.PROGRAM_FILES_X86;
	}
	
	public static String getProgramW6432() {
		return SystemProps.PROGRAM_W6432;
	}
	
	public static String getPrompt() {
		return SystemProps.PROMPT;
	}
	
	public static String getPSModulePath() {
		return SystemProps.PS_MODULE_PATH;
	}
	
	public static String getPublic() {
		return SystemProps.PUBLIC;
	}
	
	/**
	 * Returns the raw PATH variable; unlike getJavaLibraryPaths, it does not split the value into
	 * a list.
	 */
	public static String getSearchPath() {
		return SystemProps.SEARCH_PATH;
	}
	
	public static String getSessionName() {
		return SystemProps.SESSION_NAME;
	}
	
	public static String getSystemRoot() {
		return SystemProps.SYSTEM_ROOT;
	}
	
	public static String getDriveLetterOfOperatingSystem() {
		return SystemProps.SYSTEM_DRIVE;
	}
	
	/**
	 * Reads TEMP, while getTmpDirectory reads TMP; each is looked up separately and either may be
	 * null on its own.
	 */
	public static String getTemporaryDirectory() {
		return SystemProps.TEMP;
	}
	
	public static String getTmpDirectory() {
    return SystemProps.TMP;
  }
	
	public static String getUserDNSDomain() {
		return SystemProps.USER_DNS_DOMAIN;
	}
	
	public static String getUserDomain() {
		return SystemProps.USER_DOMAIN;
	}
	
	/**
	 * Returns the user.name system property, the same field as getUser_Name.
	 */
	public static String getNameOfUser() {
		return SystemProps.USER_NAME;
	}
	
	/**
	 * Reads USERPROFILE, which is separate from the user.home property returned by
	 * getUserHomeDirectory.
	 */
	public static String getUserProfileDirectory() {
		return SystemProps.USER_PROFILE;
	}
	
	public static String getDirectoryOfOperatingSystem() {
		return SystemProps.WIN_DIR;
	}
	
	public static String getWinTracingFlags() {
		return SystemProps.WIN_TRACING_FLAGS;
	}
	
	public static String getWinTracingLogFile() {
		return SystemProps.WIN_TRACING_LOGFILE;
	}
	
	// System properties
	private static final String DATA_MODEL						= System.getProperty("sun.arch.data.model");
	/**
	 * These initializers run once, in textual order, during class initialization. If a security
	 * manager refuses a property read, the SecurityException stops initialization, and the class
	 * cannot be used.
	 */
	private static final String BOOTCLASS_PATH					= System.getProperty("sun.boot.class.path");
	private static final String BOOTLIBRARY_PATH				= System.getProperty("sun.boot.library.path");
	private static final String CPU_ENDIAN						= System.getProperty("sun.cpu.endian");
	private static final String CPU_ISALIST						= System.getProperty("sun.cpu.isalist");
	private static final String DESKTOP							= System.getProperty("sun.desktop");
	private static final String IO_UNICODE_ENCODING				= System.getProperty("sun.io.unicode.encoding");
	private static final String JAVA_COMMAND					= System.getProperty("sun.java.command");
	private static final String JAVA_LAUNCHER					= System.getProperty("sun.java.launcher");
	private static final String JNU_ENCODING					= System.getProperty("sun.jnu.encoding");
	private static final String MGMT_COMPILER					= System.getProperty("sun.management.compiler");
	private static final String OS_PATCH_LEVEL					= System.getProperty("sun.os.patch.level");
	private static final String AWT_TOOLKIT						= System.getProperty("awt.toolkit");
	private static final String FILE_ENCODING					= System.getProperty("file.encoding");
	private static final String FILE_ENCODING_PKG				= System.getProperty("file.encoding.pkg");
	private static final String FILE_SEPARATOR					= System.getProperty("file.separator");
	private static final String JAVA_AWT_HEADLESS				= System.getProperty("java.awt.headless");
	private static final String JAVA_AWT_GRAPHICS_ENV			= System.getProperty("java.awt.graphicsenv");
	private static final String JAVA_AWT_PRINTER_JOB 			= System.getProperty("java.awt.printerjob");
	private static final String JAVA_CLASSPATH					= System.getProperty("java.class.path");
	private static final String JAVA_CLASS_VERSION				= System.getProperty("java.class.version");
	private static final String JAVA_COMPILER					= System.getProperty("java.compiler");
	private static final String JAVA_ENDORSED_DIRS				= System.getProperty("java.endorsed.dirs");
	private static final String JAVA_EXT_DIRS					= System.getProperty("java.ext.dirs");
	private static final String JAVA_INSTALL_DIR				= System.getProperty("java.home");
	private static final String JAVA_IO_TMP_DIR					= System.getProperty("java.io.tmpdir");
	private static final String JAVA_LIBRARYPATH				= System.getProperty("java.library.path");
	private static final String JAVA_NET_PREFER_IPV4			= System.getProperty("java.net.preferIPv4Stack");
	private static final String JAVA_NET_PREFER_IPV6			= System.getProperty("java.net.preferIPv6Addresses");
	private static final String JAVA_POLICY						= System.getProperty("java.policy");
	private static final String JSE_RUNTIME						= System.getProperty("java.runtime.name");
	private static final String JSE_RUNTIME_VERSION				= System.getProperty("java.runtime.version");
	private static final String JAVA_SPEC_NAME					= System.getProperty("java.specification.name");
	private static final String JAVA_SPEC_VENDOR				= System.getProperty("java.specification.vendor");
	private static final String JAVA_SPEC_VERSION				= System.getProperty("java.specification.version");
	private static final String JAVA_USE_POLICY					= System.getProperty("java.use.policy");
	private static final String JAVA_VENDOR						= System.getProperty("java.vendor");
	private static final String JAVA_VENDOR_URL					= System.getProperty("java.vendor.url");
	private static final String JAVA_VENDOR_URL_BUG				= System.getProperty("java.vendor.url.bug");
	private static final String JAVA_VERSION					= System.getProperty("java.version");
	private static final String JAVA_VM_INFO					= System.getProperty("java.vm.info");
	private static final String JAVA_VM_NAME					= System.getProperty("java.vm.name");
	private static final String JAVA_VM_VENDOR					= System.getProperty("java.vm.vendor");
	private static final String JAVA_VM_VERSION					= System.getProperty("java.vm.version");
	private static final String JAVA_VM_SPEC_NAME				= System.getProperty("java.vm.specification.name");
	private static final String JAVA_VM_SPEC_VENDOR             = System.getProperty("java.vm.specification.vendor");
	private static final String JAVA_VM_SPEC_VERSION            = System.getProperty("java.vm.specification.version");
	private static final String LINE_SEPARATOR					= System.getProperty("line.separator");
	private static final String OS_ARCHITECTURE					= System.getProperty("os.arch");
	private static final String OS_NAME							= System.getProperty("os.name");
	private static final String OS_VERSION						= System.getProperty("os.version");
	private static final String PATH_SEPARATOR					= System.getProperty("path.separator");
	/**
	 * Reads java.io.tmpdir a second time, giving the field behind getTemporaryFilesPath the same
	 * value as JAVA_IO_TMP_DIR.
	 */
	private static final String TEMP_FILE_PATH					= System.getProperty("java.io.tmpdir");
	private static final String USER_COUNTRY					= System.getProperty("user.country");
	private static final String USER_DIR						= System.getProperty("user.dir");
	private static final String USER_HOME						= System.getProperty("user.home");
	private static final String USER_LANGUAGE					= System.getProperty("user.language");
	private static final String USER_NAME						= System.getProperty("user.name");
	private static final String USER_REGION						= System.getProperty("user.region");
	private static final String USER_TIMEZONE					= System.getProperty("user.timezone");
	private static final String USER_VARIANT					= System.getProperty("user.variant");
	/**
	 * Uses keys without the "java." prefix, so these fields hold values only when such properties
	 * were defined, for example with -D on the command line.
	 */
	private static final String VM_INFO							= System.getProperty("vm.info");
	private static final String VM_NAME							= System.getProperty("vm.name");
	private static final String VM_VENDOR						= System.getProperty("vm.vendor");
	private static final String VM_VERSION						= System.getProperty("vm.version");
	private static final String VM_SPEC_NAME					= System.getProperty("vm.specification.name");
	private static final String VM_SPEC_VENDOR					= System.getProperty("vm.specification.vendor");
	private static final String VM_SPEC_VERSION					= System.getProperty("vm.specification.version");

	// Windows environment variables
	private static final String ALL_USERS_PROFILE				= System.getenv("ALLUSERSPROFILE");
	/**
	 * Each lookup passes the variable name exactly as written, including mixed-case and
	 * parenthesized names such as "CommonProgramFiles(x86)".
	 */
	private static final String COMMON_PROGRAM_FILES			= System.getenv("CommonProgramFiles");
	private static final String COMMON_PROGRAM_FILES_X86		= System.getenv("CommonProgramFiles(x86)");
	private static final String COMMON_PROGRAM_W6432			= System.getenv("CommonProgramW6432");
	private static final String COMP_NAME						= System.getenv("COMPUTERNAME");
	private static final String COM_SPEC						= System.getenv("ComSpec");
	private static final String FP_NO_HOT_CHECK					= System.getenv("FP_NO_HOT_CHECK");
	private static final String HOME_DRIVE						= System.getenv("HOMEDRIVE");
	private static final String HOME_PATH						= System.getenv("HOMEPATH");
	private static final String JAVA_HOME						= System.getenv("JAVA_HOME");
	private static final String LOCAL_APP_DATA					= System.getenv("LOCALAPPDATA");
	private static final String LOG_ON_SERVER					= System.getenv("LOGONSERVER");
	private static final String NUMBER_OF_PROCESSORS			= System.getenv("NUMBER_OF_PROCESSORS");
	private static final String OS								= System.getenv("OS");
	private static final String PATH_EXT						= System.getenv("PATHEXT");
	private static final String PROCESSOR_ARCHITECTURE			= System.getenv("PROCESSOR_ARCHITECTURE");
	private static final String PROCESSOR_IDENTIFIER			= System.getenv("PROCESSOR_IDENTIFIER");
	private static final String PROCESSOR_LEVEL					= System.getenv("PROCESSOR_LEVEL");
	private static final String PROCESSOR_REVISION				= System.getenv("PROCESSOR_REVISION");
	private static final String PROGRAM_DATA					= System.getenv("ProgramData");
	private static final String PROGRAM_FILES					= System.getenv("ProgramFiles");
	private static final String PROGRAM_FILES_X86				= System.getenv("ProgramFiles(x86)");
	private static final String PROGRAM_W6432					= System.getenv("ProgramW6432");
	private static final String PROMPT							= System.getenv("PROMPT");
	private static final String PS_MODULE_PATH					= System.getenv("PSModulePath");
	private static final String PUBLIC							= System.getenv("PUBLIC");
	/**
	 * PATH is captured here as one string; getSearchPath returns it unchanged.
	 */
	private static final String SEARCH_PATH						= System.getenv("PATH");
	private static final String SESSION_NAME					= System.getenv("SESSIONNAME");
	private static final String SYSTEM_DRIVE					= System.getenv("SYSTEMDRIVE");
	private static final String SYSTEM_ROOT						= System.getenv("SystemRoot");
	private static final String TMP								= System.getenv("TMP");
	private static final String TEMP							= System.getenv("TEMP");
	private static final String USER_DNS_DOMAIN					= System.getenv("USERDNSDOMAIN");
	private static final String USER_DOMAIN						= System.getenv("USERDOMAIN");
	private static final String USERNAME						= System.getenv("USERNAME");
	private static final String USER_PROFILE					= System.getenv("USERPROFILE");
	private static final String WIN_DIR							= System.getenv("windir");
	/**
	 * The two tracing names differ in punctuation, one using a hyphen and the other underscores;
	 * each is looked up exactly as spelled.
	 */
	private static final String WIN_TRACING_FLAGS				= System.getenv("windows-tracing_flags");
	private static final String WIN_TRACING_LOGFILE				= System.getenv("windows_tracing_logfile");
	
}
