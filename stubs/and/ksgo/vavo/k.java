// Stand-in for the update SDK: the callback of its update check (0: a newer version exists).
package and.ksgo.vavo;

public interface k {
	void a(int result);
}
