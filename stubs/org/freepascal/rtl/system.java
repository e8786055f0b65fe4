// Stands in for the system unit of Free Pascal's runtime for the JVM: the helpers the code calls.
package org.freepascal.rtl;

import java.lang.reflect.Array;
import java.util.Arrays;

public final class system
{
	public static void fpc_initialize_array_unicodestring(String[] A, int From)
	{
		Arrays.fill(A, From, A.length, "");
	}
	public static void fpc_initialize_array_dynarr(Object[] A, int From)
	{
		Arrays.fill(A, From, A.length, null);
	}
	public static void fpc_unicodestr_concat(String[] Dest, String A, String B)
	{
		Dest[0] = A + B;
	}
	public static String fpc_uchar_to_unicodestr(char C)
	{
		return String.valueOf(C);
	}
	public static Object fpc_setlength_dynarr_generic(Object Old, Object New, boolean Init, boolean Copy)
	{
		System.arraycopy(Old, 0, New, 0, Math.min(Array.getLength(Old), Array.getLength(New)));
		return New;
	}
}
