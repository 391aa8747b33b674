/*
 * Collects single characters, their one-character string forms, separators, regular expressions,
 * file suffixes, charset names, return codes and system-dependent values that other classes read
 * by name, plus two helpers that print stack traces to standard error. Most string forms are
 * derived from the char constants, so changing a char also changes its string. The class is
 * extended by the mass-spectrometry constants class, which thereby exposes every name here as
 * well.
 */
package de.obrebex.BaseLib.constants;

public class MyConstants
{
	//Chars:
	public static final char CHR_AMPERSAND = '&';
	public static final char CHR_AT = '@';
	public static final char CHR_ANF_ZEICHEN = '"';
	public static final char CHR_BACKSLASH = '\\';
	/**
	 * CHR_BIGGER and CHR_GREATER hold the same '>', and CHR_PIPE and CHR_VLINE the same '|', so
	 * the two names of each pair always compare equal.
	 */
	public static final char CHR_BIGGER = '>';
	public static final char CHR_BLANK = ' ';
	public static final char CHR_BRACKET_CLOSE = '}';
	public static final char CHR_BRACKET_OPEN = '{';
	public static final char CHR_COLON = ':';
	public static final char CHR_COMMA = ',';
	public static final char CHR_DOLLAR = '$';
	public static final char CHR_EQUAL = '=';
	public static final char CHR_EXCLAMATION_MARK = '!';
	public static final char CHR_GREATER = '>';
	public static final char CHR_HASH = '#';
	public static final char CHR_HOCHKOMMA = '\'';
	public static final char CHR_HYPHEN = '-';
	
	public static final char CHR_NR_0 = '0';
	public static final char CHR_NR_1 = '1';
	
	public static final char CHR_PARENTHESIS_OPEN = '(';	
	public static final char CHR_PARENTHESIS_CLOSE = ')';
	public static final char CHR_PERCENT = '%';
	public static final char CHR_PIPE = '|';
	public static final char CHR_PLUS = '+';
	public static final char CHR_POINT = '.';
	public static final char CHR_QUESTION_MARK = '?';
	public static final char CHR_RETURN = '\r';
	public static final char CHR_SEMICOLON = ';';
	public static final char CHR_SLASH = '/';
	public static final char CHR_SMALLER = '<';
	public static final char CHR_SQUARE_BRACKET_CLOSE = ']';
	public static final char CHR_SQUARE_BRACKET_OPEN = '[';
	public static final char CHR_STAR = '*';	
	public static final char CHR_TAB = '\t';
	public static final char CHR_TILDE = '~';
	public static final char CHR_UNDERSCORE = '_';
	public static final char CHR_VLINE = '|';
	
	//the same chars under the names FASTALine uses:
	public static final char CHAR_BLANK = CHR_BLANK;
	public static final char CHAR_COLON = CHR_COLON;
	public static final char CHAR_CURLY_BRACKET_CLOSE = CHR_BRACKET_CLOSE;
	public static final char CHAR_CURLY_BRACKET_OPEN = CHR_BRACKET_OPEN;
	public static final char CHAR_EQ = CHR_EQUAL;
	public static final char CHAR_GREATER = CHR_GREATER;
	public static final char CHAR_PAREN_OPEN = CHR_PARENTHESIS_OPEN;
	public static final char CHAR_PIPE = CHR_PIPE;
	public static final char CHAR_SQUARE_BRACKET_CLOSE = CHR_SQUARE_BRACKET_CLOSE;
	public static final char CHAR_SQUARE_BRACKET_OPEN = CHR_SQUARE_BRACKET_OPEN;
	public static final char CHAR_UNDERSCORE = CHR_UNDERSCORE;
	
	
	//Strings:
	public static final String STR_AMPERSAND = String.valueOf(CHR_AMPERSAND);
	public static final String STR_AT = String.valueOf(CHR_AT);
	public static final String STR_ANF_ZEICHEN= String.valueOf(CHR_ANF_ZEICHEN);
	public static final String STR_BACKSLASH = String.valueOf(CHR_BACKSLASH);
	public static final String STR_BIGGER = String.valueOf(CHR_BIGGER);
	public static final String STR_BLANK = String.valueOf(CHR_BLANK);
	
	public static final String STR_BLANK_HYPHEN_BLANK = " - ";
	public static final String STR_BRACKET_CLOSE = String.valueOf(CHR_BRACKET_CLOSE);
	public static final String STR_BRACKET_OPEN = String.valueOf(CHR_BRACKET_OPEN);
	public static final String STR_COLON = String.valueOf(CHR_COLON);
	/**
	 * Colon followed by one blank, ": ".
	 */
	public static final String STR_COLON_BLANK = STR_COLON + STR_BLANK;
	public static final String STR_COMMA = String.valueOf(CHR_COMMA);
	public static final String STR_DOLLAR = String.valueOf(CHR_DOLLAR);
	public static final String STR_EQUAL = String.valueOf(CHR_EQUAL);
	public static final String STR_EXCLAMATION_MARK = String.valueOf(CHR_EXCLAMATION_MARK);
	public static final String STR_GREATER = String.valueOf(CHR_GREATER);
	public static final String STR_HASH = String.valueOf(CHR_HASH);
	public static final String STR_HOCHKOMMA = String.valueOf(CHR_HOCHKOMMA);
	public static final String STR_HYPHEN = String.valueOf(CHR_HYPHEN);
	public static final String STR_NR_0 = String.valueOf(CHR_NR_0);
	public static final String STR_NR_1 = String.valueOf(CHR_NR_1);
	public static final String STR_PARENTHESIS_OPEN = String.valueOf(CHR_PARENTHESIS_OPEN);
	public static final String STR_PARENTHESIS_CLOSE = String.valueOf(CHR_PARENTHESIS_CLOSE);
	public static final String STR_PERCENT = String.valueOf(CHR_PERCENT);
	public static final String STR_PIPE = String.valueOf(CHR_PIPE);
	public static final String STR_PLUS = String.valueOf(CHR_PLUS);
	public static final String STR_POINT = String.valueOf(CHR_POINT);
	public static final String STR_QUESTION_MARK = String.valueOf(CHR_QUESTION_MARK);
	public static final String STR_RETURN = String.valueOf(CHR_RETURN);
	public static final String STR_SEMICOLON = String.valueOf(CHR_SEMICOLON);
	public static final String STR_SLASH = String.valueOf(CHR_SLASH);
	public static final String STR_SMALLER = String.valueOf(CHR_SMALLER);
	public static final String STR_SQUARE_BRACKET_CLOSE = String.valueOf(CHR_SQUARE_BRACKET_CLOSE);
	public static final String STR_SQUARE_BRACKET_OPEN = String.valueOf(CHR_SQUARE_BRACKET_OPEN);
	public static final String STR_STAR = String.valueOf(CHR_STAR);
	public static final String STR_TAB = String.valueOf(CHR_TAB);	
	public static final String STR_TILDE = String.valueOf(CHR_TILDE);
	public static final String STR_UNDERSCORE = String.valueOf(CHR_UNDERSCORE);
	public static final String STR_VLINE = String.valueOf(CHR_VLINE);
	
