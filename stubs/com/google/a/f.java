/* Stand-in for the JSON library's converter that com.google.a.g builds; nothing calls it. */
package com.google.a;

public class f {
}
