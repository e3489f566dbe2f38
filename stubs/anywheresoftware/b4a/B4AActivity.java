// Stand-in for B4A's runtime: what an activity of the app offers to it.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
