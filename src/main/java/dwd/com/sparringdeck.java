/*
 * Neither member does any work: mostCurrent is never set here, and _process_globals only returns
 * an empty string.
 */
package dwd.com;

/**
 * The sparring deck activity. main reaches it only through mostCurrent and _process_globals(), and
 * nothing starts it, so it holds no more than these two members.
 */
public class sparringdeck {
	public static sparringdeck mostCurrent;

public static String  _process_globals() throws Exception{
return "";
}
}