	//String with two Chars:
	public static final String STR_DOUBLE_UNDERSCORE = STR_UNDERSCORE + STR_UNDERSCORE;

	//string for empty string:
	public static final String STR_EMPTY = "";
	/**
	 * The HTML entity for a non-breaking space, not the character itself.
	 */
	public static final String STR_NON_BREAKING_SPACE = "&nbsp;";
	

	//Regular Expressions:
	public static final String STR_REGEX_PIPE = "\\" + STR_PIPE;
	/**
	 * Matches only lowercase hexadecimal digits in groups of 8-4-4-4-12 joined by hyphens, all
	 * inside one capture group; uppercase GUIDs do not match.
	 */
	public static final String STR_GUID_REGEX = "([0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12})";
	/**
	 * Anchored with ^ and $, so a match succeeds only when the whole input is exactly one GUID.
	 */
	public static final String STR_GUID_REGEX_EXACT = "^" + STR_GUID_REGEX + "$";
		
	//own stuff:
	public static final String STR_MPC = "Example_Institute_Alpha";
	public static final String STR_UNIV_BOCHUM = "Example_Academy_Beta";
	
	//for standard DB configurations:
	public static final String STR_STANDARD_DB_OWNER_POINT = "dbo" + STR_POINT;
	public static final String STR_FROM = "from ";

	//for return values:
	public static final int RET_CANCEL = 0;
	public static final int RET_OK = 1;
	
	public static final int NOT_FOUND = -1;
	public static final int NOT_SPECIFIED = -1;

	//Strings for files:
	public static final String STR_SUFFIX_BAT = ".bat";
	public static final String STR_SUFFIX_CSV = ".csv";
	public static final String STR_SUFFIX_CTD = ".ctd";
	public static final String STR_SUFFIX_JAR = ".jar";
	public static final String STR_SUFFIX_LOG = ".log";
	public static final String STR_SUFFIX_TXT = ".txt";
	public static final String STR_SUFFIX_XSD = ".xsd";
	
	public static final String STR_ELLIPSIS = "...";

	//Strings for system properties:
	public static final String NEWLINE = System.getProperty("line.separator");
	public static final String FILE_SEPARATOR = System.getProperty("file.separator");
	
	//Strings for resource bundles:
	public static final String STR_ABOUT = "About";
	public static final String STR_EXIT = "Exit";
	
	//Strings for Charset's:
	public static final String CHARSET_ISO_LATIN1 = "ISO-8859-1";
	public static final String CHARSET_US_ASCII = "us-ascii";
	public static final String CHARSET_UTF_8 = "UTF-8";
	public static final String CHARSET_UTF_16 = "UTF-16";
	public static final String CHARSET_WINDOWS = "windows-1252";
	
	//Strings for @SuppressWarnings
	public static final String STR_SUPPRESS_UNCHECKED = "unchecked";
	
	/**
	 * Relative to the working directory and ending in a separator, so a file name can be appended
	 * directly.
	 */
	public static final String LOGS_PATH = ".\\logs\\"; 
	
	//Strings for Locals
	public static final String LOCALE_DE = "de";
	public static final String LOCALE_EN = "en";
	
	//MimeTypes:
	public static final String CONTENT_TEXT_PLAIN = "text/plain";
	public static final String CONTENT_TEXT_HTML = "text/html";
	
	//Return values:
	public static final int EXIT_SUCCESS = 0;
	public static final int EXIT_FAILURE = -1;
	public static final int EOF = -1;
	
	/**
	 * Prints the frames of the current call stack, starting with this method's own frame, one per
	 * line to standard error, then ends the whole JVM with EXIT_FAILURE, so no code after a call
	 * to it runs.
	 */
	public static void printWholeStackTrace()
	{
		// A new Throwable records the stack at this point without being thrown.
		StackTraceElement[] stack = new Throwable().getStackTrace();
		for (StackTraceElement stackTraceElement : stack)
		{
			System.err.println(stackTraceElement);
		}
		System.exit(EXIT_FAILURE);
	}
	
	/**
	 * Prints every frame of the given throwable to standard error, one per line, without its
	 * message, type or causes, and returns normally; a null argument throws NullPointerException.
	 */
	public static void printLongerTrace(Throwable thr)
	{		
		StackTraceElement[] ste = thr.getStackTrace();
		for(StackTraceElement st1 : ste)
			System.err.println(st1);
	}
}
