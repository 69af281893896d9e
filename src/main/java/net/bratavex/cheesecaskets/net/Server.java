/*
 * Declares an empty public class with no fields or methods, only the implicit default constructor.
 */
package net.bratavex.cheesecaskets.net;

public class Server {

}
