/* Stand-in for the crash-reporting service's kit that App.onCreate hands to a.a.a.a.c: it does nothing. */
package com.a.a;

public class a_2 {
}
