/*
 * Collects the search entries one request produced; Destroy destroys each message, empties the
 * list, then destroys the response itself.
 */
package ObnoRix.LDAP;

import java.util.ArrayList;

import org.freepascal.rtl.TObject;

public class TElLDAPResponse extends TObject
{
	protected final ArrayList<TElLDAPMessage> FMessages = new ArrayList<>();
	
	public int getCount()
	{
		return FMessages.size();
	}
	
	public TElLDAPMessage getMessage(int Index)
	{
		return FMessages.get(Index);
	}
	
	@Override
	public void Destroy()
	{
		for (TElLDAPMessage Message : FMessages)
			Message.Destroy();
		FMessages.clear();
		super.Destroy();
	}
}
