package za.ac.jaldelio.pipt.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A server to which requests can be sent.
 */
public class Server implements Comparable<Server> {
	private String name;
	private String url;
	private boolean synchronous;
	private boolean forDebugging;
	
	/** The regular expression pattern for a server descriptor. */
	private static final Pattern SERVER_DATA_PATTERN =
		Pattern.compile("\\s*\"(.+)\"\\s+(\\S+)\\s+(synchronous|asynchronous)(?:\\s+(debug)\\s*)?");
	
	/**
	 * Name and URL must not be null here; the setters do not check this.
	 */
	public Server(String name, String url, boolean synchronous, boolean forDebugging) {
		if (name == null || url == null) throw new NullPointerException();
		
		this.name = name;
		this.url = url;
		this.synchronous = synchronous;
		this.forDebugging = forDebugging;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getURL() {
		return url;
	}
	
	public void setURL(String url) {
		this.url = url;
	}
	
	public boolean isSynchronous() {
		return synchronous;
	}
	
	public void setSynchronous(boolean synchronous) {
		this.synchronous = synchronous;
	}
	
	public boolean isForDebugging() {
		return forDebugging;
	}
	
	public void setForDebugging(boolean forDebugging) {
		this.forDebugging = forDebugging;
	}
	
	/**
	 * Returns a single-line text representation of this server.  The
	 * serialized string is compatible with the format expected by
	 * {@link #unserialize(String)}.
	 * 
	 * @return a serialized representation of this server
	 */
	public String serialize() {
		// The name is quoted so it may contain spaces, and the URL must contain no whitespace for
		// unserialize to read it back.
		return "\"" + name + "\" " + url + " " + (synchronous ? "synchronous" : "asynchronous") +
			(forDebugging ? " debug" : "");
	}
	
	/**
	 * Constructs a server object from a serialized representation.
	 * 
	 * @param data a serialized representation of a server
	 * @return a newly created server object, or <tt>null</tt> if <tt>data</tt> is <tt>null</tt>
	 * @throws IllegalArgumentException if the serialized representation is not valid
	 */
	public static Server unserialize(String data) throws IllegalArgumentException {
		if (data == null) return null;
		
		// Expects a quoted name, a URL without whitespace, the mode and an optional debug flag;
		// e.g. "My server" srv asynchronous gives name My server, URL srv, asynchronous, not for
		// debugging.
		Matcher matcher = SERVER_DATA_PATTERN.matcher(data);
		if (matcher.matches()) {
			String name = matcher.group(1);
			String url = matcher.group(2);
			boolean synchronous = matcher.group(3).equals("synchronous");
			// Group 4 is null when the optional debug suffix is absent.
			boolean forDebugging = (matcher.group(4) != null);
			return new Server(name, url, synchronous, forDebugging);
		}
		
		throw new IllegalArgumentException("Wrong server data format: " + data);
	}
	
	/**
	 * Two servers are considered equal if all their fields are equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) return false;
		if (!(o instanceof Server)) return false;
		// A server whose name or URL was set to null through a setter is never equal to anything,
		// not even itself.
		if (name == null || url == null) return false;
		
		Server oServer = (Server)o;
		return (
				name.equals(oServer.name)
				&& url.equals(oServer.url)
				&& (synchronous == oServer.synchronous)
				&& (forDebugging == oServer.forDebugging)
		);
	}
	
	/**
	 * Calculates a hash code for this instance.  This is done in a way
	 * consistent with {@link #equals(Object)}.
	 */
	@Override
	public int hashCode() {
		int nameHashCode = (name != null) ? name.hashCode() : 0;
		int urlHashCode = (url != null) ? url.hashCode() : 0;
		int synchronousHashCode = (synchronous ? 21 : 22);
		int forDebuggingHashCode = (forDebugging ? 42 : 43);
		// Uses the same four fields as equals, so equal servers get equal hash codes; integer
		// overflow in the sum only wraps.
		return nameHashCode - urlHashCode + synchronousHashCode - forDebuggingHashCode;
	}
	
	/**
	 * Returns a textual representation of this server.
	 */
	@Override
	public String toString() {
		return name + " (" + (synchronous ? "synchronous" : "asynchronous") + ")" + (forDebugging ? " [debug]" : "");
	}
	
	/**
	 * Compares this server with another one on the basis of their string
	 * representations.  The comparison is done in the same way as in the
	 * {@link String#compareTo(String)} method.
	 * 
	 * @return a positive integer if this server's string representation is greater
	 *             than the other's, 0 if they're equal, and a negative number
	 *             if it's lower
	 */
	@Override
	public int compareTo(Server server) {
		// toString leaves out the URL, so two servers with different URLs can compare as 0 while
		// not being equal.
		return toString().compareTo(server.toString());
	}

}
