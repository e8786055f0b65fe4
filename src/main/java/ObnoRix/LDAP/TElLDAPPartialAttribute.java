/*
 * One attribute of a search entry: its type name as sent and its values in arrival order.
 */
package ObnoRix.LDAP;

import java.util.ArrayList;

import org.freepascal.rtl.TObject;

public class TElLDAPPartialAttribute extends TObject
{
	protected String FAttributeType;
	protected final ArrayList<TElLDAPAttributeValue> FValues = new ArrayList<>();
	
	public int getCount()
	{
		return FValues.size();
	}
	
	public TElLDAPAttributeValue getValue(int Index)
	{
		return FValues.get(Index);
	}
}
