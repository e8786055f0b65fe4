/*
 * Unchecked LDAP client error with a numeric code; the code here uses 81 for I/O failures and
 * malformed data, and 82 for an unexpected kind of message.
 */
package ObnoRix.LDAP;

public class EElLDAPSClientError extends RuntimeException
{
	protected int FErrorCode;
	
	public EElLDAPSClientError(String Message, int ErrorCode)
	{
		super(Message);
		FErrorCode = ErrorCode;
	}
	
	public int getErrorCode()
	{
		return FErrorCode;
	}
}
