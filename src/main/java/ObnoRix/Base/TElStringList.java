/*
 * Ordered, growable list of strings that keeps duplicates; getString throws for an index outside 0
 * to getCount() - 1.
 */
package ObnoRix.Base;

import java.util.ArrayList;

import org.freepascal.rtl.TObject;

public class TElStringList extends TObject
{
	protected final ArrayList<String> FStrings = new ArrayList<>();
	
	public void add(String S)
	{
		FStrings.add(S);
	}
	
	public int getCount()
	{
		return FStrings.size();
	}
	
	public String getString(int Index)
	{
		return FStrings.get(Index);
	}
}
