/*
 * String helpers used by the retrievers: a 1-based substring search, upper-casing, and an
 * emptiness test that counts null as empty.
 */
package ObnoRix.Base;

public final class SBStrUtils
{
	// 1-based; 0 when absent
	public static int stringIndexOf(String S, String Sub)
	{
		return S.indexOf(Sub) + 1;
	}
	
	public static String upperCase(String S)
	{
		return S.toUpperCase();
	}
	
	public static boolean stringIsEmpty(String S)
	{
		return S == null || S.isEmpty();
	}
}
