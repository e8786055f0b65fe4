/*
 * Splits an LDAP URL into host, port, percent-decoded DN, attribute list, scope and filter.
 * Missing parts keep the defaults: the default port constant and the filter (objectClass=*).
 */
package ObnoRix.LDAP;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import ObnoRix.Base.TElStringList;

import org.freepascal.rtl.TObject;

public class TElLDAPURL extends TObject
{
	protected String FHost;
	protected short FPort = SBLDAPSClient.SB_LDAP_PORT;
	protected String FDN;
	protected TElStringList FAttributes = new TElStringList();
	protected int FScope;
	protected String FFilter = "(objectClass=*)";
	
	// ldap://host[:port]/dn[?attributes[?scope[?filter]]] (RFC 4516)
	public TElLDAPURL(String URL)
	{
		String Rest = URL.substring(URL.indexOf("://") + 3);
		int Slash = Rest.indexOf('/');
		String HostPort = Slash < 0 ? Rest : Rest.substring(0, Slash);
		Rest = Slash < 0 ? "" : Rest.substring(Slash + 1);
		// The last colon separates the port, e.g. "h:1389" gives host h and port 1389.
		int Colon = HostPort.lastIndexOf(':');
		FHost = Colon < 0 ? HostPort : HostPort.substring(0, Colon);
		if (Colon >= 0)
			FPort = (short)Integer.parseInt(HostPort.substring(Colon + 1));
		int Question = Rest.indexOf('?');
		FDN = decode(Question < 0 ? Rest : Rest.substring(0, Question));
		TElStringList[] Parts = {new TElStringList()};
		// Parts is padded below so the attribute, scope and filter slots always exist; any further
		// part is ignored.
		SBLDAPSClient.split(Question < 0 ? "" : Rest.substring(Question + 1), '?', null, Parts);
		while (Parts[0].getCount() < 3)
			Parts[0].add("");
		SBLDAPSClient.split(Parts[0].getString(0), ',', null, new TElStringList[] {FAttributes});
		// base, one and sub map to 0, 1 and 2 in any case; anything else, the empty string
		// included, gives 0.
		FScope = Math.max(0, Arrays.asList("base", "one", "sub").indexOf(Parts[0].getString(1).toLowerCase()));
		if (!Parts[0].getString(2).isEmpty())
			FFilter = decode(Parts[0].getString(2));
	}
	
	static String decode(String S)
	{
		// URLDecoder turns '+' into a space, so it is escaped first and stays a literal plus.
		return URLDecoder.decode(S.replace("+", "%2B"), StandardCharsets.UTF_8);
	}
	
	public String getHost()
	{
		return FHost;
	}
	
	public short getPort()
	{
		return FPort;
	}
	
	public String getDN()
	{
		return FDN;
	}
	
	public TElStringList getAttributes()
	{
		return FAttributes;
	}
	
	public int getScope()
	{
		return FScope;
	}
	
	public String getFilter()
	{
		return FFilter;
	}
}
