package ObnoRix.LDAP;

import ObnoRix.Base.TElStringList;

public final class SBLDAPSClient
{
	public static final short SB_LDAP_PORT = 389;
	
	static long G_TickCounter = 0;
	static int tickCounterMaxCount = 64;
	static final void tickCounter()
	{
		G_TickCounter++;
	}
	
	// Splits InStr at Delim into list, ignoring characters found in Skip
	static final void split(String InStr, char Delim, char[] Skip, TElStringList[] list)
	{
		TSplitNestedVars nestedVars;
		nestedVars = new TSplitNestedVars();
		String current = "";
		int pos = 0;
		int last = 0;
		// A null InStr is treated as empty and adds nothing to list[0].
		last = InStr == null ? 0 : InStr.length();
		current = "";
		for (pos = 1; pos <= last; pos++)
		{
			if (!inArray(nestedVars, InStr.charAt(pos-1), Skip))
			{
				// Each delimiter appends the current token, so "a,,b" yields "a", "", "b"; a
				// trailing delimiter adds no empty entry.
				if (InStr.charAt(pos-1) == Delim)
				{
					list[0].add(current);
					current = "";
				}
				else
				{
					current = current + InStr.charAt(pos-1);
					// The final token has no delimiter after it, so it is appended here on
					// reaching the last character, or below if skipped ones end InStr.
					if (last == pos)
					{
						list[0].add(current);
						current = "";
					}
				}
			}
		}
		if (current.length() > 0)
			list[0].add(current);
	}
	
	public static final boolean inArray(final TSplitNestedVars nestedVars, char C1, char[] Arr)
	{
		boolean result = false;
		int idx = 0;
		result = false;
		// A null Arr is treated as empty and yields false.
		for (idx = 0; idx <= (Arr!=null?Arr.length:0)-1; idx++)
		{
			if (Arr[idx] == C1)
			{
				result = true;
				break;
			}
		}
		return result;
	}
	
}
