/*
 * Miscellaneous helpers: a list that keeps registered objects reachable for the life of the
 * process, UTF-8 decoding, an exception policy, and release helpers that clear a one-element
 * holder array so the caller's reference is dropped.
 */
package ObnoRix.Base;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.freepascal.rtl.TObject;

public final class SBUtils
{
	static final ArrayList<Object> G_GlobalObjects = new ArrayList<>();
	
	public static void registerGlobalObject(Object Obj)
	{
		G_GlobalObjects.add(Obj);
	}
	
	public static String stringOfBytes(byte[] Bytes)
	{
		return new String(Bytes, StandardCharsets.UTF_8);
	}
	
	// Whether the caller must rethrow Ex unchanged
	public static boolean defaultExceptionHandler(Exception Ex)
	{
		// Always false, so callers skip the failure and go on.
		return false;
	}
	
	public static void freeAndNil(Object[] Holder)
	{
		// Only a TObject gets Destroy; the slot is cleared either way.
		if (Holder[0] instanceof TObject)
			((TObject)Holder[0]).Destroy();
		Holder[0] = null;
	}
	
	public static void releaseArray(Object[] Holder)
	{
		Holder[0] = null;
	}
}
