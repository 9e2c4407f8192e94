// Stand-in for the update SDK: the newer version that its update check found.
package and.ksgo.vavo;

public class m {
	/** version name */
	public String a;
	/** the APK's URL */
	public String c;
	/** release notes */
	public String e;
}
