/*
 * Holds fixed release data as public constants: names, identifiers, links and credit lists, read
 * elsewhere, for example by Main's runtime version check.
 */
package net.bratavex.cheesecaskets.core;

/**
 * Contains the data of the version, uri etc. of the actual release.
 */
public class Info {

	public static final String PROJECT_NAME = "CheeseCaskets";
	public static final String VERSION = "0.3.1";
	public static final String BUILD_ID = "DEV-1224283308";
	/**
	 * Main parses only the character at index 2 of this string as the required version, so it must
	 * keep the "1.x" form with one digit after the dot; "1.6" gives 6.
	 */
	public static final String REQUIRED_JAVA_RUNTIME_VERSION = "1.6";
	public static final String PROJECT_URI = "http://www.author-site.example/software/cheesecaskets/index.html";
	public static final String DOCUMENTATION_URI = "http://www.author-site.example/software/cheesecaskets/documentation/index.html";
	public static final String RK_COPYRIGHT = "Copyright \u00a9 2008 Alex Sample";
	public static final String RK_URI = "http://www.author-site.example/";
	/**
	 * Each row pairs a name with a mail contact; TRANSLATORS and MUSICIANS use the same layout.
	 */
	public static final String[][] AUTHORS = {{"Alex Sample", "author@mail.example"}};
	public static final String[][] TRANSLATORS = {{"Chris Example", "translator1@mail.example"}, {"Alex Sample", "author@mail.example"}, {"Sam Placeholder", "translator3@mail.example"}};
	public static final String[][] MUSICIANS = {{"Morgan Demo", "musician@mail.example"}};
	/**
	 * Each row pairs a third-party component's name with the link to its license document.
	 */
	public static final String[][] THIRD_PARTYS = {	{"Tango Icons", "http://document/Tango-1.0.tar.gz-license.html"}, 
													{"Substance Look and Feel", "http://document/substance-5.0.0.jar-license.html"},
													{"J-Ogg", "http://document/j-ogg-all-1.0.0.jar-license.html"}};
}
