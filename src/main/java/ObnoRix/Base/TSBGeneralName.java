package ObnoRix.Base;

// The code relies on 2 being a directory name and 4 a URI
public enum TSBGeneralName
{
	gnRFC822Name, gnDNSName, gnDirectoryName, gnEdiPartyName, gnUniformResourceIdentifier;
	
	public int fpcOrdinal()
	{
		return ordinal();
	}
}
