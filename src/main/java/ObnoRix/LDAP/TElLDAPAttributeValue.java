/*
 * One raw attribute value: exactly the octets the server sent.
 */
package ObnoRix.LDAP;

public class TElLDAPAttributeValue
{
	protected byte[] FValue;
	
	public byte[] getValue()
	{
		return FValue;
	}
}
