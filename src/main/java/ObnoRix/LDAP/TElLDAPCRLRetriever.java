/*
 * Fetches a certificate revocation list over LDAP. getCRL turns the location into one or more LDAP
 * URLs, either using it directly or joining it to each configured server with makeURL, and passes
 * each URL in turn to searchURL. searchURL points the shared FLDAPSClient at the URL's host and
 * port, then binds, searches and unbinds. The first single-entry reply that holds a revocation
 * list attribute is decoded and returned. The constructor creates the client and the server list,
 * and Destroy frees both.
 */
package ObnoRix.LDAP;

import ObnoRix.Base.SBStrUtils;
import ObnoRix.Base.SBUtils;
import ObnoRix.Base.TElCertificateRevocationList;
import ObnoRix.Base.TElCustomCRLRetriever;
import ObnoRix.Base.TElStringList;
import ObnoRix.Base.TElX509Certificate;
import ObnoRix.Base.TSBGeneralName;

public class TElLDAPCRLRetriever extends TElCustomCRLRetriever
{
	protected TElLDAPSClient FLDAPSClient;
	protected TElStringList FServerList;
	
	protected final TElLDAPResponse searchURL(String URL)
	{
		String[] Attrs = new String[0];
		TElLDAPResponse result = null;
		TElLDAPURL LdapUrl = null;
		int idx = 0;
		result = null;
		LdapUrl = new TElLDAPURL(URL);
		try
		{
			FLDAPSClient.setAddress(LdapUrl.getHost());
			// Masking keeps only the low 16 bits, so the port passed on lies in 0..65535.
			FLDAPSClient.setPort(LdapUrl.getPort() & 0xFFFF);
			Attrs = new String[LdapUrl.getAttributes().getCount()];
			for (idx = 0; idx <= LdapUrl.getAttributes().getCount()-1; idx++)
			{
				Attrs[idx] = LdapUrl.getAttributes().getString(idx);
			}
			// If bind leaves the client inactive, no search runs and null is returned; the client
			// is still unbound, and the URL object and attribute array are still released.
			FLDAPSClient.bind();
			try
			{
				if (FLDAPSClient.getActive())
				{
					result = FLDAPSClient.search(LdapUrl.getDN(), LdapUrl.getScope(), LdapUrl.getFilter(), Attrs, false);
				}
			}
			finally
			{
				FLDAPSClient.unbind();
			}
		}
		finally
		{
			Object[] holder = new Object[1];
			holder[0] = LdapUrl;
			SBUtils.freeAndNil(holder);
			LdapUrl = (TElLDAPURL)holder[0];
			String[][] attrHolder = new String[1][];
			attrHolder[0] = Attrs;
			SBUtils.releaseArray(attrHolder);
			Attrs = attrHolder[0];
		}
		return result;
	}
	
	@Override
	public void Destroy()
	{
		Object[] serverHolder = new Object[1];
		serverHolder[0] = FServerList;
		SBUtils.freeAndNil(serverHolder);
		FServerList = (TElStringList)serverHolder[0];
		Object[] clientHolder = new Object[1];
		clientHolder[0] = FLDAPSClient;
		SBUtils.freeAndNil(clientHolder);
		FLDAPSClient = (TElLDAPSClient)clientHolder[0];
		super.Destroy();
	}
	
	public boolean supports(TSBGeneralName NameType, String Location)
	{
		boolean result = false;
		// Because && binds tighter than ||, ordinal 4 is accepted only when the upper-cased
		// Location has "LDAP" at index 1, so case does not matter. Ordinal 2 is accepted for any
		// Location.
		if ((NameType.fpcOrdinal() == 4) && (SBStrUtils.stringIndexOf(SBStrUtils.upperCase(Location), "LDAP") == 1) ||
   NameType.fpcOrdinal() == 2)
			result = true;
		else
			result = false;
		return result;
	}
	
