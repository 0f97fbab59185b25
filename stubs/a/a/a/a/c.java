/* Stand-in for the crash-reporting service that App.onCreate starts: it does nothing. */
package a.a.a.a;

import android.content.Context;

public class c {

    public static void a(Context context, com.a.a.a_2 kit) {
    }
}
