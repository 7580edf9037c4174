/*
 * Holds only an empty _process_globals, which returns the empty string that every sub here
 * returns.
 */
package smart.ems.app1;

/** The Starter module: the app's process globals all live in main, so it has none of its own. */
public class starter {
public static String  _process_globals() throws Exception{
return "";
}
}