	public TElCertificateRevocationList getCRL(TElX509Certificate Certificate, TElX509Certificate CACertificate, TSBGeneralName NameType, String Location)
	{
		TGetCRLNestedVars nestedVars = new TGetCRLNestedVars();
		byte[] Value = new byte[0];
		TElCertificateRevocationList result = null;
		TElLDAPResponse Resp = null;
		TElLDAPPartialAttribute Attr = null;
		TElStringList Locations = null;
		int idx = 0;
		int Res = 0;
		result = null;
		if ((NameType.fpcOrdinal() == 4 || NameType.fpcOrdinal() == 2) && (!SBStrUtils.stringIsEmpty(Location))) {
			try
			{
				Locations = new TElStringList();
				try
				{
					// A Location without the LDAP prefix is treated as a path under each
					// configured server, giving one URL per entry. With an empty FServerList no
					// URL is built, and null is returned.
					if (SBStrUtils.stringIndexOf(SBStrUtils.upperCase(Location), "LDAP") != 1)
					{
						for (idx = 0; idx <= FServerList.getCount()-1; idx++)
						{
							Locations.add(makeURL(nestedVars, FServerList.getString(idx), Location));
						}
					}
					else
						Locations.add(Location);
					for (idx = 0; idx <= Locations.getCount()-1; idx++)
					{
						try
						{
							Resp = searchURL(Locations.getString(idx));
						}
						catch (Exception _e_)
						{
							// When a search fails and the handler declines the exception, the loop
							// moves on to the next location.
							if (!SBUtils.defaultExceptionHandler(_e_))
								continue;
							else
								throw _e_;
						}
						// A reply is inspected only if it holds exactly one message with code
						// 0x64. Any other non-null reply is destroyed, and the next location is
						// tried.
						if (Resp != null && Resp.getCount() == 1 && Resp.getMessage(0).getCode() == 0x64)
						{
							// set once a CRL value has been processed; stops trying further locations
							boolean done = false;
							try {
								Attr = ((TElLDAPSearchEntryMessage)Resp.getMessage(0)).getAttributeByType("certificateRevocationList;binary");
								if (Attr == null)
									Attr = ((TElLDAPSearchEntryMessage)Resp.getMessage(0)).getAttributeByType("authorityRevocationList;binary");
								if (Attr != null && Attr.getCount() != 0)
								{
									Value = Attr.getValue(0).getValue();
									result = new TElCertificateRevocationList();
									try
									{
										// Loading tries the binary form first and then falls back
										// to PEM. If both return nonzero, the object is freed and
										// result becomes null, but done is still set, so the loop
										// stops and null is returned.
										Res = result.loadFromBuffer(Value);
										if (Res != 0)
										{
											Res = result.loadFromBufferPEM(Value, "");
											if (Res != 0)
											{
												Object[] holder = new Object[1];
												holder[0] = result;
												SBUtils.freeAndNil(holder);
												result = (TElCertificateRevocationList)holder[0];
											}
										}
										done = true;
									}
									catch (Exception _e_)
									{
										// An exception while loading frees the partly loaded list
										// and leaves done false, so later locations are still
										// tried, unless the handler claims the exception.
										if (SBUtils.defaultExceptionHandler(_e_))
											throw _e_;
										Object[] holder = new Object[1];
										holder[0] = result;
										SBUtils.freeAndNil(holder);
										result = (TElCertificateRevocationList)holder[0];
									}
								}
							}
							finally
							{
								Object[] holder = new Object[1];
								holder[0] = Resp;
								SBUtils.freeAndNil(holder);
								Resp = (TElLDAPResponse)holder[0];
							}
							if (done)
								break;
						}
						else if (Resp != null)
							Resp.Destroy();
					}
				}
				finally
				{
					Object[] holder = new Object[1];
					holder[0] = Locations;
					SBUtils.freeAndNil(holder);
					Locations = (TElStringList)holder[0];
				}
			}
			catch (Exception _e_)
			{
				// An exception the handler declines is swallowed here, and getCRL returns whatever
				// result currently holds.
				if (SBUtils.defaultExceptionHandler(_e_))
					throw _e_;
			}
		}
		return result;
	}
	
	// Joins Server and Directory, adding a slash after Server when missing
	public static final String makeURL(final TGetCRLNestedVars nestedVars, String Server, String Directory)
	{
		String result = "";
		result = "";
		if ((Server == null ? 0 : Server.length()) > 0)
		{
			if (Server.charAt((Server == null ? 0 : Server.length()) - 1) != '/')
				Server = Server + "/";
			result = Server + Directory;
		}
		return result;
	}
	
	public TElLDAPSClient getLDAPSClient()
	{
		TElLDAPSClient result = null;
		result = FLDAPSClient;
		return result;
	}
	
	public TElStringList getServerList()
	{
		TElStringList result = null;
		result = FServerList;
		return result;
	}
	/**
	 * Replaces the reference without freeing the previous list. Destroy frees whichever list is
	 * held at that time, so a list passed here becomes owned by the retriever.
	 */
	public void setServerList(TElStringList serverList)
	{
		FServerList = serverList;
	}
	
	static
	{
		fpc_init_typed_consts_helper();
	}
	
	public static void fpc_init_typed_consts_helper()
	{
	}
	
	/**
	 * The server list starts empty, so only LDAP-prefixed locations produce URLs until servers are
	 * added.
	 */
	public TElLDAPCRLRetriever()
	{
		FLDAPSClient = new TElLDAPSClient();
		FServerList = new TElStringList();
	}
	
}
