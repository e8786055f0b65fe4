/*
 * Fetches one X.509 certificate over LDAP. A location starting with LDAP, in any case, is searched
 * as given; any other location is joined to each server in the shared server list. The URLs are
 * tried in order until one returns a single entry that holds a certificate attribute.
 */
package ObnoRix.LDAP;

import ObnoRix.Base.*;

// Searches through a TElLDAPCRLRetriever, which holds the client and ServerList
public class TElLDAPCertificateRetriever extends TElCustomCertificateRetriever
{
	protected final TElLDAPCRLRetriever FSearcher = new TElLDAPCRLRetriever();
	
	public boolean supports(TSBGeneralName NameType, String Location)
	{
		return FSearcher.supports(NameType, Location);
	}
	
	public TElX509Certificate retrieveCertificate(TSBGeneralName NameType, String Location)
	{
		TElX509Certificate result = null;
		TElStringList Locations = new TElStringList();
		TElStringList Servers = getServerList();
		// An empty or unsupported location returns null before any network access.
		if (SBStrUtils.stringIsEmpty(Location) || !supports(NameType, Location))
			return result;
		// With an empty server list, a location that is not a URL yields no URLs and so null.
		if (SBStrUtils.stringIndexOf(SBStrUtils.upperCase(Location), "LDAP") != 1)
			for (int idx = 0; idx < Servers.getCount(); idx++)
				Locations.add(TElLDAPCRLRetriever.makeURL(null, Servers.getString(idx), Location));
		else
			Locations.add(Location);
		for (int idx = 0; idx < Locations.getCount(); idx++)
		{
			TElLDAPResponse Resp;
			try
			{
				Resp = FSearcher.searchURL(Locations.getString(idx));
			}
			catch (RuntimeException E)
			{
				// The handler declines to rethrow, so a failing server just moves on to the next
				// URL.
				if (SBUtils.defaultExceptionHandler(E))
					throw E;
				continue;
			}
			// Only a response of exactly one search entry (0x64) counts; zero or several entries
			// skip this URL.
			if (Resp == null || Resp.getCount() != 1 || Resp.getMessage(0).getCode() != 0x64)
				continue;
			TElLDAPPartialAttribute Attr = ((TElLDAPSearchEntryMessage)Resp.getMessage(0)).getAttributeByType("cACertificate;binary");
			if (Attr == null)
				Attr = ((TElLDAPSearchEntryMessage)Resp.getMessage(0)).getAttributeByType("userCertificate;binary");
			if (Attr != null && Attr.getCount() != 0)
			{
				byte[] Value = Attr.getValue(0).getValue();
				result = new TElX509Certificate();
				// Only the first value is read, as DER and then as PEM; even when both fail, the
				// loop stops and the result is null.
				if (result.loadFromBuffer(Value) != 0 && result.loadFromBufferPEM(Value, "") != 0)
					result = null;
				break;
			}
		}
		return result;
	}
	
	public TElStringList getServerList()
	{
		return FSearcher.getServerList();
	}
}
