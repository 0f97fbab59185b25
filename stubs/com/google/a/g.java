/* Stand-in for the JSON library's builder, under the short names ApiClient calls; what it builds is
 * kept in a field that nothing reads. */
package com.google.a;

public class g {

    public g a() {
        return this;
    }

    public g b() {
        return this;
    }

    public f c() {
        return new f();
    }
}
