/* Stand-in for the support library's action-bar activity, under the short name MainActivity extends. */
package android.support.v7.a;

import android.app.Activity;

public class d extends Activity {
}
