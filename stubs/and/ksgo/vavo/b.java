// Stand-in for the update SDK: an app offer for the bind screen.
package and.ksgo.vavo;

public class b {
	/** the offer's text */
	public String b;
}
